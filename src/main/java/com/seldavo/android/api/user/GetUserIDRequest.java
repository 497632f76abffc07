/*
 * Fetches the user's numeric id from /user/get-id and passes it to a Listener; bodies that fail to
 * parse are routed to the failure callback through onRequestFailed.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will call the API
 * to fetch the user ID
 */
public class GetUserIDRequest extends Request {

	/**
	 * Used without a null check in all callbacks, so set it before the request completes.
	 */
	public Listener listener;

	public GetUserIDRequest(Context context) {
		super(context, "/user/get-id");
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optLong returns 0 when "id" is missing or not numeric, so {} produces
			// onGetUserIDSuccess(0) rather than a failure.
			long userID = jsonObject.optLong("id");
			listener.onGetUserIDSuccess(userID);
		} catch (JSONException e) {
			onRequestFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onGetUserIDError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onGetUserIDFailed(exception);
	}

	public interface Listener {
		void onGetUserIDSuccess(long userID);

		void onGetUserIDError(Error error);

		void onGetUserIDFailed(Exception exception);
	}
}
