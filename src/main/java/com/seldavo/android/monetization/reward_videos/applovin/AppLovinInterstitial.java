/*
 * Keeps one AppLovin interstitial in static state: load requests the next interstitial ad and
 * creates the dialog to show it, and the load listener stores the received ad and raises ready.
 * isReady needs both the dialog and a received ad, so it stays false between load and delivery.
 */
package com.seldavo.android.monetization.reward_videos.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitial {

	public static AppLovinInterstitialAdDialog adDialog;
	public static boolean ready;
	public static AppLovinAd ad;

	public static AppLovinInterstitialAdDialog getAd() {
		return adDialog;
	}

	public static AppLovinAd getAppLovinAd() {
		return ad;
	}

	public static boolean isReady() {
		return adDialog != null && ready;
	}

	/**
	 * force drops the dialog so the early return below is skipped; without it, any load after the
	 * first returns at once, even if the earlier request failed.
	 */
	public static void load(final Context context, boolean force) {
		if (force) {
			adDialog = null;
		}

		if (adDialog != null) {
			return;
		}

		ready = false;

		AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				AppLovinInterstitial.setAd(ad);
				AppLovinInterstitial.setReady(true);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {

			}
		});
		adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
	}

	public static AppLovinAd setAd(AppLovinAd newAppLovinAd) {
		return ad = newAppLovinAd;
	}

	public static boolean setReady(boolean newReady) {
		return ready = newReady;
	}
}
