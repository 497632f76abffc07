/*
 * Drives AppLovin rewarded video through static state: load initializes the SDK, makes a new
 * incentivized interstitial and preloads it, and show plays it with listeners attached. Every
 * reward outcome except a verified one, and the start of playback, call load again so the next ad
 * is being prepared. A fully watched video reports APP_LOVIN to the stored listener, shows a
 * thanks toast and tracks a completion.
 */
package com.seldavo.android.monetization.reward_videos.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.seldavo.android.R;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.monetization.Ads;

import java.util.Map;

public class AppLovinRewardedVideo {

	public static AppLovinIncentivizedInterstitial incentivizedAd;
	public static Ads.Listener listener;
	/**
	 * Reset by each load, so at most one click is tracked between two loads.
	 */
	public static boolean clicked;

	/**
	 * False until load has created the ad and the SDK reports it ready to display.
	 */
	public static boolean isReady() {
		return (incentivizedAd != null && incentivizedAd.isAdReadyToDisplay());
	}

	public static Ads.Listener getListener() {
		return listener;
	}

	public static void load(final Context context) {
		AppLovinSdk.initializeSdk(context);

		clicked = false;

		incentivizedAd = AppLovinIncentivizedInterstitial.create(context);
		loadAd(context);
	}

	public static void loadAd(final Context context) {
		incentivizedAd.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				ToastManager.show(context, R.string.rewarded_video_2_is_ready_earn_prepaid_rewards_now);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				// Not retried here; the next load (after each home load) asks again.
			}
		});
	}

	public static void show(final Context context, Ads.Listener rewardListener) {
		// A null argument keeps the listener stored by an earlier show.
		if (rewardListener != null) {
			listener = rewardListener;
		}

		AppLovinAdRewardListener rewardListenerAd = new AppLovinAdRewardListener() {
			@Override
			public void userRewardVerified(AppLovinAd ad, Map response) {

			}

			@Override
			public void userOverQuota(AppLovinAd ad, Map response) {
				load(context);
			}

			@Override
			public void userRewardRejected(AppLovinAd ad, Map response) {
				load(context);
			}

			@Override
			public void validationRequestFailed(AppLovinAd ad, int responseCode) {
				load(context);
			}

			@Override
			public void userDeclinedToViewAd(AppLovinAd ad) {
				load(context);
			}
		};

		AppLovinAdVideoPlaybackListener videoPlaybackListenerAd = new AppLovinAdVideoPlaybackListener() {
			@Override
			public void videoPlaybackBegan(AppLovinAd ad) {
				// Preparing the next ad starts as soon as this one begins playing, which also
				// resets clicked.
				load(context);
			}

			@Override
			public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
				// Only a fully watched video counts; a partial view reports nothing.
				if (fullyWatched) {
					getListener().onAdFinish(Ads.Network.APP_LOVIN);
					ToastManager.show(context, R.string.thanks_for_watching);
					TrackEngagementRequest.track(context, "applovin_rewarded_video_completions");
				}
			}
		};

		AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd appLovinAd) {
				if (!clicked) {
					TrackEngagementRequest.track(context, "applovin_rewarded_video_clicks");
					clicked = true;
				}
			}
		};

		incentivizedAd.show(context, rewardListenerAd, videoPlaybackListenerAd, null, adClickListener);
	}
}
