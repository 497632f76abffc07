// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAd), which the registry does not serve.
package com.applovin.sdk;

/**
 * One loaded ad, handed to the load listener and back to every show callback.
 */
public interface AppLovinAd {
}
