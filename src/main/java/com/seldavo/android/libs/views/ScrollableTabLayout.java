/*
 * Tab layout that sets each tab's minimum width to an equal share of the screen width before
 * measuring. With few tabs they fill the screen; with many, each still gets that minimum.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class ScrollableTabLayout extends TabLayout {
    public ScrollableTabLayout(Context context) {
        super(context);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The first child is the container whose children are the tab views.
        ViewGroup parent = (ViewGroup) getChildAt(0);
        int childCount = parent.getChildCount();

        // give every tab an equal share of the screen width
        if (childCount != 0) {
            // Uses the display width, not this view's width, e.g. 1080 pixels over 3 tabs gives
            // 360 each even in a narrower layout.
            int spaceWidth = getContext().getResources().getDisplayMetrics().widthPixels / childCount;

            for(int i=0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                child.setMinimumWidth(spaceWidth);
            }
        }
        // The minimum widths are set before super.onMeasure, so this same pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
