/*
 * Describes one product with an id, country, operator, SKU number, price, currency, description
 * and title. It can be filled in two ways: by Gson through the @SerializedName keys, or by the
 * JSONObject constructor, which reads the same keys with opt methods and calls the setters. The
 * two paths differ on missing data and on the SKU field, so code that reads an instance should
 * know which path built it. Serializable lets an instance be written with Java serialization.
 */
package com.seldavo.android.api.response.operator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Sku implements Serializable {

    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("country_id")
    @Expose
    public Integer countryId;
    @SerializedName("operator")
    @Expose
    public String operator;
    @SerializedName("operator_id")
    @Expose
    public Integer operatorId;
    /**
     * The JSON key is uppercase "SKU", unlike the snake_case keys around it, and the accessors are
     * getSKU and setSKU. The JSONObject constructor never reads this key, so on that path sku
     * stays null even when the JSON has it.
     */
    @SerializedName("SKU")
    @Expose
    public Integer sku;
    @SerializedName("price")
    @Expose
    public Double price;
    @SerializedName("product_currency")
    @Expose
    public String productCurrency;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("title")
    @Expose
    public String title;

    /**
     * Reads every field except sku with opt methods, which do not throw on a missing key. For
     * example, {"id": 7, "title": "A"} gives id 7, countryId 0, operatorId 0, price NaN and title
     * "A", and the other string fields get optString's default rather than null.
     */
    public Sku(JSONObject json) {
        // optLong and optInt return 0 for a missing or non-numeric value, and the result is boxed.
        // On this path id, countryId and operatorId are never null, and a real 0 looks the same as
        // an absent key.
        this.setId(json.optLong("id"));
        this.setCountry(json.optString("country"));
        this.setCountryId(json.optInt("country_id"));
        this.setOperator(json.optString("operator"));
        this.setOperatorId(json.optInt("operator_id"));
        // optDouble gives NaN, not null, when price is missing, so callers must test with
        // Double.isNaN.
        this.setPrice(json.optDouble("price"));
        this.setProductCurrency(json.optString("product_currency"));
        this.setDescription(json.optString("description"));
        this.setTitle(json.optString("title"));
    }

    /**
     *
     * @return
     * The id
     */
    public Long getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The country
     */
    public String getCountry() {
        return country;
    }

    /**
     *
     * @param country
     * The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     *
     * @return
     * The countryId
     */
    public Integer getCountryId() {
        return countryId;
    }

    /**
     *
     * @param countryId
     * The country_id
     */
    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    /**
     *
     * @return
     * The operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     *
     * @param operator
     * The operator
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     *
     * @return
     * The operatorId
     */
    public Integer getOperatorId() {
        return operatorId;
    }

    /**
     *
     * @param operatorId
     * The operator_id
     */
    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    /**
     *
     * @return
     * The sku
     */
    public Integer getSKU() {
        return sku;
    }

    /**
     *
     * @param sku
     * The SKU
     */
    public void setSKU(Integer sku) {
        this.sku = sku;
    }

    /**
     *
     * @return
     * The price
     */
    public Double getPrice() {
        return price;
    }

    /**
     *
     * @param price
     * The price
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     *
     * @return
     * The productCurrency
     */
    public String getProductCurrency() {
        return productCurrency;
    }

    /**
     *
     * @param productCurrency
     * The product_currency
     */
    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
