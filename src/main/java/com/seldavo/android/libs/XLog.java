/*
 * Writes debug log entries tagged "### Class.method()", or "### Class()" when no method is given.
 * Only the four-argument overload checks the build name and skips logging for "xload-production";
 * the other overloads always log.
 */
package com.seldavo.android.libs;

import android.util.Log;

import com.seldavo.android.Config;

public class XLog {

    public static void d(Class clazz, String method, String message, String parameter) {
        if(!Config.Build.getBuild().equals("xload-production")) {
            String title = "### " + clazz.getSimpleName() + "." + method + "()";
            if(Validation.isEmpty(method)) {
                title = "### " + clazz.getSimpleName() + "()";
            }
            // A null or empty parameter is logged as "empty" after the message and a " - "
            // separator.
            Log.d(title, message + " - " + (Validation.isEmpty(parameter) ? "empty" : parameter));
        }
    }

    public static void d(Class clazz, String method, String message) {
        String title = "### " + clazz.getSimpleName() + "." + method + "()";
        if(Validation.isEmpty(method)) {
            title = "### " + clazz.getSimpleName() + "()";
        }
        // A null or empty message is logged as "empty".
        Log.d(title, Validation.isEmpty(message) ? "empty" : message);
    }

    public static void d(Class clazz, String message) {
        // A null method gives the tag "### Class()".
        d(clazz, null, message);
    }

    public static void d(Class clazz, String method, Exception e) {
        // Logs the exception's class and message, such as "class java.io.IOException: timeout".
        d(clazz, method, e.getClass() +": "+ e.getMessage());
    }

    public static void d(Class clazz, String method, com.seldavo.android.api.Error e) {
        d(clazz, method, "Error: "+ e.getMessage());
    }

}
