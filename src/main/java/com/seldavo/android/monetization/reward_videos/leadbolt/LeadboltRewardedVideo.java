/*
 * Wraps the AppTracker "reward" module as a rewarded video, keeping its state in static fields
 * shared by every caller. load() initializes MobileAds, asks AppTracker to cache the module and
 * installs a listener that tracks the first click, tracks and thanks on a rewarded close, and
 * starts a forced reload. show() plays the cached module when the device is online and AppTracker
 * reports it ready; otherwise it requests a load and tells the user the video is not ready yet.
 */
package com.seldavo.android.monetization.reward_videos.leadbolt;

import android.content.Context;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.seldavo.android.R;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.utilities.InternetUtils;

/**
 * Custom Leadbolt Rewarded Video.
 */
public class LeadboltRewardedVideo {

  /**
   * Set once load() has issued its cache request and installed a listener; onModuleFailed clears
   * it.
   */
  public static boolean loadRequested;
  /**
   * Click flag for the currently loaded ad; onModuleLoaded clears it so each new ad can record one
   * click.
   */
  public static boolean rewardClicked;
  public static RewardedVideoAd rewardedVideoAd;

  public static boolean isRewardClicked() {
    return rewardClicked;
  }

  public static boolean isReady() {
    return AppTracker.isAdReady("reward");
  }

  public static void load(Context context, boolean forceLoad) {
    // Dropping the held ad makes both guards below false, so a forced load always reaches the SDK
    // calls.
    if (forceLoad) {
      rewardedVideoAd = null;
    }

    if (rewardedVideoAd != null && loadRequested) {
      return;
    }

    if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
      return;
    }

    MobileAds.initialize(context, context.getString(R.string.admob_app));
    AppTracker.loadModuleToCache(context, "reward");
    // Each load replaces the module listener. The close callback reloads with forceLoad, so
    // another ad gets cached. After a failure the next show() loads again.
    AppTracker.setModuleListener(new AppModuleListener() {
      @Override
      public void onModuleCached(String moduleType) {
      }

      @Override
      public void onModuleClicked(String s) {
        // Only the first click after a load is tracked; further clicks on the same ad are ignored
        // until onModuleLoaded resets the flag.
        if (!LeadboltRewardedVideo.isRewardClicked()) {
          LeadboltRewardedVideo.setRewardClicked(true);
          TrackEngagementRequest.track(context, "leadbolt_rewarded_video_clicks");
        }
      }

      @Override
      public void onModuleClosed(String s, boolean rewarded) {
        if (rewarded) {
          TrackEngagementRequest.track(context, "leadbolt_rewarded_video_completions");
          ToastManager.show(context, R.string.thanks_for_watching);
        }

        LeadboltRewardedVideo.load(context, true);
      }

      @Override
      public void onModuleFailed(String s, String error, boolean cached) {
        LeadboltRewardedVideo.loadRequested = false;
      }

      @Override
      public void onModuleLoaded(String s) {
        ToastManager.show(context,
            R.string.rewarded_video_2_is_ready_earn_prepaid_rewards_now);
        LeadboltRewardedVideo.setRewardClicked(false);
      }
    });

    loadRequested = true;
  }

  public static void show(Context context) {
    // When offline nothing happens, not even the not-ready message.
    if (InternetUtils.isConnected(context)) {
      if (LeadboltRewardedVideo.isReady()) {
        AppTracker.loadModule(context, "reward");
      } else {
        LeadboltRewardedVideo.load(context, false);
        ToastManager.show(context, R.string.rewarded_video_2_is_not_yet_ready);
      }
    }
  }

  public static boolean setRewardClicked(boolean b) {
    rewardClicked = b;
    return b;
  }

}
