// Stand-in for the AppLovin SDK 9.x (com.applovin.adview.AppLovinInterstitialAd), which the registry does not serve.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {

  private AppLovinInterstitialAd() {
  }

  /**
   * A dialog bound to the SDK; it shows nothing.
   */
  public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, Context context) {
    // Both arguments are ignored, unlike AppLovin, whose dialog uses them to show ads.
    return new AppLovinInterstitialAdDialog() {
    };
  }
}
