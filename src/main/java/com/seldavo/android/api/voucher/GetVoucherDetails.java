/*
 * Sends a voucher code and turns the reply into a Voucher in two steps. org.json first picks
 * either the nested "voucher" object or the whole body, and Gson then maps that object's text onto
 * Voucher. Any problem in either step is reported as a failure.
 */
package com.seldavo.android.api.voucher;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.models.voucher.Voucher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts {"code": code} to "/voucher/details" and reports the voucher found, read from the
 * "voucher" object of the reply or, without one, from the whole body.
 */
public class GetVoucherDetails extends Request {

	public Listener listener;

	public GetVoucherDetails(Context context, String code) {
		super(context, "/voucher/details", toBody(code));
	}

	public static String toBody(String code) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null code removes the key, so the body sent is {}.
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
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Returns null when "voucher" is absent or not an object, for example {"voucher":
			// "x"}, and the whole body is then parsed instead.
			JSONObject voucherJsonObject = jsonObject.optJSONObject("voucher");
			Voucher voucher = new Gson().fromJson(
					(voucherJsonObject != null ? voucherJsonObject : jsonObject).toString(), Voucher.class);
			listener.onVoucherDetailsSuccess(voucher);
		} catch (Exception e) {
			// Catches JSONException from org.json and Gson's runtime exceptions alike.
			listener.onVoucherDetailsFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onVoucherDetailsError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onVoucherDetailsFailed(exception);
	}

	public interface Listener {
		void onVoucherDetailsSuccess(Voucher voucher);

		void onVoucherDetailsError(Error error);

		void onVoucherDetailsFailed(Exception exception);
	}
}
