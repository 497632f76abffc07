/*
 * Builds analytics event names by adding a prefix to a base name, and logs them to Firebase
 * Analytics with the base name also sent as the select_item parameter.
 */
package com.seldavo.android.libs

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun String.addAppsflyerPrefix() = "appsflyer_${this}"

fun String.addBigasPhPrefix() = "bigasph_$this"

fun String.addHomePrefix() = "home_$this"

fun String.addFeaturedPartnerPrefix() = "featured_partner_$this"

fun String.addCaptchaPrefix() = "captcha_$this"

fun String.addEarnXLoadPrefix() = "earn_xload_$this"

fun String.addInHouseInterstitialPrefix() = "inhouse_interstitial_$this"

/**
 * For example, "Watch Ad" becomes "watch_ad"; the lowercasing uses the default locale.
 */
fun String.toEventKey() = this.replace(" ", "_").toLowerCase()

fun FirebaseAnalytics.logAppsflyerEvent(event: String) {
    val params = Bundle().apply {
        putString("select_item", event)
    }
    // An event "click" is logged as "appsflyer_click".
    logEvent(event.addAppsflyerPrefix(), params)
}

fun FirebaseAnalytics.logInterstitialEvent(event: String) {
    val params = Bundle().apply {
        putString("select_item", event)
    }
    logEvent(event.addBigasPhPrefix(), params)
}
