// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdRewardListener), which the registry does not serve.
package com.applovin.sdk;

import java.util.Map;

/**
 * Outcome of the reward check for an incentivized ad. Callers override these with a raw Map, so
 * the parameter is raw here too.
 */
@SuppressWarnings("rawtypes")
public interface AppLovinAdRewardListener {
  void userRewardVerified(AppLovinAd ad, Map response);

  void userOverQuota(AppLovinAd ad, Map response);

  void userRewardRejected(AppLovinAd ad, Map response);

  void validationRequestFailed(AppLovinAd ad, int responseCode);

  void userDeclinedToViewAd(AppLovinAd ad);
}
