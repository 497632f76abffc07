/*
 * Reads facts about the device through the Android platform APIs and deletes folders recursively.
 * None of the methods keeps any state between calls.
 */
package com.seldavo.android.libs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Facts about the device the app runs on, and removal of the app's folder on it.
 */
public class Device {

    /**
     * The Settings.Secure ANDROID_ID of this device, app signing key and user. It is sent as the
     * "device_id" header and in the login body, so it is never null: an unavailable id gives "".
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceAndroidId(Context context) {
        // Settings.Secure.getString may return null, which the next line turns into an empty
        // string.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /**
     * Width of the screen in pixels for the context's current configuration, so it follows the
     * orientation.
     */
    public static int getScreenWidth(Context context) {
        // widthPixels comes from the display metrics of the context's resources.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Deletes the folder with everything inside it. A missing folder is left alone; a plain file is
     * deleted too. Returns whether the folder is gone.
     */
    public static boolean deleteDirectory(File directory) {
        // A null or missing folder is treated as already deleted, so the method returns true.
        if (directory == null || !directory.exists()) {
            return true;
        }

        // listFiles returns null for a plain file or when the folder cannot be read. In that case
        // nothing is walked, and only the final delete is attempted.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The results of the recursive calls and of each file delete are ignored.
                    // Anything left behind makes the final delete fail and return false.
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        // Deleting a folder only succeeds once it is empty, so this line is where the overall
        // result is decided.
        return directory.delete();
    }
}
