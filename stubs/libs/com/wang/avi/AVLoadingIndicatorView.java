// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView), which the registry does not serve.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws and animates one Indicator while it is shown. The indicator comes from the
 * layout's app:indicatorName (a class name of an Indicator subclass) and its color from
 * app:indicatorColor (a color literal or @color reference); both are read by name, so they apply
 * only where the app declares those attributes. Without a name the view stays blank.
 */
public class AVLoadingIndicatorView extends View {
  private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
  private static final int DEFAULT_SIZE_DP = 48;

  private Indicator indicator;

  public AVLoadingIndicatorView(Context context) {
    this(context, null);
  }

  public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      String indicatorName = attrs.getAttributeValue(APP_NAMESPACE, "indicatorName");
      if (indicatorName != null && !indicatorName.isEmpty()) {
        setIndicator(createIndicator(context, indicatorName));
      }
      // With no app:indicatorName, no indicator is made and the view draws nothing; the library
      // falls back to a default indicator.
      if (indicator != null) {
        int colorRes = attrs.getAttributeResourceValue(APP_NAMESPACE, "indicatorColor", 0);
        if (colorRes != 0) {
          indicator.setColor(context.getResources().getColor(colorRes, context.getTheme()));
        } else if (attrs.getAttributeValue(APP_NAMESPACE, "indicatorColor") != null) {
          indicator.setColor(
              attrs.getAttributeIntValue(APP_NAMESPACE, "indicatorColor", indicator.getColor()));
        }
      }
    }
  }

  /**
   * A name without a package is taken to be in the app's own package.
   */
  private static Indicator createIndicator(Context context, String indicatorName) {
    // A bare name is looked up in the app's package here, but the library looks in its own
    // com.wang.avi.indicators package. An unknown or non-Indicator class throws here, while the
    // library logs the problem and carries on.
    String className = indicatorName.contains(".")
        ? indicatorName
        : context.getPackageName() + "." + indicatorName;
    try {
      return (Indicator) Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException | ClassCastException e) {
      throw new IllegalArgumentException("No Indicator class named " + indicatorName, e);
    }
  }

  private void setIndicator(Indicator newIndicator) {
    if (indicator != null) {
      indicator.stop();
      indicator.setCallback(null);
    }
    indicator = newIndicator;
    if (indicator != null) {
      indicator.setCallback(this);
      updateIndicatorBounds(getWidth(), getHeight());
      updateAnimation();
    }
    invalidate();
  }

  private void updateIndicatorBounds(int width, int height) {
    if (indicator == null) {
      return;
    }
    int right = Math.max(0, width - getPaddingLeft() - getPaddingRight());
    int bottom = Math.max(0, height - getPaddingTop() - getPaddingBottom());
    indicator.setBounds(0, 0, right, bottom);
  }

  /**
   * Runs the indicator only while the view is attached and shown.
   */
  private void updateAnimation() {
    if (indicator == null) {
      return;
    }
    if (isAttachedToWindow() && isShown()) {
      indicator.start();
    } else {
      indicator.stop();
    }
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    return who == indicator || super.verifyDrawable(who);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
    setMeasuredDimension(
        resolveSize(Math.max(defaultSize, getSuggestedMinimumWidth()), widthMeasureSpec),
        resolveSize(Math.max(defaultSize, getSuggestedMinimumHeight()), heightMeasureSpec));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateIndicatorBounds(w, h);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (indicator == null) {
      return;
    }
    int saveCount = canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    indicator.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateAnimation();
  }

  @Override
  protected void onDetachedFromWindow() {
    if (indicator != null) {
      indicator.stop();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    updateAnimation();
  }
}
