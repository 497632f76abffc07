/*
 * Gson target that pairs a "countries" list of strings with a "global" list of Deal objects.
 */
package com.seldavo.android.api.response.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCountriesWithDeals {

    /**
     * Both lists start as null and stay null when their key is absent, so a missing key and an
     * empty array are different states for callers.
     */
    @SerializedName("countries")
    @Expose
    public List<String> countries = null;
    @SerializedName("global")
    @Expose
    public List<Deal> global = null;

    /**
     *
     * @return
     * The countries
     */
    public List<String> getCountries() {
        return countries;
    }

    /**
     *
     * @param countries
     * The countries
     */
    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    /**
     *
     * @return
     * The global
     */
    public List<Deal> getGlobal() {
        return global;
    }

    /**
     *
     * @param global
     * The global
     */
    public void setGlobal(List<Deal> global) {
        this.global = global;
    }

}
