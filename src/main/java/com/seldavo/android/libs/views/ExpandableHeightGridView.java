/*
 * Grid view that measures all of its rows at full height and writes that height into its own
 * layout params, so a parent lays it out at its whole content height.
 */
package com.seldavo.android.libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

  public ExpandableHeightGridView(Context context) {
    super(context);
  }

  public ExpandableHeightGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Measure with a very large height limit so every row is laid out
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, View.MeasureSpec.AT_MOST);
    // The shift keeps the size well inside the bits a MeasureSpec allows for size, leaving the top
    // two bits for the mode.
    super.onMeasure(widthMeasureSpec, expandSpec);

    ViewGroup.LayoutParams params = getLayoutParams();
    // Reuses the params object in place; getLayoutParams must not be null here.
    params.height = getMeasuredHeight();
  }

}
