package com.seldavo.android.api.user;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.database.entities.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the user's profile as JSON to "/user" and reports the updated User the server returns,
 * read from a "user" object or, without one, from the whole body.
 */
public class UpdateUserRequest extends Request {

	public Listener listener;

	public UpdateUserRequest(Context context, User user) {
		super(context, "/user", toBody(user));
	}

	/**
	 * The user's JSON form; "{}" if it cannot be built.
	 */
	public static String toBody(User user) {
		try {
			JSONObject jsonObject = user.toJSONObject();
			if (jsonObject != null) {
				return jsonObject.toString();
			}
		} catch (Exception ignored) {
		}
		return new JSONObject().toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject userJsonObject = jsonObject.optJSONObject("user");
			User user = new User(userJsonObject != null ? userJsonObject : jsonObject);
			listener.onUpdateUserSuccess(user);
		} catch (JSONException e) {
			listener.onUpdateUserFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onUpdateUserError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onUpdateUserFailed(exception);
	}

	public interface Listener {
		void onUpdateUserSuccess(User user);

		void onUpdateUserError(Error error);

		void onUpdateUserFailed(Exception exception);
	}
}
