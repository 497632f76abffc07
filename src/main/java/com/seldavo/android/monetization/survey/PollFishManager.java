/*
 * Runs PollFish in custom mode and tracks survey availability in one static flag. load()
 * configures the SDK, hides its panel and wires listeners: a received survey sets the flag and
 * shows a toast, while not available, not eligible, closed and completed clear it. show() opens
 * the panel only when the flag is set and PollFish reports itself present.
 */
package com.seldavo.android.monetization.survey;

import android.app.Activity;

import com.pollfish.main.PollFish;
import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.ToastManager;

/**
 * Custom PollFish Manager.
 */
public class PollFishManager {

  public static boolean available;

  public static boolean isAvailable() {
    return available;
  }

  public static void load(Activity activity, boolean forceLoad) {
    // A pending survey is kept unless forceLoad asks for a fresh init.
    if (!PollFishManager.available || forceLoad) {
      String apiKey = activity.getString(R.string.pollfish);

      PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(apiKey);
      paramsBuilder.requestUUID(Account.getInstance(activity).getPollFishId());
      paramsBuilder.customMode(true);

      // Release mode is on only for the "xload-production" build; every other build runs with it
      // off.
      if (Config.Build.getBuild().equals("xload-production")) {
        paramsBuilder.releaseMode(true);
      } else {
        paramsBuilder.releaseMode(false);
      }

      paramsBuilder.pollfishReceivedSurveyListener( (surveyInfo) -> {
            PollFishManager.available = true;
            ToastManager.show(activity, R.string.pollfish_survey_is_now_available);
          });

      paramsBuilder.pollfishSurveyNotAvailableListener(() -> available = false);
      paramsBuilder.pollfishUserNotEligibleListener(() -> available = false);
      paramsBuilder.pollfishClosedListener(() -> available = false);
      paramsBuilder.pollfishCompletedSurveyListener((surveyInfo) -> available = false);

      PollFish.initWith(activity, paramsBuilder);
      PollFish.hide();
    }
  }

  public static void show(Activity activity) {
    if (isAvailable() && PollFish.isPollfishPresent()) {
      PollFish.show();
    } else {
      // Clearing the flag lets the next load() run without forceLoad.
      available = false;
      ToastManager.show(activity, R.string.survey_failed_to_load);
    }
  }

}
