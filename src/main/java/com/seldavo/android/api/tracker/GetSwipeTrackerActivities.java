/*
 * Builds a /swipe/track-activation URL carrying an activation value taken from isLoaded and
 * configures a request with no body; all three outcome callbacks are empty, so no caller is told
 * the result.
 */
package com.seldavo.android.api.tracker;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.URLFormatter;

public class GetSwipeTrackerActivities extends Request {
	public GetSwipeTrackerActivities(Context context, boolean isLoaded) {
		URLFormatter urlFormatter = new URLFormatter("/swipe/track-activation");
		urlFormatter.add("activation", isLoaded);
		setRequest(context, urlFormatter.getUrl());
	}

	@Override
	public void onRequestSuccess(String response) {

	}

	@Override
	public void onRequestError(Error error) {

	}

	@Override
	public void onRequestFailed(Exception exception) {

	}
}
