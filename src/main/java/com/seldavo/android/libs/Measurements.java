/*
 * Converts dp to pixels as dp × densityDpi / 160, truncated to an int; for example, 10 dp at 480
 * dpi gives 30 px.
 */
package com.seldavo.android.libs;

import android.content.Context;
import android.util.DisplayMetrics;

public class Measurements {

    public static int convertDpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * (metrics.densityDpi / 160f));
        return px;
    }

}
