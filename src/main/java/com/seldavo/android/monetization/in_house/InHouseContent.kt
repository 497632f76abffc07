/*
 * Lists the in-house promotions, each with a numeric id, a click key, a display tag and a drawable
 * resource for its carousel image.
 */
package com.seldavo.android.monetization.in_house

import androidx.annotation.DrawableRes
import com.seldavo.android.R

enum class InHouseContent(val id: Int, val clickKey: String, val tag: String, @DrawableRes val drawable: Int) {

    REFER_FRIENDS(1, "refer_friends_clicks", "Refer Friends", R.drawable.refer_friends_carousel),
    VIBER(2, "viber_community_clicks", "Viber", R.drawable.viber_carousel),
    TELEGRAM(3, "telegram_clicks", "Telegram", R.drawable.telegram_carousel),
    RATE_US(4, "rate_us_clicks", "Rate Us", R.drawable.rate_us_carousel),
    FACEBOOK(5, "fb_clicks", "Facebook", R.drawable.fb_carousel),
    TWITTER(6, "twitter_clicks", "Twitter", R.drawable.twitter_carousel);

    /**
     * Returns clickKey, not the constant name, so string templates give "fb_clicks" for FACEBOOK;
     * name still gives the constant name.
     */
    override fun toString(): String {
        return clickKey
    }

}
