// Stand-in for CircularProgressBar (com.budiyev.android.circularprogressbar.CircularProgressBar), which the registry does not serve.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by progress out of maximum (default 100), in the theme's
 * accent color over a light grey track. Both values are floats and read back as stored.
 */
public class CircularProgressBar extends View {
  private static final int TRACK_COLOR = 0xFFE0E0E0;
  private static final int DEFAULT_SIZE_DP = 48;
  private static final float RING_WIDTH_DP = 4;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF ringBounds = new RectF();
  private float maximum = 100f;
  private float progress;

  public CircularProgressBar(Context context) {
    this(context, null);
  }

  /**
   * Only the plain View attributes in attrs take effect here; the library's own XML attributes for
   * progress, maximum and colors are never read, whereas the library applies them when the view is
   * inflated.
   */
  public CircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    float ringWidth = RING_WIDTH_DP * getResources().getDisplayMetrics().density;
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(ringWidth);
    trackPaint.setColor(TRACK_COLOR);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(ringWidth);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    TypedArray accent = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
    progressPaint.setColor(accent.getColor(0, 0xFF2196F3));
    accent.recycle();
  }

  public float getMaximum() {
    return maximum;
  }

  public void setMaximum(float maximum) {
    this.maximum = maximum;
    invalidate();
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
        resolveSize(defaultSize, heightMeasureSpec));
  }

  /**
   * The drawn share is kept within an empty and a full ring; a maximum of 0 or less draws none.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float inset = trackPaint.getStrokeWidth() / 2;
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    float diameter = Math.min(width, height) - 2 * inset;
    if (diameter <= 0) {
      return;
    }
    float left = getPaddingLeft() + (width - diameter) / 2;
    float top = getPaddingTop() + (height - diameter) / 2;
    ringBounds.set(left, top, left + diameter, top + diameter);
    canvas.drawOval(ringBounds, trackPaint);
    if (maximum > 0 && progress > 0) {
      float share = Math.min(1f, progress / maximum);
      canvas.drawArc(ringBounds, -90, 360f * share, false, progressPaint);
    }
  }
}
