/*
 * Coordinator layout behaviour that shrinks and moves an image view in step with a scrolling
 * AppBarLayout. On the first dependency change, captureInitialState records the image's start size
 * and position and the app bar height. Each later change turns how far the app bar's bottom has
 * moved, as a percent of its height minus minHeight, into a linear blend from the start values to
 * targetHeight, targetX and targetY.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.seldavo.android.R;

public class ImageViewBehavior extends CoordinatorLayout.Behavior<ImageView> {

    public int initialHeight;
    public int initialX, initialY;

    public boolean initialized = false;

    /**
     * Start minus target values; subtracting a percentage of each moves the image from its start
     * toward the target.
     */
    public float xDelta, yDelta;
    /**
     * App bar height minus minHeight: the travel over which the blend runs from 0 to 100 percent.
     */
    public float scrollRange;
    public float heightDelta;
    public float targetHeight;
    public int dependentHeight;
    public float targetY, targetX;
    public float minHeight;

    public ImageViewBehavior(Context context, AttributeSet attrs){
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewBehavior);
            targetX = a.getDimension(R.styleable.ImageViewBehavior_behaviorTargetX, 0);
            targetY = a.getDimension(R.styleable.ImageViewBehavior_behaviorTargetY, 0);
            targetHeight = a.getDimension(R.styleable.ImageViewBehavior_behaviorTargetHeight, 0);
            // Dimensions are in pixels; minHeight falls back to 120 and the targets to 0. With
            // null attrs all four stay 0.
            minHeight = a.getDimension(R.styleable.ImageViewBehavior_behaviorMinHeight, 120);
            a.recycle();
        }
    }

    public final void captureInitialState(ImageView child, View dependency){

        // Runs only once, so later changes to the app bar's height or the image's start position
        // are not picked up.
        if(!initialized){
            initialHeight = child.getHeight();
            initialX = (int)child.getX();
            initialY = (int)child.getY();

            dependentHeight = dependency.getHeight();
            scrollRange = dependentHeight - minHeight;

            heightDelta = initialHeight - targetHeight;

            xDelta = initialX - targetX;

            yDelta = initialY - targetY;

            initialized = true;
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          ImageView child, View dependency) {
        captureInitialState(child, dependency);

        // The app bar's bottom edge; getY goes negative as it scrolls away, e.g. height 600 at y
        // -200 gives 400.
        float currentTop = dependency.getY() + dependentHeight;

        if(currentTop < minHeight) currentTop = minHeight;

        // With height 600 and minHeight 120, scrollRange is 480; currentTop 360 gives
        // (600-360)*100/480 = 50. The clamp above caps this at 100.
        float overlapTop = (dependentHeight - currentTop) * 100f / scrollRange; //  positive

        // With initial 200 and target 80, heightDelta is 120, so at 50 percent the size is 140.
        // Width and height both take this value, keeping the image square.
        float currentHeight = initialHeight - ((heightDelta * overlapTop) / 100);
        // The cast requires the child to be a direct child of the CoordinatorLayout.
        ViewGroup.MarginLayoutParams marginLayoutParams = (CoordinatorLayout.LayoutParams)child.getLayoutParams();
        marginLayoutParams.width = (int)currentHeight;
        marginLayoutParams.height = (int)currentHeight;
        child.setLayoutParams(marginLayoutParams);

        float currentXPos = xDelta * overlapTop / 100;
        float currentYPos = yDelta * overlapTop / 100;

        // At 0 percent the image sits at its start position; at 100 it reaches targetX, targetY.
        child.setX(initialX - currentXPos);
        child.setY(initialY - currentYPos);
        // Returning true tells CoordinatorLayout that the child's size or position changed.
        return true;
    }
}
