/*
 * Calls /user/get-email with no body and returns the email field of the JSON reply to a Listener;
 * a body that is not valid JSON is logged and rerouted to the failure callback.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEmailRequest extends Request {

	public Listener listener;

	public GetEmailRequest(Context context) {
		super(context, "/user/get-email");
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optString yields an empty string when "email" is absent, so a reply of {} still
			// reaches onGetEmailSuccess with "".
			String email = jsonObject.optString("email");
			listener.onGetEmailSuccess(email);
		} catch (JSONException e) {
			XLog.d(GetEmailRequest.class, "onRequestSuccess", e);
			// Going through onRequestFailed sends parse errors and transport failures down the
			// same onGetEmailFailed path.
			onRequestFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onGetEmailError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onGetEmailFailed(exception);
	}

	public interface Listener {
		void onGetEmailSuccess(String email);

		void onGetEmailError(Error error);

		void onGetEmailFailed(Exception exception);
	}
}
