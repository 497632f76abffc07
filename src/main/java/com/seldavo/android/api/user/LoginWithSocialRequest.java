/*
 * Logs in through a social account by posting the registration parameters' string form to
 * /user/login-with-social. A reply with an "action" key is handled as a redirect instruction;
 * otherwise ids are stored in Account, the user is reported as newly registered or returning, and
 * location fields are saved. Parse errors go through onRequestFailed to the failure callback.
 */
package com.seldavo.android.api.user;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.api.response.home.Ids;
import com.seldavo.android.api.response.home.Location;
import com.seldavo.android.database.entities.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithSocialRequest extends Request {

	public Listener listener;
	/**
	 * Used only to reach Account from onRequestSuccess.
	 */
	public Context context;

	public LoginWithSocialRequest(Context context, CommonRegistrationParameters commonRegistrationParameters) {
		super(context, "/user/login-with-social", commonRegistrationParameters.toString());
		this.context = context;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("action")) {
				// Any other action value falls through, so no callback runs for it.
				if (jsonObject.optString("action").equals("redirect_to_registration")) {
					listener.onRedirectUserToRegistration();
				}
			} else {

				Gson gson = new Gson();

				// "ids" may be absent; in that case no ids are stored.
				JSONObject idsObject = jsonObject.optJSONObject("ids");
				Ids ids = idsObject != null ? gson.fromJson(idsObject.toString(), Ids.class) : null;

				if (ids != null) {
					Account.getInstance(context).setTheoremReachId(ids.getTheoremReach());
					Account.getInstance(context).setSwipeId(ids.getSwipe());
					Account.getInstance(context).setPollFishId(ids.getPollFish());
					Account.getInstance(context).setPaymentId(ids.getPayment());
					// Unlike the email login, this path also stores the ShopForLoad id.
					Account.getInstance(context).setShopForLoadId(ids.getShopForLoad());
				}

				JSONObject userJsonObject = jsonObject.optJSONObject("user");
				// A reply without "user" produces no user callback at all, though ids and location
				// are still saved.
				if (userJsonObject != null) {
					User user = new User(userJsonObject);
					// just_registered is false when absent; {"user":{...},"just_registered":true}
					// goes to the referral callback, while a reply without the flag goes to the
					// normal success callback.
					boolean justRegistered = jsonObject.optBoolean("just_registered");
					user.setPinSet(jsonObject.optBoolean("is_pin_set"));
					if (justRegistered) {
						listener.onLoginWithSocialReferralSuccess(user);
					} else {
						listener.onLoginWithSocialSuccess(user);
					}
				}

				// Location is saved after the user callback, so Account still holds the previous
				// location while the listener handles the login.
				JSONObject locationObject = jsonObject.optJSONObject("location");
				if (locationObject != null) {
					Location location = gson.fromJson(String.valueOf(locationObject), Location.class);
					Account.getInstance(context).setHomeCityLocation(location.getHomeCity());
					Account.getInstance(context).setHomeCountryLocation(location.getHomeCountry());
					Account.getInstance(context).setCurrentCityLocation(location.getCurrentCity());
					Account.getInstance(context).setCurrentCountryLocation(location.getCurrentCountry());
					Account.getInstance(context).setLatitudeLocation(location.getLatitude());
					Account.getInstance(context).setLongitudeLocation(location.getLongitude());
				}
			}
		} catch (JSONException e) {
			onRequestFailed(e);
		}
	}

	@Override
	public void onRequestError(Error error) {
		listener.onLoginWithSocialError(error);
	}

	@Override
	public void onRequestFailed(Exception exception) {
		listener.onLoginWithSocialFailed(exception);
	}

	public interface Listener {
		void onLoginWithSocialReferralSuccess(User user);

		void onLoginWithSocialSuccess(User user);

		void onLoginWithSocialError(Error error);

		void onLoginWithSocialFailed(Exception exception);

		void onRedirectUserToRegistration();
	}
}
