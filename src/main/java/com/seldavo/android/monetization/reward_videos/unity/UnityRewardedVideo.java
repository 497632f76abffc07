/*
 * Drives the Unity Ads "rewardedVideo" placement through static state: a ready flag, a
 * reward-pending flag and the listener from the latest show() call. load() initializes the SDK
 * once, with a listener that sets ready when the placement becomes available. On a completed view
 * that listener tracks the completion if a reward is pending, clears ready and notifies the stored
 * listener. show() records the flag and listener, and plays only when isReady() holds.
 */
package com.seldavo.android.monetization.reward_videos.unity;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.seldavo.android.R;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.monetization.Ads;

/**
 * Custom Unity Rewarded Video.
 */
public class UnityRewardedVideo {

  public static Ads.Listener listener;
  public static boolean ready;
  /**
   * Decides whether a completed view is tracked and whether the ready toast appears; it starts
   * true, so the toast can show before any show() call.
   */
  public static boolean rewardPending;

  static {
    rewardPending = true;
  }

  public static boolean setReady(boolean b) {
    ready = b;
    return b;
  }

  public static Ads.Listener getListener() {
    return listener;
  }

  /**
   * Needs both the SDK's placement readiness and the flag, which onUnityAdsReady sets and a load
   * before initialization or a completed view clears.
   */
  public static boolean isReady(Context context) {
    return UnityAds.isReady("rewardedVideo") && ready;
  }

  public static void load(Activity activity, boolean isTestMode) {
    // If the SDK is already initialized no listener is registered, and readiness is left to the
    // earlier listener's onUnityAdsReady and onUnityAdsFinish; otherwise it is cleared until the
    // new listener hears the placement is ready.
    if (UnityAds.isInitialized()) {
      return;
    }

    UnityRewardedVideo.setReady(false);

    UnityAds.initialize(activity, activity.getString(R.string.unity_sdk_id), new
        IUnityAdsListener() {
          @Override
          public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Only a completed view changes state or reaches the listener; the skipped and error
            // branches do nothing.
            if (finishState == UnityAds.FinishState.COMPLETED) {
              if (UnityRewardedVideo.isRewardPending()) {
                TrackEngagementRequest.track(activity, "unity_rewarded_video_completions");
              }

              UnityRewardedVideo.setReady(false);
              if (UnityRewardedVideo.getListener() != null) {
                UnityRewardedVideo.getListener().onAdFinish(Ads.Network.UNITY);
              }
            } else if (finishState == UnityAds.FinishState.SKIPPED) {

            } else if (finishState == UnityAds.FinishState.ERROR) {

            }
          }

          @Override
          public void onUnityAdsReady(String s) {
            // Readiness is reported per placement name; only "rewardedVideo", in any letter case,
            // sets the flag.
            if ("rewardedVideo".equalsIgnoreCase(s)) {
              UnityRewardedVideo.setReady(true);
              if (UnityRewardedVideo.isRewardPending()) {
                ToastManager.show(activity, R.string
                    .rewarded_video_0_is_ready_earn_prepaid_rewards_now);
              }
            }
          }

          @Override
          public void onUnityAdsStart(String s) {

          }

          @Override
          public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

          }
        }, isTestMode);
  }

  public static void show(Activity activity, Ads.Listener listener) {
    // This overload always treats the view as rewarded; the three-argument overload lets the
    // caller pass false, which skips completion tracking and the ready toast.
    UnityRewardedVideo.rewardPending = true;
    UnityRewardedVideo.listener = listener;

    if (UnityRewardedVideo.isReady(activity)) {
      UnityAds.show(activity, "rewardedVideo");
    }
  }

  public static boolean isRewardPending() {
    return rewardPending;
  }

  public static void show(Activity activity, boolean rewardPending, Ads.Listener listener) {
    UnityRewardedVideo.rewardPending = rewardPending;
    UnityRewardedVideo.listener = listener;

    if (UnityRewardedVideo.isReady(activity)) {
      UnityAds.show(activity, "rewardedVideo");
    }
  }

}
