/*
 * Asks /user/is-mobile-verified, sending no request body, whether the user's mobile number is
 * verified and reports a boolean to a Listener; errors and failures are passed through as they
 * arrive.
 */
package com.seldavo.android.api.security;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class IsMobileVerifiedRequest extends Request {

	public Listener listener;

	public IsMobileVerifiedRequest(Context context) {
		super(context, "/user/is-mobile-verified");
	}

	@Override
	public void onRequestSuccess(String response) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			// getBoolean throws when the key is missing or is not a boolean; a body of {} lands in
			// the catch below.
			boolean mobileVerify = jsonObject.getBoolean("is_mobile_verified");
			listener.onIsMobileVerifiedSuccess(mobileVerify);
		} catch (JSONException e) {
			XLog.d(IsMobileVerifiedRequest.class, "onRequestSuccess", e.getMessage());
			// A parse failure is reported as success with false rather than through the failure
			// callback, so the listener sees it the same way as an unverified number.
			listener.onIsMobileVerifiedSuccess(false);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onIsMobileVerifiedError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onIsMobileVerifiedFailed(exception);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void onIsMobileVerifiedSuccess(boolean verified);

		void onIsMobileVerifiedError(Error error);

		void onIsMobileVerifiedFailed(Exception exception);
	}
}
