// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdSize), which the registry does not serve.
package com.applovin.sdk;

/**
 * The kind of ad a load asks for.
 */
public final class AppLovinAdSize {
  public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

  private final String label;

  private AppLovinAdSize(String label) {
    this.label = label;
  }

  @Override
  public String toString() {
    return label;
  }
}
