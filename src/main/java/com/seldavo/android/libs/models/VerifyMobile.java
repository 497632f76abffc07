/*
 * Gson model for a mobile verification request: number, country code and one-time code, each
 * mapped to a snake_case JSON name.
 */
package com.seldavo.android.libs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyMobile {

    @SerializedName("mobile_number")
    @Expose
    public String mobileNumber;
    @SerializedName("country_code")
    @Expose
    public String countryCode;
    @SerializedName("otp")
    @Expose
    public String otp;

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * getOpt and its setter setOpt both act on the otp field.
     */
    public String getOpt() {
        return otp;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOpt(String otp) {
        this.otp = otp;
    }

}
