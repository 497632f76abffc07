// Stand-in for the Pollfish SDK 5.x (com.pollfish.classes.SurveyInfo), which the registry does not serve.
package com.pollfish.classes;

/**
 * Describes a received survey; the app reads nothing from it.
 */
public class SurveyInfo {
}
