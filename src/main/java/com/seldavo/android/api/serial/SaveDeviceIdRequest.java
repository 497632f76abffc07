/*
 * Wraps a device id in a {"device_id": ...} JSON body, posts it to /device-id/save and forwards
 * the result to a Listener set with setLister; a success carries no data.
 */
package com.seldavo.android.api.serial;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.user.LoginRequest;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveDeviceIdRequest extends Request {

	public Listener listener;

	public SaveDeviceIdRequest(Context context, String deviceId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("device_id", deviceId);

			// Reached only if the put succeeds; when put throws, the exception is just logged and
			// setRequest is never called, leaving the request without an endpoint or body.
			setRequest(context, "/device-id/save", jsonObject.toString());
		} catch (JSONException e) {
			XLog.d(LoginRequest.class, e.getMessage());
		}
	}

	public void setLister(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		listener.onDeviceIdSuccess();
	}

	@Override
	public void onRequestError(Error error) {
		listener.onDeviceIdError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onDeviceIdFailed(exception);
	}

	public interface Listener {
		void onDeviceIdSuccess();

		void onDeviceIdError(Error error);

		void onDeviceIdFailed(Exception exception);
	}
}
