// Stand-in for AVLoadingIndicatorView (com.wang.avi.Indicator), which the registry does not serve.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A drawable animation. Subclasses draw one frame with the given paint and make the animators that
 * move it; start runs those animators (made on the first start) and stop ends them.
 */
public abstract class Indicator extends Drawable implements Animatable {

  private final Paint paint = new Paint();
  private ArrayList<ValueAnimator> animators;
  private int alpha = 255;

  public Indicator() {
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  public abstract void draw(Canvas canvas, Paint paint);

  public abstract ArrayList<ValueAnimator> onCreateAnimators();

  public int getColor() {
    return paint.getColor();
  }

  public void setColor(int color) {
    paint.setColor(color);
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    draw(canvas, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    if (animators == null) {
      animators = onCreateAnimators();
    }
    if (animators == null || isRunning()) {
      return;
    }
    for (ValueAnimator animator : animators) {
      animator.start();
    }
    invalidateSelf();
  }

  @Override
  public void stop() {
    if (animators == null) {
      return;
    }
    for (ValueAnimator animator : animators) {
      if (animator.isStarted()) {
        animator.end();
      }
    }
  }

  @Override
  public boolean isRunning() {
    if (animators == null) {
      return false;
    }
    for (ValueAnimator animator : animators) {
      if (animator.isStarted()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Attaches a frame listener to one of the animators made in onCreateAnimators.
   */
  public void addUpdateListener(ValueAnimator animator,
      ValueAnimator.AnimatorUpdateListener updateListener) {
    animator.addUpdateListener(updateListener);
  }

  public int getWidth() {
    return getBounds().width();
  }

  public int getHeight() {
    return getBounds().height();
  }

  /**
   * Asks the host view to draw the next frame.
   */
  public void postInvalidate() {
    invalidateSelf();
  }
}
