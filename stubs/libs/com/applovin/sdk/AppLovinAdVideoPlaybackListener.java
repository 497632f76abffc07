// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdVideoPlaybackListener), which the registry does not serve.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
  void videoPlaybackBegan(AppLovinAd ad);

  void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
