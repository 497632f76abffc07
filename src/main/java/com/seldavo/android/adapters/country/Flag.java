/*
 * Loads a flag PNG from assets by country code, so "US" opens flags/flag_us.png, and a missing
 * file gives null rather than an exception.
 */
package com.seldavo.android.adapters.country;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class Flag {

    public static Drawable get(@NonNull Context context, @NonNull String code){
        try {
            return Drawable.createFromStream(context.getAssets().open("flags/flag_" + code.toLowerCase() + ".png"), null);
        } catch (IOException exc){
            return null;
        }
    }

}
