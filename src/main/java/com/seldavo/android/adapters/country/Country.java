/*
 * Plain country record, filled either by Gson from the bundled JSON assets through the dial_code,
 * code, name and id keys, or from a JSONObject through the second constructor.
 */
package com.seldavo.android.adapters.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Country {
    @SerializedName("dial_code")
    @Expose
    public String dialCode;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("id")
    @Expose
    public int id;

    public String getCode() {
        return code;
    }

    /**
     * Returns the dial code without its plus sign, e.g. "+44" gives "44". Throws if dialCode was
     * never set.
     */
    public String getCountryCode() {
        return dialCode.replace("+", "");
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads only "country" and "country_id", so code and dialCode stay null. Missing keys give ""
     * and 0 from optString and optInt.
     */
    public Country(JSONObject object){
        this.setName(object.optString("country"));
        this.setId(object.optInt("country_id"));
    }

    public Country(){

    }
}
