// Stand-in for the TheoremReach SDK (theoremreach.com.theoremreach.TheoremReachSurveyAvailableListener), which the registry does not serve.
package theoremreach.com.theoremreach;

/**
 * Told whether a survey is available, each time that is checked.
 */
public interface TheoremReachSurveyAvailableListener {
  void theoremreachSurveyAvailable(boolean surveyAvailable);
}
