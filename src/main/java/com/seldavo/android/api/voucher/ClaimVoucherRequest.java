/*
 * Sends a voucher code and reports the outcome to the listener with no parsing. Its callback names
 * differ from the other requests (onClaimError, onClaimFailed), so implementers must use these
 * exact names.
 */
package com.seldavo.android.api.voucher;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {"code": code} to "/voucher/claim" to credit the voucher; success carries no data.
 */
public class ClaimVoucherRequest extends Request {

	public Listener listener;

	public ClaimVoucherRequest(Context context, String code) {
		super(context, "/voucher/claim", toBody(code));
	}

	public static String toBody(String code) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null code leaves the body as {}.
			jsonObject.put("code", code);
		} catch (JSONException ignored) {
		}
		return jsonObject.toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		// Success carries nothing, so a caller that wants the new balance must fetch it
		// separately.
		listener.onClaimVoucherSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onClaimError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onClaimFailed(exception);
	}

	public interface Listener {
		void onClaimVoucherSuccess();

		void onClaimError(Error error);

		void onClaimFailed(Exception exception);
	}
}
