/*
 * Exposes two fixed ad-type strings through read-only getters, backed by private values that
 * nothing outside the companion can reassign.
 */
package com.seldavo.android.monetization.in_house

class AdType {

    companion object {
        val BANNER_AD: String
            get() = bannerAd
        val INTERSTITAL_AD: String
            get() = interstitialAd

        private var interstitialAd: String = "INTERSTITIAL_AD"
        private var bannerAd: String = "BANNER_AD"
    }
}
