/*
 * Helpers that open another app by package name. An installed package is started through its
 * launch intent, and any other is handed to AppPackageManager.launchApp.
 */
package com.seldavo.android.libs.utilities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.seldavo.android.libs.helpers.AppPackageManager

object AppUtils {

    /**
     * Does nothing when the context is null or the package has no launch intent.
     */
    fun launchPackage(context: Context?, packageName: String) {
        val launchIntent = context?.getPackageManager()?.getLaunchIntentForPackage(packageName)
        launchIntent?.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        launchIntent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchIntent?.let { context?.startActivity(it) }
    }

    fun openApp(context: Context?, packageName: String?) {
        if (isPackageInstalled(packageName ?: "", context?.packageManager)) {
            launchPackage(context, packageName ?: "")
        } else {
            AppPackageManager.launchApp(context, packageName)
        }
    }

    /**
     * Flags 0 only asks whether the package exists, and a NameNotFoundException means it isn't
     * installed.
     */
    fun isPackageInstalled(packageName: String, packageManager: PackageManager?): Boolean {

        try {
            packageManager?.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return true
    }
}
