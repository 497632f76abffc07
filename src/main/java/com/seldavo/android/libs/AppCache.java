/*
 * Keeps one process-wide boolean, pinOpen, which the static getter and setter read and write
 * directly.
 */
package com.seldavo.android.libs;

public class AppCache {

    public static boolean pinOpen = false;

    public static boolean isPinOpen() {
        return pinOpen;
    }

    public static void setIsPinOpen(boolean isPinOpen) {
        pinOpen = isPinOpen;
    }

}
