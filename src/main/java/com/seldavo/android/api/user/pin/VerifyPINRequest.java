/*
 * Sends the entered PIN as JSON and parses the success reply with Gson into an AdsResponse for the
 * listener. Parse problems are reported through the same failure callback as transport failures.
 */
package com.seldavo.android.api.user.pin;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.in_house_ads.AdsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the entered PIN as {"pin": pin} to "/user/pin/verify" and reports the reply, which may
 * carry an in-house ad under "ads".
 */
public class VerifyPINRequest extends Request {

	public Listener listener;

	public VerifyPINRequest(Context context, String pin) {
		super(context, "/user/pin/verify", toBody(pin));
	}

	public static String toBody(String pin) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null pin leaves the object empty, so the body sent is {}.
			jsonObject.put("pin", pin);
		} catch (JSONException ignored) {
		}
		return jsonObject.toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			// Gson returns null for an empty body, so such a reply reaches onVerifyPINSuccess as a
			// null AdsResponse.
			AdsResponse adsResponse = new Gson().fromJson(response, AdsResponse.class);
			listener.onVerifyPINSuccess(adsResponse);
		} catch (Exception e) {
			// Catches any exception, including Gson's runtime parse errors, so malformed JSON
			// shows up as a failure rather than a crash.
			listener.onVerifyPINFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onVerifyPINError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onVerifyPINFailed(exception);
	}

	public interface Listener {
		void onVerifyPINSuccess(AdsResponse response);

		void onVerifyPINError(Error error);

		void onVerifyPINFailed(Exception exception);
	}
}
