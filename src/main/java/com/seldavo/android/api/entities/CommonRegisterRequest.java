/*
 * Carries a user and a referral code for a registration call, but toJSONObject serializes only the
 * referral code; the user is reachable only through its getter.
 */
package com.seldavo.android.api.entities;

import com.seldavo.android.database.entities.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRegisterRequest {

    public static class Property {
        public static String USER = "user";
        public static String REFERRAL_CODE = "referral_code";
    }

    public User user;
    public String referralCode;

    public final JSONObject toJSONObject() {

        JSONObject jsonObject = new JSONObject();

        try {

            // org.json drops a key whose value is null, so an unset referral code yields an empty
            // object.
            jsonObject.put(Property.REFERRAL_CODE, getReferralCode());
        } catch (JSONException e) {

            // The error is only printed, and the object built so far is still returned.
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getReferralCode(){ return referralCode; }

    public User getUser(){ return user; }

    public void setReferralCode(String referralCode){ this.referralCode = referralCode; }

    public void setUser(User user){ this.user = user; }

    @Override
    public String toString(){ return toJSONObject().toString(); }
}
