/*
 * Counts down the remaining wait for one EarnXLoadType in one-second ticks, starting from the
 * milliseconds CaptchaStorage holds. Each tick writes the remainder back, so a timer built later
 * resumes where this one stopped. Finishing stores 0 and tells the optional listener.
 */
package com.seldavo.android.monetization.reward_videos.libs.captcha;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class CaptchaTimer extends CountDownTimer {

  public Context context;
  public EarnXLoadType loadType;
  public Listener listener;

  public CaptchaTimer(Context context, EarnXLoadType loadType) {
    // A stored 0 gives a zero-length countdown, which finishes as soon as start() is called.
    super(CaptchaStorage.getInstance(context).getTimer(loadType), TimeUnit.SECONDS.toMillis(1));
    this.context = context;
    this.loadType = loadType;
  }

  @Override
  public void onFinish() {
    CaptchaStorage.getInstance(this.context).setTimer(this.loadType, 0);

    if (listener != null) {
      listener.onRetryFinish(this.loadType);
    }
  }

  @Override
  public void onTick(long millisUnitFinished) {
    CaptchaStorage.getInstance(this.context).setTimer(this.loadType, millisUnitFinished);
    if (listener != null) {
      listener.onRetryTimer(this.loadType, millisUnitFinished);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onRetryFinish(EarnXLoadType loadType);

    void onRetryTimer(EarnXLoadType loadType, long millisUnitFinished);
  }

}
