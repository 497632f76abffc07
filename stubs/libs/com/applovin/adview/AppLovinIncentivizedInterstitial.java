// Stand-in for the AppLovin SDK 9.x (com.applovin.adview.AppLovinIncentivizedInterstitial), which the registry does not serve.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

/**
 * A rewarded ad. preload keeps the received ad; show plays nothing and reports the ad as fully
 * watched and its reward as verified, all on the main looper. A shown ad is used up.
 */
public final class AppLovinIncentivizedInterstitial {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final AppLovinSdk sdk;
  private AppLovinAd preloadedAd;

  private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
    this.sdk = sdk;
  }

  public static AppLovinIncentivizedInterstitial create(Context context) {
    return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
  }

  public void preload(final AppLovinAdLoadListener listener) {
    sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
      @Override
      public void adReceived(AppLovinAd ad) {
        preloadedAd = ad;
        if (listener != null) {
          listener.adReceived(ad);
        }
      }

      @Override
      public void failedToReceiveAd(int errorCode) {
        if (listener != null) {
          listener.failedToReceiveAd(errorCode);
        }
      }
    });
  }

  public boolean isAdReadyToDisplay() {
    return preloadedAd != null;
  }

  /**
   * Does nothing when no ad is ready.
   */
  public void show(Context context, final AppLovinAdRewardListener rewardListener,
      final AppLovinAdVideoPlaybackListener videoPlaybackListener,
      AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
    final AppLovinAd ad = preloadedAd;
    if (ad == null) {
      return;
    }
    preloadedAd = null;

    // The display and click listeners are never called and context goes unused, unlike AppLovin,
    // which shows the ad in an activity started from that context and reports display, hiding and
    // clicks through those listeners; here the reward is reported as verified without anything
    // being watched.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (videoPlaybackListener != null) {
          videoPlaybackListener.videoPlaybackBegan(ad);
        }
        if (rewardListener != null) {
          rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
        }
        if (videoPlaybackListener != null) {
          videoPlaybackListener.videoPlaybackEnded(ad, 100, true);
        }
      }
    });
  }
}
