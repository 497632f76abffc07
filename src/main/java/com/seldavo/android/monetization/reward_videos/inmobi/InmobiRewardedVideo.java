/*
 * Manages one InMobi rewarded video in static state with the same ready gate as the interstitial:
 * load resets the per-ad clicked and completed flags, builds the ad and requests a fill, and show
 * stores the caller's listener and displays the ad. Listener callbacks track the first click and
 * the first reward unlock per load, report IN_MOBI to the stored listener on unlock, and on
 * dismissal reload when force was set.
 */
package com.seldavo.android.monetization.reward_videos.inmobi;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.seldavo.android.R;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.monetization.Ads;

import java.util.Map;

public class InmobiRewardedVideo {

	public static boolean ready;
	public static boolean clicked;
	/**
	 * Guards onRewardsUnlocked so a second unlock for the same ad is neither tracked nor rewarded
	 * twice.
	 */
	public static boolean completed;
	public static Ads.Listener listener;
	public static InMobiInterstitial interstitial;

	public static boolean isReady() {
		return ready;
	}

	public static boolean isClicked() {
		return clicked;
	}

	public static boolean setClicked(boolean isClicked) {
		return clicked = isClicked;
	}

	public static boolean isCompleted() {
		return completed;
	}

	public static boolean setCompleted(boolean isCompleted) {
		return completed = isCompleted;
	}

	public static Ads.Listener getListener() {
		return listener;
	}

	public static boolean setReady(boolean newReady) {
		return ready = newReady;
	}

	/**
	 * Despite its name, showImmediately here only adds a ready toast; the ad waits for show.
	 */
	public static void load(final Context context, final boolean notify, final boolean force, final boolean showImmediately) {
		if (ready) {
			return;
		}

		clicked = false;
		completed = false;

		String inmobiRewardedVideoPlacementId = context.getString(R.string.inmobi_rewarded_video_placement_id);

		long placementId = Long.parseLong(inmobiRewardedVideoPlacementId);
		interstitial = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
			@Override
			public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
				if (inMobiInterstitial.isReady()) {
					setReady(true);
					if (showImmediately) {
						ToastManager.show(context, R.string.rewarded_video_1_is_ready_earn_prepaid_rewards_now);
					}
				}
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

			@Override
			public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
				super.onAdClicked(inMobiInterstitial, map);
				if (!isClicked()) {
					TrackEngagementRequest.track(context, "inmobi_rewarded_video_clicks");
					setClicked(true);
				}
			}

			@Override
			public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
				super.onRewardsUnlocked(inMobiInterstitial, map);

				// Completion counts only once the video has unlocked its reward.
				if (!isCompleted()) {
					TrackEngagementRequest.track(context, "inmobi_rewarded_video_completions");
					ToastManager.show(context, R.string.thanks_for_watching);
					setCompleted(true);
					// show may have stored null, hence the check before reporting.
					if (getListener() != null) {
						getListener().onAdFinish(Ads.Network.IN_MOBI);
					}
				}
			}

			@Override
			public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
				super.onAdDismissed(inMobiInterstitial);

				if (force) {
					// The reload passes the same flags, so a forced video keeps refilling after
					// every dismissal; it is not skipped because show already cleared ready.
					load(context, notify, force, showImmediately);
				}

				ready = false;
			}
		});
		interstitial.load();
	}

	public static void show(Ads.Listener newListener) {
		listener = newListener;
		if (ready && interstitial != null) {
			// Cleared before showing so the next load is not blocked and the first click of this
			// showing is tracked.
			clicked = false;
			ready = false;
			interstitial.show();
		}
	}
}
