// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinSdk), which the registry does not serve.
package com.applovin.sdk;

import android.content.Context;

/**
 * One SDK instance per process, made on first use; initializeSdk only records that it ran.
 */
public final class AppLovinSdk {
  private static AppLovinSdk instance;

  private final AppLovinAdService adService = new AppLovinAdService();
  private boolean initialized;

  private AppLovinSdk() {
  }

  /**
   * The context is ignored here, unlike AppLovin, which reads its SDK key through it.
   */
  public static synchronized AppLovinSdk getInstance(Context context) {
    if (instance == null) {
      instance = new AppLovinSdk();
    }
    return instance;
  }

  public static void initializeSdk(Context context) {
    getInstance(context).initialized = true;
  }

  public AppLovinAdService getAdService() {
    return adService;
  }
}
