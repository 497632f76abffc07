/*
 * Static helpers around InputMethodManager. hide(Activity) picks a view and passes it to
 * hide(Context, View), which closes the keyboard attached to that view's window. show opens the
 * keyboard for the focused view. Each method returns quietly on a null context, activity or view,
 * or when the service is missing.
 */
package com.seldavo.android.libs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class Keyboard {

    /**
     * Hides the keyboard opened for the activity's focused view; with no focused view it uses the
     * window's decor view.
     */
    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view belongs to the same window, so its token still names the window whose
            // keyboard should close.
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    /**
     * Hides the keyboard opened for the given view.
     */
    public static void hide(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for whatever view has focus; callers request focus on their field first.
     */
    @SuppressWarnings("deprecation")
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles rather than only shows: a keyboard already up is hidden if it was
            // opened implicitly, and a forced show stays until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
