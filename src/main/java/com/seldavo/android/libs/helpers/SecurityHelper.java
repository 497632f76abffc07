/*
 * Draws a string, such as a one-time code, as bold 18sp centred text onto a transparent 200 by 100
 * pixel bitmap.
 */
package com.seldavo.android.libs.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.seldavo.android.libs.views.FontedTextView;

public class SecurityHelper {


    public static Bitmap convertTextToImage(Context context, String otp) {
        FontedTextView text = new FontedTextView(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(200, 100));
        text.setText(otp);
        text.setGravity(Gravity.CENTER);
        text.setTypeface(null, Typeface.BOLD);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setBackgroundColor(Color.TRANSPARENT);

        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The view is never attached to a window, so layout is called by hand to give it the 200
        // by 100 bounds that draw needs; without it, the view has zero size and draws nothing.
        text.layout(0, 0, 200, 100);
        text.draw(c);

        return b;
    }
}
