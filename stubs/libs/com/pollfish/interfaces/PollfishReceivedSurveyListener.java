// Stand-in for the Pollfish SDK 5.x (com.pollfish.interfaces.PollfishReceivedSurveyListener), which the registry does not serve.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishReceivedSurveyListener {
  void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
