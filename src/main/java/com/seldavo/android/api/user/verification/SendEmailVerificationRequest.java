/*
 * Sends an email address as {"email": email} and passes the outcome to the listener. There is no
 * parsing, so the success callback fires for any successful reply, whatever its body.
 */
package com.seldavo.android.api.user.verification;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks "/user/verification/send-email" to send a verification mail to {"email": email}; success
 * carries no data.
 */
public class SendEmailVerificationRequest extends Request {

	public Listener listener;

	public SendEmailVerificationRequest(Context context, String email) {
		super(context, "/user/verification/send-email", toBody(email));
	}

	public static String toBody(String email) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null email removes the key, so the body becomes {}. A string value makes put
			// succeed, so the catch is not reached for it.
			jsonObject.put("email", email);
		} catch (JSONException ignored) {
		}
		return jsonObject.toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		// The body is not read; the listener only learns that the call succeeded.
		listener.onSendEmailVerificationSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onSendEmailVerificationError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onSendEmailVerificationFailed(exception);
	}

	public interface Listener {
		void onSendEmailVerificationSuccess();

		void onSendEmailVerificationError(Error error);

		void onSendEmailVerificationFailed(Exception exception);
	}
}
