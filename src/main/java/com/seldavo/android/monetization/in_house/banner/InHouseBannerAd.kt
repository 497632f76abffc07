/*
 * Declares InHouseBannerAd, a class with no state or members.
 */
package com.seldavo.android.monetization.in_house.banner

class InHouseBannerAd {
}
