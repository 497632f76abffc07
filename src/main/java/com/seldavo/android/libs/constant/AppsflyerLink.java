/*
 * Holds a long and a short link for the XStories app in fields that are not final, so any code may
 * reassign them.
 */
package com.seldavo.android.libs.constant;

public class AppsflyerLink {
    public static class XStories {
        public static String LONG_URL = "https://app.appsflyer.com/com.xstories.android?pid=test&c=redirections&af_adset=earn_xload&af_ad=from_earn_xload";
        public static String SHORT_URL = "https://go.onelink.me/app/xstories";
    }
}
