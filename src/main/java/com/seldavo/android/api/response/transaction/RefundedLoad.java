/*
 * Carries one refunded load record: id, mobile number, country code, operator, currency and a
 * numeric sku. Gson fills it from the JSON keys in the SerializedName annotations, mapping
 * snake_case keys such as country_code onto camelCase fields. The cursor constructor takes the six
 * values in field order. Its table mapping is RefundedLoadDao, which DaoMaster registers and
 * creates along with the other tables. Every field is a nullable wrapper, so an absent JSON key
 * stays null.
 */
package com.seldavo.android.api.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The prepaid load a refund gives Prepaid Rewards back for: the number it was to go to (without
 * "+"), its country code, the operator, the load's currency and amount (sku). Stored in the
 * refunded_load table as the refundedLoad of a Transaction.
 */
public class RefundedLoad implements Serializable {

    public static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("mobile_number")
    @Expose
    public String mobileNumber;

    /**
     * The country code is held as text, so any leading zeros or signs in the JSON value are kept
     * as they are.
     */
    @SerializedName("country_code")
    @Expose
    public String countryCode;

    @SerializedName("operator")
    @Expose
    public String operator;

    @SerializedName("currency")
    @Expose
    public String currency;

    /**
     * A Double, so the amount keeps double precision only; a value such as 9.99 is held as the
     * nearest binary double.
     */
    @SerializedName("sku")
    @Expose
    public Double sku;

    /**
     * Cursor constructor used by the DAO; arguments follow the column order.
     */
    public RefundedLoad(Long id, String mobileNumber, String countryCode, String operator, String currency, Double sku) {
        this.id = id;
        this.mobileNumber = mobileNumber;
        this.countryCode = countryCode;
        this.operator = operator;
        this.currency = currency;
        this.sku = sku;
    }

    /**
     * The no-argument constructor is used by Gson and by callers that fill the fields through
     * setters.
     */
    public RefundedLoad() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getSku() {
        return this.sku;
    }

    public void setSku(Double sku) {
        this.sku = sku;
    }

}
