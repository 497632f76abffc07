// Stand-in for the Pollfish SDK 5.x (com.pollfish.interfaces.PollfishSurveyNotAvailableListener), which the registry does not serve.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
  void onPollfishSurveyNotAvailable();
}
