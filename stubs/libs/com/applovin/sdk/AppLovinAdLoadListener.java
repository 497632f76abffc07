// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdLoadListener), which the registry does not serve.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
  void adReceived(AppLovinAd ad);

  void failedToReceiveAd(int errorCode);
}
