/*
 * Holds shared string constants: key names, a file and folder name, outside links, server page
 * URLs built from Config.getAPI(), rating and ad placement identifiers, and the package name of a
 * companion lockscreen app chosen per build. Nothing here keeps state beyond values fixed when the
 * class is first loaded.
 */
package com.seldavo.android.libs.constant;

import com.seldavo.android.Config;

public class ApplicationConstant {
    public static final String IS_PIN_SET = "is_pin_set";
    public static final String DISPLAY_PIN = "display_pin";
    public static final String USER = "user";
    public static final String USER_KEY = "user_key";
    public static final String XLOAD_ID = "xload_id";
    public static final String JUST_REGISTERED = "just_registered";
    public static final String LOCKSCREEN_USER_FIRST_TARGET = "target_user_first_open";

    public static final String FILE_NAME = "notes.txt";
    public static final String FOLDER_NAME = "XLoad";

    public static final String TELEGRAM_COMMUNITY_LINK = "https://t.me/example_app";
    public static final String VIBER_COMMUNITY_LINK = "https://invite.viber.com/?g2=EXAMPLE_INVITE_CODE";
    public static final String DING_URL = "https://www.ding.com/?utm_source=affiliate&utm_medium=banner&utm_campaign=AFFILIATE_CAMPAIGN_ID";

    /**
     * These URLs are concatenated once, when the class is initialized, so they keep whatever
     * Config.getAPI() returned then; a later change to the API base does not reach them.
     */
    public static final String FAQS_URL = Config.getAPI() + "/faqs.html";
    public static final String PRIVACY_POLICY_URL = Config.getAPI() + "/privacy-policy.html";
    public static final String TERMS_AND_SERVICE_URL = Config.getAPI() + "/terms-of-service.html";

    public static final String PAYPAL_URL = Config.getAPI() +  "/payment";

    public static final String ACTION = "action";
    public static final String REWARD_ID = "reward_id";
    public static final String CODE = "code";
    public static final String LOCATION = "location";
    public static final String ARTICLE = "article";
    public static final String IDS = "ids";

    public static final String REDIRECT_TO_REGISTRATION = "redirect_to_registration";


    /* Social links */
    public static final String[] ADS_LINK = new String[] {"https://facebook.com/example.app", "https://twitter.com/ExampleApp", "https://medium.com/@ExampleApp"};


    public static final String RATE_XLOAD_APP = "xload";
    public static final String RATE_XLOAD_APP_VOUCHER = "xload_voucher";
    public static final String RATE_SWIPE_APP = "swipe";

    public static final String UNITY_REWARDED_VIDEO = "rewardedVideo";
    public static final String UNITY_BANNER = "UnityBanner";
    public static final String UNITY_OTP = "OTP";
    public static final String UNITY_SECRET_CODE = "SECRET_CODE";


    /**
     * Resolved a single time during class initialization; code that needs the value for a build
     * switched at runtime must call getLockscreenAppPackage() directly.
     */
    public static final String LOCKSCREEN_APP_PACKAGE = getLockscreenAppPackage();


    /**
     * Picks one of three package names from the value of Config.Build.getBuild(): a staging name,
     * a debug name, or, for any other build value, the plain release package.
     */
    public static String getLockscreenAppPackage() {

        if(Config.Build.getBuild() == "xload-staging") {
            return "com.seldavo.android.swipe.staging";
        } else if(Config.Build.getBuild() == "xld-development") {
            return "com.seldavo.android.swipe.debug";
        } else {
            return "com.seldavo.android.swipe";
        }

    }
}
