// Stand-in for the AppLovin SDK 9.x (com.applovin.sdk.AppLovinAdDisplayListener), which the registry does not serve.
package com.applovin.sdk;

/**
 * Only passed as null by the app, so it declares nothing.
 */
public interface AppLovinAdDisplayListener {
}
