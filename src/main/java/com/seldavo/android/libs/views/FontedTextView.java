/*
 * Text view whose typeface is set by FontedView.style from its XML attributes. Two methods can
 * later swap it for a bundled bold or regular asset font.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontedTextView extends AppCompatTextView {
    public FontedTextView(Context context) {
        super(context);
        // With no attribute set, fontType reads as its default, so the Normal font is used unless
        // a theme supplies a value.
        FontedView.style(context, null, this);
    }

    public FontedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontedView.style(context, attrs, this);
    }

    public FontedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontedView.style(context, attrs, this);
    }

    public void setTypeFaceToBold(){
        // Each call loads the asset again with createFromAsset; nothing here caches the Typeface.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Ubuntu-Bold.ttf"));
    }

    public void setTypeFaceToRegular(){
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Ubuntu-Regular.ttf"));
    }

}
