/*
 * Posts the given JSON object as text to /user/verify-mobile and maps the three outcomes onto a
 * Listener; the success body is discarded, so success carries no data.
 */
package com.seldavo.android.api.security;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONObject;

public class VerifyMobileRequest extends Request {

	/**
	 * Dereferenced in every callback without a check, so setListener has to run before the
	 * response arrives.
	 */
	public Listener listener;

	public VerifyMobileRequest(Context context, JSONObject jsonObject) {
		super(context, "/user/verify-mobile", jsonObject.toString());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		listener.onVerifyMobileSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onVerifyMobileError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onVerifyMobileFailed(exception);
	}

	public interface Listener {
		void onVerifyMobileSuccess();

		void onVerifyMobileError(Error error);

		void onVerifyMobileFailed(Exception exception);
	}
}
