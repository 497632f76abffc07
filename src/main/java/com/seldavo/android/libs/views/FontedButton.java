/*
 * Button whose typeface comes from the XML fontType attribute. Each constructor lets the
 * superclass apply its attributes first, then calls FontedView.style.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FontedButton extends AppCompatButton {
    public FontedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontedView.style(context, attrs, this);
    }

    public FontedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontedView.style(context, attrs, this);
    }
}
