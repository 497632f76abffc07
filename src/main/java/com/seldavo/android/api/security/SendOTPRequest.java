/*
 * Posts the given JSON object, as text from toString, to /user/send-otp and relays the outcome to
 * a Listener; the success body is ignored, so a success callback only signals that the server
 * accepted the call.
 */
package com.seldavo.android.api.security;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONObject;

public class SendOTPRequest extends Request {

	/**
	 * Read by every callback without a null check, so it needs to be set before the request
	 * completes.
	 */
	public Listener listener;

	public SendOTPRequest(Context context, JSONObject jsonObject) {
		super(context, "/user/send-otp", jsonObject.toString());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		listener.onSendOTPSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onSendOTPError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onSendOTPFailed(exception);
	}

	public interface Listener {
		void onSendOTPSuccess();

		void onSendOTPError(Error error);

		void onSendOTPFailed(Exception exception);
	}
}
