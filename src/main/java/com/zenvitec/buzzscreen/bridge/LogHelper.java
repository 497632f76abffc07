/*
 * Wraps android.util.Log so that messages are written only when logging is enabled in code or the
 * debug.buzzscreen tag is loggable at DEBUG; in that second case each tag is also prefixed with
 * the package name.
 */
package com.zenvitec.buzzscreen.bridge;

import android.text.TextUtils;
import android.util.Log;

public class LogHelper {
    public static boolean ENABLE;
    public static String packageName = "";

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void setEnable(boolean isEnabled) {
        ENABLE = isEnabled;
    }

    /**
     * Only the first non-empty name is kept; later calls are ignored once packageName is set.
     */
    public static void setPackageName(String name) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = name;
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static boolean isDebugLoggable() {
        try {
            // An IllegalArgumentException from isLoggable counts as not loggable rather than
            // failing the log call.
            return Log.isLoggable("debug.buzzscreen", Log.DEBUG);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    public static void log(int priority, String tag, String message) {
        boolean isDebug = isDebugLoggable();

        if (!ENABLE && !isDebug) {
            return;
        }

        if (isDebug) {
            // Tag DataStorage becomes (com.example.app) DataStorage.
            tag = "(" + packageName + ") " + tag;
        }

        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            // Priorities other than the five Log levels are silently dropped.
            default:
                break;
        }
    }
}
