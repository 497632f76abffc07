// Stand-in for the TheoremReach SDK (theoremreach.com.theoremreach.TheoremReach), which the registry does not serve.
package theoremreach.com.theoremreach;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * TheoremReach without a network. One instance per process. Each init makes a survey available
 * (told to the availability listener on the main looper); showRewardCenter shows nothing and
 * reports the survey completed and closed, after which none is available until the next init.
 */
public final class TheoremReach {
  private static final TheoremReach instance = new TheoremReach();

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private String apiKey;
  private String userId;
  private Activity activity;
  private boolean surveyAvailable;
  private boolean availabilityCheckPending;
  private TheoremReachSurveyAvailableListener surveyAvailableListener;
  private TheoremReachMomentListener momentListener;
  private String navigationBarText;
  private String navigationBarColor;
  private String navigationBarTextColor;

  private TheoremReach() {
  }

  public static TheoremReach getInstance() {
    return instance;
  }

  public static void initWithApiKeyAndUserIdAndActivityContext(String apiKey, String userId,
      Activity activity) {
    instance.apiKey = apiKey;
    instance.userId = userId;
    instance.activity = activity;
    instance.surveyAvailable = false;
    // Inits made before the pending check runs share its one result.
    if (instance.availabilityCheckPending) {
      return;
    }
    instance.availabilityCheckPending = true;
    instance.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        instance.availabilityCheckPending = false;
        instance.surveyAvailable = true;
        if (instance.surveyAvailableListener != null) {
          instance.surveyAvailableListener.theoremreachSurveyAvailable(true);
        }
      }
    });
  }

  public boolean isSurveyAvailable() {
    return surveyAvailable;
  }

  public void setTheoremReachSurveyAvailableListener(TheoremReachSurveyAvailableListener listener) {
    this.surveyAvailableListener = listener;
  }

  public void setTheoremReachMomentListener(TheoremReachMomentListener listener) {
    this.momentListener = listener;
  }

  public void onPause() {
    activity = null;
  }

  public void onResume(Activity activity) {
    this.activity = activity;
  }

  /**
   * Does nothing when no survey is available.
   */
  public void showRewardCenter() {
    if (!surveyAvailable) {
      return;
    }
    surveyAvailable = false;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        TheoremReachMomentListener listener = momentListener;
        if (listener != null) {
          listener.onMomentSurveyCompleted();
          listener.onMomentSurveyClosed();
        }
      }
    });
  }

  /**
   * Navigation bar text and colors are only stored and never read in this stub, while the real SDK
   * applies them to the reward center screen it opens, which this stub never shows.
   */
  public void setNavigationBarText(String text) {
    this.navigationBarText = text;
  }

  public void setNavigationBarColor(String color) {
    this.navigationBarColor = color;
  }

  public void setNavigationBarTextColor(String textColor) {
    this.navigationBarTextColor = textColor;
  }
}
