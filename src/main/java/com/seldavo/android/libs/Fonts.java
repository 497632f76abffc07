/*
 * Loads the regular, light and bold Ubuntu typefaces from the app's assets; each call creates a
 * new Typeface from the file, with no caching.
 */
package com.seldavo.android.libs;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    public static Typeface getUbuntuRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Regular.ttf");
    }

    public static Typeface getUbuntuLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Light.ttf");
    }

    public static Typeface getUbuntuBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Bold.ttf");
    }

}
