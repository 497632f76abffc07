/*
 * Runs PollFish as a rewarded offerwall and tracks availability in one static flag that show()
 * reads. load() builds parameters with reward and offerwall modes, the account's PollFish id, and
 * release mode for the "xload-production" build only. It then registers listeners: a received
 * survey sets the flag, while not available, not eligible, closed and completed each clear it.
 * show() opens PollFish only when the flag is set and the SDK reports itself present.
 */
package com.seldavo.android.monetization.survey;

import android.app.Activity;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;
import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.ToastManager;

/**
 * Custom PollFishOfferwall Manager.
 */
public class PollFishOfferwallManager {

  public static boolean available;

  public static boolean setAvailable(boolean b) {
    available = b;
    return b;
  }

  public static boolean isAvailable() {
    return available;
  }

  public static void load(Activity activity, boolean reload) {
    // With a survey already available the call does nothing unless reload is true.
    if (!PollFishOfferwallManager.isAvailable() || reload) {
      String apiKey = activity.getString(R.string.pollfish);

      PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(apiKey);
      paramsBuilder.rewardMode(true);
      paramsBuilder.offerWallMode(true);
      paramsBuilder.requestUUID(Account.getInstance(activity).getPollFishId());

      if (Config.Build.getBuild().equals("xload-production")) {
        paramsBuilder.releaseMode(true);
      } else {
        paramsBuilder.releaseMode(false);
      }

      paramsBuilder.pollfishReceivedSurveyListener(new PollfishReceivedSurveyListener() {
        @Override
        public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
          // No toast here, unlike PollFishManager; the flag alone tells show() that a survey can
          // open.
          PollFishOfferwallManager.setAvailable(true);
        }
      });

      paramsBuilder.pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
        @Override
        public void onPollfishSurveyNotAvailable() {
          PollFishOfferwallManager.setAvailable(false);
        }
      });

      paramsBuilder.pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
        @Override
        public void onUserNotEligible() {
          PollFishOfferwallManager.setAvailable(false);
        }
      });

      // Closing without completing also clears the flag, so a closed survey counts as gone until a
      // new one is received.
      paramsBuilder.pollfishClosedListener(new PollfishClosedListener() {
        @Override
        public void onPollfishClosed() {
          PollFishOfferwallManager.setAvailable(false);
        }
      });

      paramsBuilder.pollfishCompletedSurveyListener(new PollfishCompletedSurveyListener() {
        @Override
        public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
          PollFishOfferwallManager.setAvailable(false);
        }
      });

      paramsBuilder.build();
      // Unlike PollFishManager, the panel is not hidden after init.
      PollFish.initWith(activity, paramsBuilder);
    }
  }

  public static void show(Activity activity) {
    if (isAvailable() && PollFish.isPollfishPresent()) {
      PollFish.show();
    } else {
      // The flag is cleared on failure, so a later load() reinitializes even without reload.
      available = false;
      ToastManager.show(activity, R.string.survey_failed_to_load);
    }
  }

}
