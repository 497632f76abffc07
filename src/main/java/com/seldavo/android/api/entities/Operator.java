/*
 * Holds an operator's id, name, currency and sku list, filled by Gson from an API body or from a
 * JSONObject, and passed to screens as a Serializable extra. getSkus is the read path the price
 * grid uses and never yields null.
 */
package com.seldavo.android.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.api.response.operator.Sku;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A mobile network operator and the products (skus) it sells. Serializable, to travel as the
 * "operator" extra. It is filled either by Gson through the annotations or by the JSONObject
 * constructor.
 */
public class Operator implements Serializable {

    /**
     * Fixed so serialized copies match this class; changing it makes copies written earlier fail
     * to load.
     */
    public static final long serialVersionUID = 1L;

    @SerializedName("operator_id")
    @Expose
    public int operatorId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("currency")
    @Expose
    public String currency;

    @SerializedName("skus")
    @Expose
    public List<Sku> skus = new ArrayList<>();

    public Operator() {
    }

    /**
     * Missing keys give 0, "" and an empty sku list.
     */
    public Operator(JSONObject json) {
        this.operatorId = json.optInt("operator_id");
        this.name = json.optString("name");
        this.currency = json.optString("currency");

        JSONArray jsonSkus = json.optJSONArray("skus");
        if (jsonSkus != null) {
            for (int i = 0; i < jsonSkus.length(); i++) {
                // Entries that are not objects are skipped, so [{...}, 5, {...}] gives two skus.
                JSONObject jsonSku = jsonSkus.optJSONObject(i);
                if (jsonSku != null) {
                    skus.add(new Sku(jsonSku));
                }
            }
        }
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Never null: a Gson body without "skus" gives an empty list too.
     */
    public List<Sku> getSkus() {
        // This also covers a body that sets skus to null explicitly.
        if (skus == null) {
            skus = new ArrayList<>();
        }
        return skus;
    }

    /**
     * The name, as an operator spinner shows it.
     */
    @Override
    public String toString() {
        return name;
    }
}
