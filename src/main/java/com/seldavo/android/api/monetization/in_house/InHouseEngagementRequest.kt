package com.seldavo.android.api.monetization.in_house

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

/**
 * Posts to "/in_house_ads/track"; a null json is sent as the text "null", since toString is called
 * on a nullable value.
 */
class InHouseEngagementRequest(
    val context: Context?,
    json: JSONObject?
) : Request(context, "/in_house_ads/track", json.toString()) {

    /**
     * Tracking is fire-and-forget: errors, success and failures are all ignored.
     */
    override fun onRequestError(error: Error?) = Unit

    override fun onRequestSuccess(data: String?) = Unit

    override fun onRequestFailed(exception: Exception?) = Unit

    companion object {
        @JvmStatic
        fun track(context: Context?, action: String?) {
            val engagement = JSONObject()
            engagement.put("engagement", action)
            // The action goes under "engagement" and may be null.
            InHouseEngagementRequest(context, engagement).execute()
        }

        @JvmStatic
        fun getCarouselImpressionEngagementKey(ad: Int): String {
            when (ad) {
                0 -> return "refer_friends_impressions"
                1 -> return "viber_community_impressions"
                2 -> return "telegram_impressions"
                3 -> return "rate_us_impressions"
                4 -> return "fb_impressions"
                5 -> return "twitter_impressions"
                6 -> return "share_impressions"
            }
            return ""
        }
    }

}
