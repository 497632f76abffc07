/*
 * Persists a retry count and a countdown remainder for each EarnXLoadType in one private
 * SharedPreferences file, reached through a lazily created shared instance. The load type's tag
 * key holds the retry count and its time key holds the remaining milliseconds.
 */
package com.seldavo.android.monetization.reward_videos.libs.captcha;

import android.content.Context;
import android.content.SharedPreferences;

public class CaptchaStorage {

  public static CaptchaStorage instance;
  public static String preferencesName = "com.seldavo.android.CaptchaStorage";
  public static int defaultRetryCount = 3;
  public SharedPreferences.Editor editor;
  public SharedPreferences preferences;

  public CaptchaStorage(Context context) {
    this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    this.editor = this.preferences.edit();
  }

  /**
   * The first caller's context builds the instance; contexts passed later are ignored.
   */
  public static CaptchaStorage getInstance(Context context) {
    if (instance == null) {
      instance = new CaptchaStorage(context);
    }

    return instance;
  }

  public void clear() {
    editor.clear();
    editor.commit();
  }

  /**
   * A missing value yields 3 without writing anything; a stored negative, say -1, is overwritten
   * with 3 and 3 is returned.
   */
  public int getRetry(EarnXLoadType earnType) {
    int retry = preferences.getInt(earnType.getTag(), defaultRetryCount);
    if (retry < 0) {
      editor.putInt(earnType.getTag(), defaultRetryCount);
      editor.commit();
      retry = defaultRetryCount;
    }

    return retry;
  }

  public long getTimer(EarnXLoadType earnType) {
    return preferences.getLong(earnType.getTime(), 0);
  }

  public void resetRetry(EarnXLoadType earnType) {
    editor.putInt(earnType.getTag(), defaultRetryCount);
    editor.commit();
  }

  public void setRetry(EarnXLoadType earnType, int retry) {
    editor.putInt(earnType.getTag(), retry);
    editor.commit();
  }

  /**
   * Written with apply, so the value reaches disk asynchronously, unlike the commit used by the
   * retry setters; CaptchaTimer calls this on every tick.
   */
  public void setTimer(EarnXLoadType earnType, long retry) {
    editor.putLong(earnType.getTime(), retry);
    editor.apply();
  }

}
