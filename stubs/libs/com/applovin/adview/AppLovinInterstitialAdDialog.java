// Stand-in for the AppLovin SDK 9.x (com.applovin.adview.AppLovinInterstitialAdDialog), which the registry does not serve.
package com.applovin.adview;

/**
 * The interstitial dialog; the app only keeps a reference to it.
 */
public interface AppLovinInterstitialAdDialog {
}
