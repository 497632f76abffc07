/*
 * Four-dot loading indicator. Each dot has a looping animator that writes its scale into scales
 * and requests a redraw, and draw reads scales to size each dot in a row.
 */
package com.seldavo.android.libs.views;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class Loading extends Indicator {

    /**
     * One scale per dot, where 1 is full size; indexes 0 to 3 match the loops in draw and
     * onCreateAnimators.
     */
    public float[] scales = new float[]{1.0F, 1.0F, 1.0F, 1.0F};

    public Loading(){
    }

    public static float[] getScales(Loading loading) {
        return loading.scales;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Integer division, so the radius is an eighth of the width, rounded down: the four dots,
        // one diameter apart, fill the width.
        float radius = this.getWidth() / 8;
        float y = this.getHeight() / 2;

        for(int i = 0; i < 4; ++i) {
            canvas.save();
            // Centres fall at r, 3r, 5r and 7r, e.g. width 80 gives radius 10 and centres 10, 30,
            // 50, 70.
            float translateX = radius * 2 * i + radius;
            canvas.translate(translateX, y);
            // The save and restore around these steps keep one dot's translate and scale from
            // carrying into the next.
            canvas.scale(this.scales[i], this.scales[i]);
            canvas.drawCircle(0.0F, 0.0F, radius, paint);
            canvas.restore();
        }

    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Start delays are 120 ms apart, so the dots pulse in turn from left to right.
        int[] delays = new int[]{120, 240, 360, 480};

        for(int i = 0; i < 4; ++i) {
            final int index = i;
            // Shrinks from full size to zero and back over 800 ms; a repeat count of -1 loops
            // without end.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F, 1.0F});
            scaleAnim.setDuration(800L);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            this.addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // postInvalidate may be called off the UI thread, and it schedules a redraw
                    // that picks up the new scale.
                    Loading.getScales(Loading.this)[index] = (float) animation.getAnimatedValue();
                    Loading.this.postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }

        return animators;
    }
}
