/*
 * Holds the string keys used to report engagement counters and the paths they are posted to.
 * Counters are grouped by source: in-house ads, each third-party ad network, app features and
 * articles. Every network key carries its network's prefix, so equal event names such as banner
 * clicks stay distinct across networks. Endpoint holds relative paths in the same form as the
 * "/deals" path other requests pass to the base Request. There is no state and there are no
 * methods; every member is a compile-time constant.
 */
package com.seldavo.android.api.entities;

public class Engagement {

    /**
     * Counters for the app's own banner and interstitial ads; unlike the network groups, these
     * keys have no network prefix.
     */
    public static final class InHouseAd {

        public static final String BANNER_CLICKS = "banner_clicks";
        public static final String BANNER_IMPRESSION = "banner_impressions";
        public static final String INTERSTITIAL_CLICKS = "interstitial_clicks";
        public static final String INTERSTITIAL_IMPRESSION = "interstitial_impressions";
    }

    /**
     * Each network class lists only the events defined for it; e.g. Unity has no interstitial
     * keys, and Vungle and Leadbolt have rewarded video keys only.
     */
    public static final class Unity {

        public static final String REWARDED_VIDEO_STARTS = "unity_rewarded_video_starts";
        public static final String REWARDED_VIDEO_COMPLETIONS = "unity_rewarded_video_completions";
        public static final String REWARDED_VIDEO_CLICKS = "unity_rewarded_video_clicks";
        public static final String BANNER_IMPRESSIONS = "unity_banner_impressions";
        public static final String BANNER_CLICKS = "unity_banner_clicks";
    }

    public static final class Vungle {

        public static final String REWARDED_VIDEO_STARTS = "vungle_rewarded_video_starts";
        public static final String REWARDED_VIDEO_COMPLETIONS = "vungle_rewarded_video_completions";
        public static final String REWARDED_VIDEO_CLICKS = "vungle_rewarded_video_clicks";
    }

    public static final class Leadbolt {

        public static final String REWARDED_VIDEO_STARTS = "leadbolt_rewarded_video_starts";
        public static final String REWARDED_VIDEO_COMPLETIONS = "leadbolt_rewarded_video_completions";
        public static final String REWARDED_VIDEO_CLICKS = "leadbolt_rewarded_video_clicks";
    }

    /**
     * Applovin, Facebook and Admob each carry a BANNER_NO_FILL key, which no other group defines.
     */
    public static final class Applovin {

        public static final String BANNER_IMPRESSIONS = "applovin_banner_impressions";
        public static final String BANNER_CLICKS = "applovin_banner_clicks";
        public static final String BANNER_NO_FILL = "applovin_banner_no_fill";
        public static final String INTERSTITIAL_IMPRESSIONS = "applovin_interstitial_impressions";
        public static final String INTERSTITIAL_CLICKS = "applovin_interstitial_clicks";
        public static final String REWARDED_VIDEO_STARTS = "applovin_rewarded_video_starts";
        public static final String REWARDED_VIDEO_COMPLETIONS = "applovin_rewarded_video_completions";
        public static final String REWARDED_VIDEO_CLICKS = "applovin_rewarded_video_clicks";
    }

    /**
     * Inmobi covers all three formats: banner, interstitial and rewarded video.
     */
    public static final class Inmobi {

        public static final String BANNER_CLICKS = "inmobi_banner_clicks";
        public static final String BANNER_IMPRESSIONS = "inmobi_banner_impressions";
        public static final String INTERSTITIAL_CLICKS = "inmobi_interstitial_clicks";
        public static final String INTERSTITIAL_IMPRESSIONS = "inmobi_interstitial_impressions";
        public static final String REWARDED_VIDEO_STARTS = "inmobi_rewarded_video_starts";
        public static final String REWARDED_VIDEO_COMPLETIONS = "inmobi_rewarded_video_completions";
        public static final String REWARDED_VIDEO_CLICKS = "inmobi_rewarded_video_clicks";
    }

    /**
     * Facebook defines banner keys only.
     */
    public static final class Facebook {

        public static final String BANNER_IMPRESSIONS = "facebook_banner_impressions";
        public static final String BANNER_CLICKS = "facebook_banner_clicks";
        public static final String BANNER_NO_FILL = "facebook_banner_no_fill";
    }

    public static final class Admob {

        public static final String BANNER_IMPRESSIONS = "admob_banner_impressions";
        public static final String BANNER_CLICKS = "admob_banner_clicks";
        public static final String BANNER_NO_FILL = "admob_banner_no_fill";
        public static final String REWARDED_VIDEO_STARTS = "admob_rewarded_video_starts";
        public static final String REWARDED_VIDEO_COMPLETIONS = "admob_rewarded_video_completions";
        public static final String REWARDED_VIDEO_CLICKS = "admob_rewarded_video_clicks";
    }

    /**
     * Keys naming in-app features, grouped as written into buying and transfer, earning and
     * referrals, and swipe and spin.
     */
    public static final class Feature {

        public static final String BUY_LOAD = "feature_buy_load";
        public static final String BUY_DATA = "feautre_buy_data";
        public static final String TRANSFER_XLD = "feature_transfer_xld";
        public static final String REFER_FRIENDS = "feature_refer_friends";

        public static final String EARN_XLD = "feature_earn_xld";
        public static final String REFERRALS = "feature_referrals";

        public static final String SWIPE = "feature_swipe";
        public static final String SPIN = "feature_spin";

    }

    /**
     * Article interaction counters: clicks and shares.
     */
    public static final class Article {

        public static final String CLICKS = "article_clicks";
        public static final String SHARES = "article_shares";
    }

    /**
     * Relative paths for posting counters. There are four separate tracking routes, and which
     * counter goes to which route is decided where these keys are used.
     */
    public static class Endpoint {

        public static final String TRACK = "/engagement/track";
        public static final String EARN_XLD = "/earn_xld/track";
        public static final String TRACK_HOME = "/home/track";
        public static final String IN_HOUSE = "/in_house_ads/track";
    }
}
