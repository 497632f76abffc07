package com.seldavo.android;

import com.seldavo.android.activities.check_in.DailyCheckInActivity;

public class Config {
    public static final String PACKAGE_NAME = "com.seldavo.android";
    public static final String MARKET_DETAILS = "market://details?id=" + PACKAGE_NAME;
    public static final String MARKET_PLAYSTORE = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;

    /**
     * Appends to the package id, giving id=com.seldavo.android.swipe.
     */
    public static final String MARKET_SWIPE_DETAILS = MARKET_DETAILS + ".swipe";
    public static final String MARKET_SWIPE_PLAYSTORE = MARKET_PLAYSTORE + ".swipe";

    public static final Boolean HIDE_BLOCKCHAIN = true;
    public static final DailyCheckInActivity.CheckInType CHECK_IN_TYPE = DailyCheckInActivity.CheckInType.PREPAID_REWARDS;

    public static String getAPI () {
        String apiUrl = null;

        if (Build.getBuild().equals(Build.PRODUCTION)) {
            apiUrl = "https://www.app-backend.example";
        } else if (Build.getBuild().equals(Build.DEVELOPMENT)) {
            apiUrl = "https://dev.app-backend.example";
        }  else {
            apiUrl = "https://" + Build.getBuild() + ".appspot.com";
        }

        return apiUrl;
    }

    public static String getConfigApi () {
        String apiUrl = "https://configs.app-backend.example";
        return apiUrl;
    }

    public static class Build {
        public static final String PRODUCTION = "app-production";
        public static final String MARTIN_ENVIRONMENT = "app-personal";
        public static final String DEVELOPMENT = "app-dev";
        public static final String DEVELOPMENT2 = "app-development-2";
        public static final String STAGING = "app-staging";

        /**
         * Mutable, and getAPI reads it on every call, so changing it redirects later requests;
         * defaults to production.
         */
        public static String currentBuild = PRODUCTION;

        static public String getBuild() {
            return currentBuild;
        }
    }



}
