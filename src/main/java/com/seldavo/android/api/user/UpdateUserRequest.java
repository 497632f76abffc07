/*
 * Builds the request body from a User before the request is constructed, then parses the reply
 * twice. It reads the reply once with org.json to build the returned User and once with Gson to
 * get location values, which are stored on the Account singleton. Only after that store is the
 * listener told of success. Errors and failures pass straight through to the listener.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.home.Location;
import com.seldavo.android.database.entities.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the user's profile as JSON to "/user", stores the location the server returns and reports
 * the updated User, read from a "user" object or, without one, from the whole body.
 */
public class UpdateUserRequest extends Request {

	public Listener listener;

	public UpdateUserRequest(Context context, User user) {
		// toBody runs before the superclass constructor, so the body is fixed when the request is
		// created, and later changes to user are not sent.
		super(context, "/user", toBody(user));
	}

	/**
	 * The user's JSON form; "{}" if it cannot be built.
	 */
	public static String toBody(User user) {
		try {
			// Any exception from toJSONObject, and a null result, both lead to the "{}" fallback
			// below.
			JSONObject jsonObject = user.toJSONObject();
			if (jsonObject != null) {
				return jsonObject.toString();
			}
		} catch (Exception ignored) {
		}
		// For example, a user whose JSON form cannot be built is sent as {}.
		return new JSONObject().toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// optJSONObject returns null when "user" is missing or is not an object. A reply such
			// as {"name": "x"} is therefore read as the user itself.
			JSONObject userJsonObject = jsonObject.optJSONObject("user");
			User user = new User(userJsonObject != null ? userJsonObject : jsonObject);
			// The location fields come at the top level of the answer; stored as LoginRequest stores them.
			Location location = new Gson().fromJson(response, Location.class);
			// The six setters run in order on the same Account instance, so a listener called
			// afterwards sees all of them.
			Account.getInstance(context).setHomeCityLocation(location.getHomeCity());
			Account.getInstance(context).setHomeCountryLocation(location.getHomeCountry());
			Account.getInstance(context).setCurrentCityLocation(location.getCurrentCity());
			Account.getInstance(context).setCurrentCountryLocation(location.getCurrentCountry());
			Account.getInstance(context).setLatitudeLocation(location.getLatitude());
			Account.getInstance(context).setLongitudeLocation(location.getLongitude());
			listener.onUpdateUserSuccess(user);
		} catch (JSONException e) {
			// A reply that is not a JSON object fails here, before any location is stored.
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
