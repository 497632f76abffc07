/*
 * Holds one fixed-value recharge product: its ids, names and retail price. Fields are read from
 * the JSON keys listed in Property and written back under the same keys by toJSONObject. Both
 * constructors use lenient opt* getters, so absent fields fall back to defaults instead of
 * failing. convert builds a list from a JSON array and skips elements that are not objects.
 */
package com.seldavo.android.api.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bundle {

    /**
     * Key names shared by reading and writing; renaming one changes both directions.
     */
    public static class Property {
        public static final String PRODUCT_ID = "product_id";
        public static final String PRODUCT_NAME = "product_name";
        public static final String OPERATOR_ID = "operator_id";
        public static final String OPERATOR = "operator";
        public static final String COUNTRY_ID = "country_id";
        public static final String COUNTRY = "country";
        public static final String PRICE = "retail_price";
    }

    public static final String KIND = "fixed_value_recharges";

    public long productId;
    public String productName;
    public int operatorId;
    public String operator;
    public int countryId;
    public String country;
    public double price;

    /**
     * Invalid JSON text is swallowed here, leaving every field at its Java default (0 or null).
     */
    public Bundle(String dataString) {

        try {

            JSONObject jsonObject = new JSONObject(dataString);

            // The opt* getters return a default for a missing or non-convertible key instead of
            // throwing; optDouble gives NaN for a missing price.
            productId = jsonObject.optLong(Property.PRODUCT_ID);
            productName = jsonObject.optString(Property.PRODUCT_NAME);
            operatorId = jsonObject.optInt(Property.OPERATOR_ID);
            operator = jsonObject.optString(Property.OPERATOR);
            countryId = jsonObject.optInt(Property.COUNTRY_ID);
            country = jsonObject.optString(Property.COUNTRY);
            price = jsonObject.optDouble(Property.PRICE);

        } catch (JSONException e) {

        }
    }

    public Bundle(JSONObject jsonObject) {

        productId = jsonObject.optLong(Property.PRODUCT_ID);
        productName = jsonObject.optString(Property.PRODUCT_NAME);
        operatorId = jsonObject.optInt(Property.OPERATOR_ID);
        operator = jsonObject.optString(Property.OPERATOR);
        countryId = jsonObject.optInt(Property.COUNTRY_ID);
        country = jsonObject.optString(Property.COUNTRY);
        price = jsonObject.optDouble(Property.PRICE);
    }

    public static List<Bundle> convert(JSONArray jsonArray) {

        List<Bundle> bundles = new ArrayList<>();

        // Each element has its own try, so a bad entry is dropped without ending the loop: [{...},
        // 5, {...}] yields two bundles.
        for (int i = 0; i < jsonArray.length(); i++) {

            try {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                bundles.add(new Bundle(jsonObject));

            } catch (Exception e) {

                continue;
            }
        }

        return bundles;
    }

    public String getCountry() {
        return country;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getOperator() {
        return operator;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public double getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns null if put rejects a value; org.json rejects a NaN or infinite price this way.
     */
    public JSONObject toJSONObject() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(Property.PRODUCT_ID, productId);
            jsonObject.put(Property.PRODUCT_NAME, productName);
            jsonObject.put(Property.OPERATOR_ID, operatorId);
            jsonObject.put(Property.OPERATOR, operator);
            jsonObject.put(Property.COUNTRY_ID, countryId);
            jsonObject.put(Property.COUNTRY, country);
            jsonObject.put(Property.PRICE, price);

        } catch (JSONException e) {

            return null;
        }

        return jsonObject;
    }

    @Override
    public String toString() {

        return "" + toJSONObject().toString();
    }
}
