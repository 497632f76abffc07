/*
 * Loads and plays the Vungle placement named by a string resource. load() initializes the SDK with
 * minimum-space settings and, on success, calls loadAd(), which requests the placement and shows a
 * ready toast when it arrives. A load or play error with exception code 9 runs load() again, so
 * init and loading restart from the top. show() stores the listener and plays the ad; a completed
 * view notifies that listener, thanks the user and tracks a completion, and a click is tracked
 * separately.
 */
package com.seldavo.android.monetization.reward_videos.vungle;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;
import com.seldavo.android.R;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.monetization.Ads;

/**
 * Custom Vungle Rewarded Video.
 */
public class VungleRewardedVideo {

  public static Ads.Listener listener;

  public static int cancelRequestAfterTries;

  static {
    VungleRewardedVideo.cancelRequestAfterTries = 0;
  }

  public static Ads.Listener getListener() {
    return listener;
  }

  /**
   * Activity overload; it gives the same answer as isReady(Context), and Java picks it whenever an
   * Activity is passed.
   */
  public static boolean isReady(Activity activity) {
    return Vungle.canPlayAd(activity.getString(R.string.vungle_rewarded_video_placement_id));
  }

  public static void load(Context context) {
    // The ad threshold, 20971520 (20 × 1048576), sits 1048576 below the init threshold, 22020096
    // (21 × 1048576).
    final VungleSettings vungleSettings = new VungleSettings.Builder().setMinimumSpaceForAd
        (20971520).setMinimumSpaceForInit(22020096).build();

    Vungle.init(context.getString(R.string.vungle_app_id), context, new InitCallback() {
      @Override
      public void onSuccess() {
        VungleRewardedVideo.loadAd(context);
      }

      @Override
      public void onError(VungleException e) {
      }

      @Override
      public void onAutoCacheAdAvailable(String s) {
      }
    }, vungleSettings);
  }

  public static void loadAd(final Context context) {
    // Without an initialized SDK the request is dropped silently; load() reaches here only from a
    // successful init.
    if (Vungle.isInitialized()) {
      Vungle.loadAd(context.getString(R.string.vungle_rewarded_video_placement_id), new
          LoadAdCallback() {
            @Override
            public void onAdLoad(String s) {
              ToastManager.show(context, R.string.rewarded_video_3_is_ready_earn_prepaid_rewards_now);
            }

            @Override
            public void onError(String s, VungleException e) {
              try {
                // Any other error code is ignored, leaving no ad loaded until something calls
                // load() again.
                if (e.getExceptionCode() == 9) {
                  load(context);
                }
              } catch (ClassCastException exception) {
                XLog.d(VungleRewardedVideo.class, exception.getMessage());
              }
            }
          });
    }
  }

  public static void show(final Activity activity, Ads.Listener listener) {
    VungleRewardedVideo.listener = listener;

    Vungle.playAd(activity.getString(R.string.vungle_rewarded_video_placement_id), null, new
        PlayAdCallback() {
          @Override
          public void onAdStart(String s) {

          }

          @Override
          public void onAdEnd(String s, boolean completed, boolean clicked) {
            // completed and clicked are checked independently, so one view can record both a
            // completion and a click.
            if (completed) {
              VungleRewardedVideo.getListener().onAdFinish(Ads.Network.VUNGLE);
              ToastManager.show(activity, R.string.thanks_for_watching);
              TrackEngagementRequest.track(activity, "vungle_rewarded_video_completions");
            }

            if (clicked) {
              TrackEngagementRequest.track(activity, "vungle_rewarded_video_clicks");
            }
          }

          @Override
          public void onAdEnd(String s) {

          }

          @Override
          public void onAdClick(String s) {

          }

          @Override
          public void onAdRewarded(String s) {

          }

          @Override
          public void onAdLeftApplication(String s) {

          }

          @Override
          public void onError(String s, VungleException e) {
            try {
              if (e.getExceptionCode() == 9) {
                VungleRewardedVideo.load(activity.getApplicationContext());
              }
            } catch (ClassCastException exception) {
            }
          }

        });
  }

  public static boolean isReady(Context context) {
    return Vungle.canPlayAd(context.getString(R.string.vungle_rewarded_video_placement_id));
  }

}
