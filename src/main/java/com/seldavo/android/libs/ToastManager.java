package com.seldavo.android.libs;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    /**
     * Only the most recent toast is tracked, so hide() cancels just that one.
     */
    public static Toast lastToast;

    public static void hide() {
        if(lastToast != null) {
            lastToast.cancel();
        }
    }

    public static void show(Context context, com.seldavo.android.api.Error error) {
        show(context, error.getMessage());
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, Exception e) {
        show(context, e.getMessage());
    }

    public static void show(Context context, String message) {
        // A visible previous toast (or a text toast, which has no view to ask) is cancelled first so
        // the new message replaces it instead of queueing.
        if(lastToast != null && (lastToast.getView() == null || lastToast.getView().isShown())) {
            hide();
        }
        lastToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        lastToast.show();
    }

}
