/*
 * Registers a user by posting the parameters' string form to /user/register and hands the reply's
 * "action" value to a Listener; invalid JSON is logged and routed through onRequestFailed to the
 * failure callback.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will call the API
 * to register the user
 */
public class RegisterUserRequest extends Request {

	/**
	 * Read by every callback without a null check, so it must be set before the request completes.
	 */
	public Listener listener;

	public RegisterUserRequest(Context context, CommonRegistrationParameters commonRegistrationParameters) {
		super(context, "/user/register", commonRegistrationParameters.toString());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optString gives an empty string when "action" is missing, so a reply of {} reports
			// success with "".
			String action = jsonObject.optString("action");
			listener.onRegisterUserSuccess(action);
		} catch (JSONException e) {
			XLog.d(RegisterUserRequest.class, "onRequestSuccess", e);
			onRequestFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onRegisterUserError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onRegisterUserFailed(exception);
	}

	public interface Listener {
		void onRegisterUserSuccess(String action);

		void onRegisterUserError(Error error);

		void onRegisterUserFailed(Exception exception);
	}
}
