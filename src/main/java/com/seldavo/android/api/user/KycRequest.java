/*
 * Posts KYC data as JSON to /user, sending the application context to the base request while
 * keeping the Activity for Account lookups. On success it stores the returned home country and
 * city in Account, then builds a User from the same body for the Listener; errors and failures are
 * forwarded unchanged.
 */
package com.seldavo.android.api.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.kyc.KycResponse;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class KycRequest extends Request {
	public Listener listener;
	public User user;
	public Activity activity;

	public KycRequest(Activity activity, JSONObject jsonObject) {
		super(activity.getApplicationContext(), "/user", jsonObject.toString());
		this.activity = activity;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			com.seldavo.android.api.kyc.KycResponse kycResponse = new Gson().fromJson(response, KycResponse.class);

			// Null or empty values are skipped so they never overwrite a stored location; a home
			// country of "" leaves the saved one as it is.
			if (kycResponse.getHomeCountry() != null && !kycResponse.getHomeCountry().isEmpty()) {
				Account.getInstance(activity).setHomeCountryLocation(kycResponse.getHomeCountry());
			}

			if (kycResponse.getHomeCity() != null && !kycResponse.getHomeCity().isEmpty()) {
				Account.getInstance(activity).setHomeCityLocation(kycResponse.getHomeCity());
			}
			// The User is built from the whole response text; if that throws JSONException the
			// catch below only logs it, and no listener callback runs.
			user = new User(response);
			listener.onKycSuccess(user);
		} catch (JSONException e) {
			XLog.d(KycRequest.class, "onRequestSuccess", e.getMessage());
		}

	}

	@Override
	public void onRequestError(Error error) {
		listener.onKycError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onKycFailed(exception);
	}

	public interface Listener {
		void onKycSuccess(User user);

		void onKycError(Error error);

		void onKycFailed(Exception exception);
	}
}
