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
        String apiUrl = System.getProperty("xload.api");
        // A run or test points the app at another server with -Dxload.api=<base URL>.
        if (apiUrl != null) return apiUrl;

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
        return getHost(apiUrl);
    }

    /**
     * An absolute URL as it is, or, when -Dxload.host (else -Dxload.api) names another server,
     * with its scheme, host and port replaced by that server's, e.g. "https://a.example/x/1" gives
     * "http://127.0.0.1:8080/x/1".
     */
    public static String getHost (String url) {
        String host = System.getProperty("xload.host", System.getProperty("xload.api"));
        if (host == null) return url;
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", java.util.regex.Matcher.quoteReplacement(host.replaceAll("/+$", "")));
    }

    public static class Build {
        public static final String PRODUCTION = "xload-production";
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
