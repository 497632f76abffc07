/*
 * Reads fontType from a view's attributes and maps it to a string resource that names a font. It
 * then loads fonts/<name>.ttf from assets and sets it on the given text view.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seldavo.android.R;

public class FontedView {
    public static void style(Context context, AttributeSet attrs, TextView view) {
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);

        // Reads 0 when unset. Any value other than 1, 2 or 3 keeps the Normal default, e.g. 0 or 7
        // both give R.string.Normal.
        int type = style.getInteger(R.styleable.CustomFont_fontType, 0);
        int fontId = R.string.Normal;

        switch (type) {
            case 1: // Normal
                fontId = R.string.Normal;
                break;
            case 2: // Bold
                fontId = R.string.Bold;
                break;
            case 3: // Light
                fontId = R.string.Light;
                break;
        }

        String font = context.getResources().getString(fontId);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".ttf");
        view.setTypeface(typeface);

        // Returns the TypedArray to its pool, so it must come after the last read from style.
        style.recycle();
    }
}
