// Stand-in for CircleSeekBar (io.feeeei.circleseekbar.CircleSeekBar), which the registry does not serve.
package io.feeeei.circleseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, clockwise from the top, shows the current process out of the maximum. The arc
 * uses the theme's accent color over a light grey track. It draws only; the app makes it read-only
 * through its own touch listener.
 */
public class CircleSeekBar extends View {
  private static final int TRACK_COLOR = 0xFFE0E0E0;
  private static final int DEFAULT_SIZE_DP = 48;
  private static final float RING_WIDTH_DP = 4;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF ringBounds = new RectF();
  private int maxProcess = 100;
  private int curProcess;

  public CircleSeekBar(Context context) {
    this(context, null);
  }

  public CircleSeekBar(Context context, AttributeSet attrs) {
    // No layout attributes are read, so the ring width and colors are fixed, whereas CircleSeekBar
    // takes them from its own attributes.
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

  /**
   * Stored as given, so it may be set before or after the maximum; drawing keeps the arc within an
   * empty and a full ring.
   */
  public void setCurProcess(int curProcess) {
    this.curProcess = curProcess;
    invalidate();
  }

  public void setMaxProcess(int maxProcess) {
    this.maxProcess = maxProcess;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
        resolveSize(defaultSize, heightMeasureSpec));
  }

  /**
   * No pointer knob is drawn and touch does not move the arc, unlike CircleSeekBar, which lets the
   * user drag it.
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
    if (maxProcess > 0 && curProcess > 0) {
      float share = Math.min(1f, (float) curProcess / maxProcess);
      canvas.drawArc(ringBounds, -90, 360f * share, false, progressPaint);
    }
  }
}
