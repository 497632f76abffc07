/*
 * Loading indicator for the com.wang.avi library that draws four dots in a row. The four repeating
 * animators write into the shared scales array, and draw reads that array on each redraw.
 * Staggered start delays turn the pulsing into a wave that moves from left to right.
 */
package com.seldavo.android.libs;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class Loading extends Indicator {

    public float[] scales = {1, 1, 1, 1};

    public static float[] getScales(Loading loading) {
        return loading.scales;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // getWidth() is an int, so integer division applies before the float conversion. For a
        // width of 100, the radius is 12 and the centres sit at x = 12, 36, 60 and 84.
        float radius = getWidth() / 8;
        float y = getHeight() / 2;

        for (int i = 0; i < 4; i++) {
            canvas.save();
            float translateX = 2 * radius * i + radius;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }

    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {

        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360, 480};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            // Each dot shrinks from full size to zero and back over 800 ms, repeating forever; the
            // start delays are 120 ms apart.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0, 1);
            scaleAnim.setDuration(800);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores the new scale for this dot, then requests a redraw so draw picks it
                    // up.
                    getScales(Loading.this)[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
