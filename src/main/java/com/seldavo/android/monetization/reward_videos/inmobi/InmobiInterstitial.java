/*
 * Holds one InMobi interstitial in static state: load builds it from the numeric placement id in
 * resources and requests an ad, the listener raises ready once the SDK reports the ad ready, and
 * show displays it and clears ready. Clearing ready on show is what lets the next load run, since
 * load returns early while an ad is waiting.
 */
package com.seldavo.android.monetization.reward_videos.inmobi;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.seldavo.android.R;
import com.seldavo.android.libs.XLog;

import java.util.Map;

public class InmobiInterstitial {

	public static boolean ready;
	public static InMobiInterstitial interstitial;

	public static boolean isReady() {
		return ready;
	}

	public static boolean setReady(boolean newReady) {
		return ready = newReady;
	}

	public static void load(final Context context, final boolean showImmediately) {
		if (ready) {
			return;
		}

		String inmobiInterstitialPlacementId = context.getString(R.string.inmobi_interstitial_placement_id);

		// The resource must parse as a long; Long.parseLong throws NumberFormatException
		// otherwise.
		long placementId = Long.parseLong(inmobiInterstitialPlacementId);
		interstitial = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
			@Override
			public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
				if (inMobiInterstitial.isReady()) {
					// With showImmediately the ad is displayed as soon as it is ready rather than
					// waiting for a show call.
					setReady(true);
					if (showImmediately) {
						show();
					}
				}
			}

			@Override
			public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> map) {
				super.onAdClicked(interstitial, map);
				markClicked(true);
			}

			@Override
			public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
				super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
				XLog.d(InmobiInterstitial.class, "onAdLoadFailed", inMobiAdRequestStatus.getMessage());
			}

			@Override
			public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
				super.onAdDisplayed(inMobiInterstitial);
			}
		});
		interstitial.load();
	}

	public static boolean markClicked(boolean isClicked) {
		return isClicked;
	}

	public static void show() {
		if (ready && interstitial != null) {
			interstitial.show();
			ready = false;
		}
	}
}
