/*
 * Holds string keys for app types and destinations as compile-time constants, which Kotlin inlines
 * at each use site.
 */
package com.seldavo.android.libs.constant

object AppTypeConstant {
    const val APP = "app"
    const val FEATURE = "feature"
    const val WEBSITE = "website"
    const val APPSFLYER = "appsflyer"

    const val XLOAD_DEALS = "xload_deals"
    const val REFER_FRIEDS = "refer_friends"

    const val BUY_TOP_UP = "buy_top_up"
    const val SHOP_FOR_LOAD = "shop_for_load"

}
