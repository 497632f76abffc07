/*
 * Sends engagement events for in-house ads to the "/in_house_ads/track" path. track wraps the
 * action string under an "engagement" key in a JSON body and executes the request at once. A
 * separate helper turns a carousel card constant into an impression key string.
 */
package com.seldavo.android.api.monetization.in_house

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.fragments.CardFragment
import org.json.JSONObject

class InHouseEngagementRequest(
    val context: Context?,
    json: JSONObject?
) : Request(context, "/in_house_ads/track", json.toString()) {

    /**
     * All three result callbacks discard their input, so tracking is fire-and-forget and callers
     * get no success or error signal.
     */
    override fun onRequestError(error: Error?) = Unit

    override fun onRequestSuccess(data: String?) = Unit

    override fun onRequestFailed(exception: Exception?) = Unit

    companion object {
        @JvmStatic
        fun track(context: Context?, action: String?) {
            val engagement = JSONObject()
            engagement.put("engagement", action)
            // The request is built and executed in one step, and no reference to it is kept.
            InHouseEngagementRequest(context, engagement).execute()
        }

        @JvmStatic
        fun getCarouselImpressionEngagementKey(ad: Int): String {
            // Maps each CardFragment carousel constant to its impression key; for example, FB
            // yields fb_impressions.
            when (ad) {
                CardFragment.REFER_FRIENDS -> return "refer_friends_impressions"
                CardFragment.VIBER_COMMUNITY -> return "viber_community_impressions"
                CardFragment.TELEGRAM_COMMUNITY -> return "telegram_impressions"
                CardFragment.RATE_US -> return "rate_us_impressions"
                CardFragment.FB -> return "fb_impressions"
                CardFragment.TWITTER -> return "twitter_impressions"
                CardFragment.SHARE_ON_FACEBOOK -> return "share_impressions"
            }
            // Any constant not listed above reaches this fallback instead of throwing.
            return ""
        }
    }

}
