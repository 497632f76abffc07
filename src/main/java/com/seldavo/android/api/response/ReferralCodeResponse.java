/*
 * Gson target holding the "referral_code" string from the referral-code request. A missing key
 * leaves referralCode null.
 */
package com.seldavo.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralCodeResponse {

    @Expose
    @SerializedName("referral_code")
    public String referralCode;

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
