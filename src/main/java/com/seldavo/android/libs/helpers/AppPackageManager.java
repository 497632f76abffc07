/*
 * Helpers to check whether another app is installed, open it or its store page, and open a URL in
 * whatever app handles it.
 */
package com.seldavo.android.libs.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppPackageManager {
    public static final String FLYHIGH_PACKAGE = "com.seldavo.FlyHigh";
    public static final String SUPER_SPIN = "com.SuperSpin";
    public static final String SLOTS_PACKAGE = "com.seldavo.android.slots";
    public static final String SPIN_PACKAGE = "com.seldavo.android.spin";
    public static final String HAMMER_STRONK_PACKAGE = "com.seldavo.hammerstronk";
    public static final String COLOR_SPHERES_PACKAGE = "com.seldavo.colorballz";
    public static final String XLOAD_NEWSFEED_PACKAGE = "com.xstories.android";




    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and only that exception
     * is turned into false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static void launchApp(Context context, String packageName) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launchable activity for the package, a market: link to its store page is opened
        // instead.
        if (i == null) {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + packageName));
        }
        // Needed because context may not be an Activity; starting an activity from a non-Activity
        // context requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void openBrowser(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }
}
