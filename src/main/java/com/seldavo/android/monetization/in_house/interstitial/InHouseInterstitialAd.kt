/*
 * Declares InHouseInterstitialAd, a class with no state or members.
 */
package com.seldavo.android.monetization.in_house.interstitial

class InHouseInterstitialAd {
}
