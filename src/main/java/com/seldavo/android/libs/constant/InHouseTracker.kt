/*
 * Gathers event-name strings, mostly paired click and impression counters for a channel or
 * feature, as constants in a companion object. The outer class holds no state; callers read values
 * as InHouseTracker.FB_CLICKS, and the compiler inlines each one at its use site.
 */
package com.seldavo.android.libs.constant

class InHouseTracker {
    companion object {
        /**
         * Each social or community channel gets one clicks key and one impressions key.
         */
        const val FB_CLICKS = "fb_clicks"
        const val FB_IMPRESSIONS = "fb_impressions"

        const val TWITTER_CLICKS = "twitter_clicks"
        const val TWITTER_IMPRESSIONS = "twitter_impressions"

        const val TELEGRAM_COMMUNITY_CLICKS = "telegram_clicks"
        const val TELEGRAM_COMMUNITY_IMPRESSIONS = "telegram_impressions"

        const val VIBER_COMMUNITY_CLICKS = "viber_community_clicks"
        const val VIBER_COMMUNITY_IMPRESSIONS = "viber_community_impressions"

        /* Earn */
        const val EARN_VIBER_COMMUNITY_CLICKS = "xload_viber_community_clicks"
        const val EARN_TELEGRAM_COMMUNITY_CLICKS = "xload_telegram_community"
        const val EARN_THEROREM_REACH_CLICKS = "theorem_reach_survey_clicks"
        const val EARN_POLLFISH_SURVEY_CLICKS = "pollfish_survey_clicks"

        /**
         * One click key per rewarded-video slot, numbered 1 to 4.
         */
        const val EARN_XLD_RV1_CLICKS = "earn_xld_rv1_clicks"
        const val EARN_XLD_RV2_CLICKS = "earn_xld_rv2_clicks"
        const val EARN_XLD_RV3_CLICKS = "earn_xld_rv3_clicks"
        const val EARN_XLD_RV4_CLICKS = "earn_xld_rv4_clicks"

        const val EARN_SWIPE_RATE_US_CLICKS = "swipe_rate_us_clicks"
        /**
         * Same string as RATE_US_CLICKS below, so clicks recorded through either constant land
         * under one key.
         */
        const val EARN_RATE_US_CLICKS = "rate_us_clicks"
        /**
         * Same string as REFER_FRIENDS_CLICKS below, so the two cannot be told apart once
         * recorded.
         */
        const val EARN_REFER_FRIENDS_CLICKS = "refer_friends_clicks"
        const val EARN_OFFERWALL_CLICKS = "offerwall_clicks"

        const val EARN_COLOR_SPHERES_CLICKS = "color_spheres_clicks"
        const val EARN_FLY_HIGH_CLICKS = "fly_high_clicks"
        const val EARN_HAMMER_STRONK_CLICKS = "hammer_stronk_clicks"
        const val EARN_SUPER_SPIN_CLICKS = "super_spin_clicks"

        const val EARN_XLOAD_SLOTS_CLICKS = "xload_slots_clicks"
        const val EARN_XLOAD_SWIPE_CLICKS = "xload_swipe_clicks"
        const val EARN_XLOAD_SPIN_CLICKS = "xload_spin_clicks"
        const val EARN_XLOAD_NEWSFEED_CLICKS = "xload_stories_clicks"
        const val EARN_XLOAD_DEALS_CLICKS = "xload_deals_clicks"

        const val REFER_FRIENDS_CLICKS = "refer_friends_clicks"
        const val REFER_FRIENDS_IMPRESSIONS = "refer_friends_impressions"

        const val RATE_US_CLICKS = "rate_us_clicks"
        const val RATE_US_IMPRESSIONS = "rate_us_impressions"

        const val SHARE_ON_CLICKS = "share_clicks"
        const val SHARE_ON_IMPRESSIONS = "share_impressions"
    }
}
