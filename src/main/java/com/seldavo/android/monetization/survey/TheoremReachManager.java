/*
 * Sets up TheoremReach surveys for the signed-in account and shows its reward center. load()
 * initializes the SDK with the API key, the account's TheoremReach id and the activity, and styles
 * the navigation bar. It also shows a toast when a survey becomes available and runs itself again
 * when a moment survey closes or completes. getTheoremReach() caches the SDK instance for those
 * calls, while isReady() and show() ask TheoremReach.getInstance() directly; onPause() and
 * onResume() forward activity lifecycle events.
 */
package com.seldavo.android.monetization.survey;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.seldavo.android.R;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.ToastManager;

import theoremreach.com.theoremreach.TheoremReach;
import theoremreach.com.theoremreach.TheoremReachMomentListener;

/**
 * Custom TheoremReach Manager.
 */
public class TheoremReachManager {

  public static TheoremReach theoremReach;

  public static TheoremReach getTheoremReach() {
    if (theoremReach == null) {
      theoremReach = TheoremReach.getInstance();
    }

    return theoremReach;
  }

  public static boolean isReady() {
    return TheoremReach.getInstance().isSurveyAvailable();
  }

  public static void load(Activity activity) {
    String apiKey = activity.getString(R.string.theorem_reach);
    String userId = Account.getInstance(activity).getTheoremReachId();

    TheoremReach.initWithApiKeyAndUserIdAndActivityContext(apiKey, userId, activity);
    applyNavigationStyle(activity);

    getTheoremReach().setTheoremReachSurveyAvailableListener( (isAvailable) -> {
          if (isAvailable) {
            ToastManager.show(activity, R.string.theorem_reach_survey_is_now_available);
          }
        });

    getTheoremReach().setTheoremReachMomentListener(new TheoremReachMomentListener() {
      @Override
      public void onMomentSurveyClosed() {
        // Reloading re-runs the whole init, restyles the bar and replaces both listeners.
        TheoremReachManager.load(activity);
      }

      @Override
      public void onMomentSurveyCompleted() {
        TheoremReachManager.load(activity);
      }

      @Override
      public void onMomentSurveyNotEligible() {

      }

      @Override
      public void onMomentSurveyOpened() {

      }

      @Override
      public void onMomentSurveyReceived(int i) {

      }
    });

  }

  public static void onPause() {
    getTheoremReach().onPause();
  }

  public static void onResume(Activity activity) {
    getTheoremReach().onResume(activity);
  }

  public static void show(Context context) {
    if (isReady()) {
      TheoremReach.getInstance().showRewardCenter();
    } else {
      // Nothing opens when no survey is available; the user only sees a toast.
      ToastManager.show(context, R.string.survey_is_not_yet_ready);
    }
  }

  public static void applyNavigationStyle(Activity activity) {
    String title = activity.getString(R.string.xload_survey);
    getTheoremReach().setNavigationBarText(title);

    // Masking drops the alpha byte so six hex digits remain; for example 0xFF2196F3 becomes
    // 0x2196F3 and formats as "#2196F3".
    int colorId = ContextCompat.getColor(activity, R.color.blue) & 0x00FFFFFF;
    String color = String.format("#%06X", colorId);
    getTheoremReach().setNavigationBarColor(color);

    int textColorId = ContextCompat.getColor(activity, R.color.white) & 0x00FFFFFF;
    String textColor = String.format("#%06X", textColorId);
    getTheoremReach().setNavigationBarTextColor(textColor);
  }

}
