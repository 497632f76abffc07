// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdClickListener), which the registry does not serve.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
  void adClicked(AppLovinAd ad);
}
