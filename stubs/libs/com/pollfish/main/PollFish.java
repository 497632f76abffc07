// Stand-in for the Pollfish SDK 5.x (com.pollfish.main.PollFish), which the registry does not serve.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

/**
 * Pollfish without a network. initWith receives a survey at once (reported on the main looper to
 * the listeners of the latest initWith); show displays nothing and reports that survey completed
 * and the panel closed, after which no survey is present until the next initWith.
 */
public final class PollFish {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static ParamsBuilder params;
  private static SurveyInfo survey;
  private static boolean hidden;

  private PollFish() {
  }

  public static void initWith(Activity activity, final ParamsBuilder paramsBuilder) {
    params = paramsBuilder;
    survey = null;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // A later initWith replaced these params; its own post reports instead.
        if (params != paramsBuilder) {
          return;
        }
        survey = new SurveyInfo();
        if (paramsBuilder.receivedSurveyListener != null) {
          paramsBuilder.receivedSurveyListener.onPollfishSurveyReceived(survey);
        }
      }
    });
  }

  public static boolean isPollfishPresent() {
    return survey != null;
  }

  /**
   * This only sets a flag that nothing reads, unlike Pollfish, which takes its panel off the
   * screen.
   */
  public static void hide() {
    hidden = true;
  }

  /**
   * Does nothing when no survey is present.
   */
  public static void show() {
    final SurveyInfo shown = survey;
    final ParamsBuilder shownParams = params;
    if (shown == null || shownParams == null) {
      return;
    }
    hidden = false;
    survey = null;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (shownParams.completedSurveyListener != null) {
          shownParams.completedSurveyListener.onPollfishSurveyCompleted(shown);
        }
        hidden = true;
        if (shownParams.closedListener != null) {
          shownParams.closedListener.onPollfishClosed();
        }
      }
    });
  }

  /**
   * Options and listeners for initWith. Every setter returns the builder; build returns it too.
   */
  public static class ParamsBuilder {
    /**
     * The key and the mode flags are stored but never read, whereas Pollfish sends the key with
     * its survey request and changes which survey and panel appear by these modes.
     */
    private final String apiKey;
    private boolean rewardMode;
    private boolean offerWallMode;
    private boolean customMode;
    private boolean releaseMode;
    private String requestUUID;
    private PollfishReceivedSurveyListener receivedSurveyListener;
    /**
     * This listener and the next are stored but never called, unlike Pollfish, which calls them
     * when no survey is available or the user is not eligible.
     */
    private PollfishSurveyNotAvailableListener surveyNotAvailableListener;
    private PollfishUserNotEligibleListener userNotEligibleListener;
    private PollfishClosedListener closedListener;
    private PollfishCompletedSurveyListener completedSurveyListener;

    public ParamsBuilder(String apiKey) {
      this.apiKey = apiKey;
    }

    public ParamsBuilder rewardMode(boolean rewardMode) {
      this.rewardMode = rewardMode;
      return this;
    }

    public ParamsBuilder offerWallMode(boolean offerWallMode) {
      this.offerWallMode = offerWallMode;
      return this;
    }

    public ParamsBuilder customMode(boolean customMode) {
      this.customMode = customMode;
      return this;
    }

    public ParamsBuilder releaseMode(boolean releaseMode) {
      this.releaseMode = releaseMode;
      return this;
    }

    public ParamsBuilder requestUUID(String requestUUID) {
      this.requestUUID = requestUUID;
      return this;
    }

    public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener listener) {
      this.receivedSurveyListener = listener;
      return this;
    }

    public ParamsBuilder pollfishSurveyNotAvailableListener(
        PollfishSurveyNotAvailableListener listener) {
      this.surveyNotAvailableListener = listener;
      return this;
    }

    public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
      this.userNotEligibleListener = listener;
      return this;
    }

    public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
      this.closedListener = listener;
      return this;
    }

    public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
      this.completedSurveyListener = listener;
      return this;
    }

    public ParamsBuilder build() {
      return this;
    }
  }
}
