/*
 * Carries one refunded data record: id, mobile number, operator, currency, a numeric sku and a
 * title. Gson fills it from JSON by the SerializedName keys, for example mobile_number into
 * mobileNumber. RefundedDataDao writes the same six fields into six columns, in the order of the
 * cursor constructor's parameters. Every field is a nullable wrapper, so a key missing from the
 * JSON stays null and is stored as NULL.
 */
package com.seldavo.android.api.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The mobile data bundle a refund gives Prepaid Rewards back for: the number it was to go to
 * (without "+"), the operator, the bundle's currency, price (sku) and title. Stored in the
 * refunded_data table as the refundedData of a Transaction.
 */
public class RefundedData implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * This id also serves as the table's _id primary key, so two records with the same id cannot
     * both be inserted.
     */
    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("mobile_number")
    @Expose
    public String mobileNumber;

    @SerializedName("operator")
    @Expose
    public String operator;

    @SerializedName("currency")
    @Expose
    public String currency;

    /**
     * sku is stored in a REAL column and read back with getDouble, so it keeps double precision
     * only; a value such as 9.99 is held as the nearest binary double.
     */
    @SerializedName("sku")
    @Expose
    public Double sku;

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * Cursor constructor used by the DAO; arguments follow the column order.
     */
    public RefundedData(Long id, String mobileNumber, String operator, String currency, Double sku, String title) {
        this.id = id;
        this.mobileNumber = mobileNumber;
        this.operator = operator;
        this.currency = currency;
        this.sku = sku;
        this.title = title;
    }

    /**
     * The no-argument constructor is used by Gson and by callers that fill the fields through
     * setters.
     */
    public RefundedData() {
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
