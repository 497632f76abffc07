/*
 * Collects the user, device id and optional referral code sent when registering. toJSONObject puts
 * them into one JSON object, with the user nested under "user".
 */
package com.seldavo.android.api.entities;

import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.Validation;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRegistrationParameters {

    public static class Property {
        public static String USER = "user";
        public static String DEVICE_ID = "device_id";
        public static String REFERRAL_CODE = "referral_code";
    }

    public User user;
    public String referralCode;
    public String deviceId;

    public String getDeviceId(){ return deviceId; }

    public String getReferralCode(){ return referralCode; }

    public User getUser(){ return user; }

    public void setDeviceId(String deviceId){ this.deviceId = deviceId; }

    public void setReferralCode(String referralCode){ this.referralCode = referralCode; }

    public void setUser(User user){ this.user = user; }


    public JSONObject toJSONObject(){

        try {

            JSONObject jsonObject = new JSONObject();

            // setUser must have been called first, because the user's own toJSONObject is called
            // here.
            jsonObject.put(Property.USER, user.toJSONObject());
            jsonObject.put(Property.DEVICE_ID, deviceId);
            // The referral code key is added only when Validation.isEmpty reports the code as
            // non-empty, so a blank code is left out rather than sent.
            if (!Validation.isEmpty(referralCode)) {

                jsonObject.put(Property.REFERRAL_CODE, referralCode);
            }

            return jsonObject;

        } catch (JSONException e){

            // Callers get null, not a partial object, when any put fails.
            return null;
        }
    }

    @Override
    public String toString(){ return toJSONObject().toString(); }
}
