// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdService), which the registry does not serve.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads ads. Nothing is fetched: every load succeeds at once and its listener hears about it on
 * the main looper.
 */
public final class AppLovinAdService {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  AppLovinAdService() {
  }

  public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
    final AppLovinAd ad = new AppLovinAd() {
      @Override
      public String toString() {
        return "AppLovinAd[" + size + "]";
      }
    };
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.adReceived(ad);
        }
      }
    });
  }
}
