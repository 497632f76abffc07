/*
 * Sends the chosen PIN in a small JSON body and reports success, error or failure to the listener.
 * A success passes no data on, so the reply body is never read.
 */
package com.seldavo.android.api.user.pin;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the chosen PIN as {"pin": pin} to "/user/pin/save"; success carries no data.
 */
public class SavePINRequest extends Request {

	public Listener listener;

	public SavePINRequest(Context context, String pin) {
		super(context, "/user/pin/save", toBody(pin));
	}

	public static String toBody(String pin) {
		JSONObject jsonObject = new JSONObject();
		try {
			// org.json removes the key when the value is null, so a null pin sends {}. For a
			// string value, put does not throw.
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
		// The response text is ignored; any success reply counts.
		listener.onSavePINSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onSavePINError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onSavePINFailed(exception);
	}

	public interface Listener {
		void onSavePINSuccess();

		void onSavePINError(Error error);

		void onSavePINFailed(Exception exception);
	}
}
