/*
 * Initializes the InMobi SDK once per process, guarded by the static sdkInstance, with GDPR
 * consent reported as unavailable and the gdpr flag as "0".
 */
package com.seldavo.android.api.ad;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.seldavo.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiRequest {

    public static InmobiRequest sdkInstance;

    public enum GdprConsent {ALLOW, DISALLOW}

    public enum GdprFlag {YES, NO}

    public InmobiRequest(Context context, String accountId, GdprConsent consent, GdprFlag flag) {
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", consent == GdprConsent.ALLOW);
            // The SDK gets the flag as the string "1" or "0", not a boolean.
            consentObject.put("gdpr", flag == GdprFlag.YES ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InMobiSdk.init(context, accountId, consentObject);
    }


    public static void InitializeSkd(Context context) {
        String accountId = context.getString(R.string.inmobi_account_id);
        // Only the first call initializes; later calls still read the account id but skip
        // initialization.
        if (sdkInstance == null) {
            sdkInstance = new InmobiRequest(context, accountId, GdprConsent.DISALLOW, GdprFlag.NO);
        }
    }

}
