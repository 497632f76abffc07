/*
 * Logs a user in by posting email, password and the Android device id as JSON to /user/login. A
 * successful reply must contain an "ids" object: its ids are stored in Account, the "user" object
 * becomes a User for the Listener, and location fields are saved to Account afterwards. A reply
 * without "ids" becomes a default error, and JSON parse problems go to the failure callback.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.home.Ids;
import com.seldavo.android.api.response.home.Location;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends Request {
	public Listener listener;
	/**
	 * Kept for the Account lookups in onRequestSuccess and for building the default error message.
	 */
	public Context context;

	public LoginRequest(Context context, String email, String password) {
		try {
			this.context = context;
			//Adding user details.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("email", email);
			jsonObject.put("password", password);
			jsonObject.put("device_id", Device.getDeviceAndroidId(context));
			//Making the request
			setRequest(context, "/user/login", jsonObject.toString());
		} catch (JSONException e) {
			// A failed put is only logged; setRequest is skipped, so the request is left without
			// endpoint or body.
			XLog.d(LoginRequest.class, e.getMessage());
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			// With no listener or an empty body, nothing is parsed or stored and no callback runs.
			if (listener != null && !Validation.isEmpty(response)) {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject userJsonObject = jsonObject.optJSONObject("user");
				JSONObject locationObject = jsonObject.optJSONObject("location");

				Gson gson = new Gson();

				// Everything below depends on "ids": without it the user and location are ignored
				// and the listener gets the default error instead.
				if (jsonObject.optJSONObject("ids") != null) {
					Ids ids = gson.fromJson(jsonObject.optJSONObject("ids").toString(), Ids.class);

					if (ids != null) {
						Account.getInstance(context).setSwipeId(ids.getSwipe());
						Account.getInstance(context).setPollFishId(ids.getPollFish());
						Account.getInstance(context).setTheoremReachId(ids.getTheoremReach());
						Account.getInstance(context).setPaymentId(ids.getPayment());
					}

					if (userJsonObject != null) {
						User user = new User(userJsonObject);
						// is_pin_set is read from the top level of the reply, not from the user
						// object, and is false when absent.
						user.setPinSet(jsonObject.optBoolean("is_pin_set"));
						// Ids are already stored at this point, but location is saved only after
						// this call returns, so Account does not yet hold the new location while
						// the listener runs.
						listener.onLoginSuccess(user);
					}

					if (locationObject != null) {
						Location location = gson.fromJson(String.valueOf(locationObject), Location.class);
						Account.getInstance(context).setHomeCityLocation(location.getHomeCity());
						Account.getInstance(context).setHomeCountryLocation(location.getHomeCountry());
						Account.getInstance(context).setCurrentCityLocation(location.getCurrentCity());
						Account.getInstance(context).setCurrentCountryLocation(location.getCurrentCountry());
						Account.getInstance(context).setLatitudeLocation(location.getLatitude());
						Account.getInstance(context).setLongitudeLocation(location.getLongitude());
					}
				} else {
					onRequestError(Error.getDefaultMessage(context));
					return;
				}
			}
		} catch (JSONException e) {
			// Only reachable after the listener check above passed, so listener is not null here.
			listener.onLoginFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		if (listener != null) {
			listener.onLoginError(error);
		}
	}

	@Override
	public void onRequestFailed(Exception exception) {
		if (listener != null) {
			listener.onLoginFailed(exception);
		}
	}

	public interface Listener {
		void onLoginSuccess(User user);

		void onLoginError(Error error);

		void onLoginFailed(Exception exception);
	}
}
