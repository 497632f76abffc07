// Stand-in for SimpleRatingBar (com.willy.ratingbar.BaseRatingBar), which the registry does not serve.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A row of stars drawn by the view itself. Touching or dragging across it sets the rating to the
 * star under the finger (whole stars, 0 left of the first star), and the listener hears each
 * change. The layout may set app:srb_numStars and app:srb_rating, read by name where the app
 * declares them; the defaults are 5 stars and a rating of 0.
 */
public class BaseRatingBar extends LinearLayout {
  private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
  private static final int STAR_FILLED_COLOR = 0xFFFFC107;
  private static final int STAR_EMPTY_COLOR = 0xFFDDDDDD;
  private static final int DEFAULT_STAR_SIZE_DP = 36;

  public interface OnRatingChangeListener {
    void onRatingChange(BaseRatingBar ratingBar, float rating);
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path starPath = new Path();
  private int numStars = 5;
  private float rating;
  private OnRatingChangeListener onRatingChangeListener;

  public BaseRatingBar(Context context) {
    this(context, null);
  }

  public BaseRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    setClickable(true);
    if (attrs != null) {
      // Only srb_numStars and srb_rating are read. SimpleRatingBar also reads srb_stepSize,
      // srb_isIndicator, srb_drawableFilled and srb_drawableEmpty, which have no effect here.
      numStars = Math.max(1, attrs.getAttributeIntValue(APP_NAMESPACE, "srb_numStars", numStars));
      rating = clampRating(attrs.getAttributeFloatValue(APP_NAMESPACE, "srb_rating", rating));
    }
  }

  public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
    this.onRatingChangeListener = onRatingChangeListener;
  }

  public float getRating() {
    return rating;
  }

  private float clampRating(float value) {
    return Math.max(0f, Math.min(numStars, value));
  }

  private void changeRating(float newRating) {
    newRating = clampRating(newRating);
    if (newRating == rating) {
      return;
    }
    rating = newRating;
    invalidate();
    if (onRatingChangeListener != null) {
      onRatingChangeListener.onRatingChange(this, rating);
    }
  }

  private float starSize() {
    float available = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    return Math.max(0f, Math.min(available / numStars, height));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int star = Math.round(DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density);
    int wantedWidth = star * numStars + getPaddingLeft() + getPaddingRight();
    int wantedHeight = star + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(
        resolveSize(Math.max(wantedWidth, getMeasuredWidth()), widthMeasureSpec),
        resolveSize(Math.max(wantedHeight, getMeasuredHeight()), heightMeasureSpec));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
        float size = starSize();
        if (size > 0) {
          float x = event.getX() - getPaddingLeft();
          // This rounds up to whole stars. With 100 px stars, a touch 120 px in gives ceil(1.2) =
          // 2; SimpleRatingBar rounds to its step size instead.
          changeRating(x < 0 ? 0 : (float) Math.ceil(x / size));
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
          performClick();
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  /**
   * Stars are drawn as paths in fixed colors, while SimpleRatingBar shows star drawables in child
   * views.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float size = starSize();
    if (size <= 0) {
      return;
    }
    float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
    for (int i = 0; i < numStars; i++) {
      float left = getPaddingLeft() + i * size;
      buildStar(left + size / 2, top + size / 2, size / 2);
      float fill = Math.max(0f, Math.min(1f, rating - i));
      paint.setColor(STAR_EMPTY_COLOR);
      canvas.drawPath(starPath, paint);
      if (fill > 0) {
        int saveCount = canvas.save();
        canvas.clipRect(left, top, left + size * fill, top + size);
        paint.setColor(STAR_FILLED_COLOR);
        canvas.drawPath(starPath, paint);
        canvas.restoreToCount(saveCount);
      }
    }
  }

  /**
   * A five-pointed star centred on (cx, cy) whose points touch a circle of the given radius.
   */
  private void buildStar(float cx, float cy, float radius) {
    starPath.reset();
    float inner = radius * 0.4f;
    for (int point = 0; point < 10; point++) {
      double angle = Math.PI / 5 * point - Math.PI / 2;
      float r = point % 2 == 0 ? radius : inner;
      float x = cx + (float) (r * Math.cos(angle));
      float y = cy + (float) (r * Math.sin(angle));
      if (point == 0) {
        starPath.moveTo(x, y);
      } else {
        starPath.lineTo(x, y);
      }
    }
    starPath.close();
  }
}
