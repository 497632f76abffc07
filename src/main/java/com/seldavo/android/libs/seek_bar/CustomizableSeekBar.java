/*
 * Gives the seek bar a custom thumb when it is built from layout attributes: a drawable resource
 * is decoded, drawn onto a new square ARGB bitmap whose side comes from
 * Measurements.convertDpToPx(context, 30), and set as the thumb with zero offset. The one-argument
 * constructor leaves the default thumb in place.
 */
package com.seldavo.android.libs.seek_bar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.seldavo.android.R;
import com.seldavo.android.libs.Measurements;

public class CustomizableSeekBar extends AppCompatSeekBar{
    public CustomizableSeekBar(Context context) {
        super(context);

    }

    public CustomizableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        int height= Measurements.convertDpToPx(context,30);

        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_xld_coin);
        Bitmap resultBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // The source rect covers the whole decoded image and the target rect the whole square, so
        // the image is scaled to fill the square; a non-square source is stretched, not cropped.
        canvas.drawBitmap(bit, new Rect(0,0,bit.getWidth(),bit.getHeight()), new Rect(0,0,resultBitmap.getWidth(),resultBitmap.getHeight()), null);


        setThumb(new BitmapDrawable(getResources(), resultBitmap));
        setThumbOffset(0);
    }


}
