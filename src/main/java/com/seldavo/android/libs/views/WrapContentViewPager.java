/*
 * Measures its pages itself before ViewPager does, then hands ViewPager an exact height, so the
 * pager takes a page's height instead of filling its parent. The page to size to comes from
 * currentPagePosition, set through reMeasureCurrentPage. It is looked up by findPageView, which
 * accepts only a fragment view already attached to this pager. An exact height from the layout
 * skips all of this.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height, unless fixed by its layout, follows the page it shows: call
 * reMeasureCurrentPage when another page is selected. When the shown page's view cannot be found
 * (an adapter that makes new fragments in getItem, or no fragment adapter), the tallest page is
 * used.
 */
public class WrapContentViewPager extends ViewPager {

    /**
     * Only reMeasureCurrentPage or direct writes change this; swiping does not.
     */
    public int currentPagePosition = 0;

    public WrapContentViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the page at that position on the next layout pass.
     */
    public void reMeasureCurrentPage(int position) {
        currentPagePosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Pages get the pager's width less its horizontal padding, as ViewPager gives them.
            int childWidthSpec = widthMeasureSpec;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            }
            // An unspecified height lets each page report its full wanted height.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            int height = 0;
            View page = findPageView(currentPagePosition);
            if (page != null) {
                // Example: a pager 1080 wide with 16 left and 16 right padding measures the page
                // at exactly 1048.
                page.measure(childWidthSpec, childHeightSpec);
                height = page.getMeasuredHeight();
            } else {
                // Only pages currently attached are measured, and ViewPager keeps those near the
                // current page within its offscreen limit.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    LayoutParams params = (LayoutParams) child.getLayoutParams();
                    // Decor views are laid out by ViewPager itself and are not pages.
                    if (params != null && params.isDecor) {
                        continue;
                    }
                    child.measure(childWidthSpec, childHeightSpec);
                    height = Math.max(height, child.getMeasuredHeight());
                }
            }

            if (height > 0) {
                // Example: a 600 px page with 8 top and 8 bottom padding gives an exact 616.
                // Height 0 leaves the spec as it came in.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The view of the page at that position if it is one of this pager's children, else null.
     */
    @Nullable
    public View findPageView(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }

        Fragment fragment = null;
        if (adapter instanceof FragmentPagerAdapter) {
            // getItem is called directly. It yields the shown page only if the adapter returns an
            // instance it keeps.
            fragment = ((FragmentPagerAdapter) adapter).getItem(position);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(position);
        }

        View view = fragment != null ? fragment.getView() : null;
        // The parent check rejects a view that is detached or belongs to another parent.
        if (view != null && view.getParent() == this) {
            return view;
        }
        return null;
    }
}
