// Stand-in for the TheoremReach SDK (theoremreach.com.theoremreach.TheoremReachMomentListener), which the registry does not serve.
package theoremreach.com.theoremreach;

public interface TheoremReachMomentListener {
  void onMomentSurveyClosed();

  void onMomentSurveyCompleted();

  void onMomentSurveyNotEligible();

  void onMomentSurveyOpened();

  void onMomentSurveyReceived(int surveyLength);
}
