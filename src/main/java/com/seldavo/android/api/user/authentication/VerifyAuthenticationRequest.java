/*
 * Calls the verify endpoint with no body and turns the reply into one boolean for the listener.
 * Any reply body that cannot give that boolean becomes false, never a failure. Only errors
 * reported by the Request base class reach the error and failure callbacks.
 */
package com.seldavo.android.api.user.authentication;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks "/user/authentication/verify" whether the stored authentication is still verified and
 * reports a single boolean.
 */
public class VerifyAuthenticationRequest extends Request {

	public Listener listener;

	public VerifyAuthenticationRequest(Context context) {
		// Uses the two-argument constructor, so no body is sent.
		super(context, "/user/authentication/verify");
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			// A body without a boolean "is_verified" is reported as success with false, so the
			// user is asked for the PIN again.
			JSONObject jsonObject = new JSONObject(response);
			// org.json's getBoolean also accepts the strings "true" and "false" in any case, so
			// {"is_verified": "TRUE"} counts as verified.
			boolean verified = jsonObject.getBoolean("is_verified");
			listener.onVerifyAuthenticationSuccess(verified);
		} catch (JSONException e) {
			// Logs the parse message only, with no body content.
			XLog.d(VerifyAuthenticationRequest.class, "onRequestSuccess", e.getMessage());
			listener.onVerifyAuthenticationSuccess(false);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onVerifyAuthenticationError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onVerifyAuthenticationFailed(exception);
	}

	public interface Listener {
		void onVerifyAuthenticationSuccess(boolean isVerified);

		void onVerifyAuthenticationError(Error error);

		void onVerifyAuthenticationFailed(Exception exception);
	}
}
