/*
 * Reads this app's own PackageInfo through getPackageInfo, which both getters share. A failed
 * lookup becomes a fallback value: 0 for the build number and an empty string for the version
 * text.
 */
package com.seldavo.android.libs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Build number and version of the installed app, read from the PackageManager.
 */
public class Version {

    /**
     * The installed build number (the manifest's versionCode), compared with the server's
     * force_update_version and sent as the "build_number" header. 0 when the package cannot be
     * read.
     */
    @SuppressWarnings("deprecation")
    public static int getBuildNumber(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * The installed version text (the manifest's versionName, e.g. "1.2.0"), shown next to
     * "Version" and sent as the "version_code" header. "" when the package cannot be read.
     */
    public static String getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // A manifest without versionName gives null here, which becomes the same empty string.
        if (packageInfo == null || packageInfo.versionName == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    /**
     * Returns null on NameNotFoundException, after logging its message.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package fields, which include versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.d(Version.class, "getPackageInfo", e.getMessage());
            return null;
        }
    }
}
