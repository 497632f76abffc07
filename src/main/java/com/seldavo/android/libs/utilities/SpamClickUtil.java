/*
 * Briefly disables a view, then re-enables it through the view's message queue after delayInMillis
 * milliseconds.
 */
package com.seldavo.android.libs.utilities;

import android.view.View;

public class SpamClickUtil {
    public static int delayInMillis = 500;

    public static void secure(final View view){
        view.setEnabled(false);

        view.postDelayed(() -> view.setEnabled(true), delayInMillis);
    }
}
