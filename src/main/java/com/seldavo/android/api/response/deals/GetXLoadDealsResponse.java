/*
 * Gson target that wraps a "deals" array as a list of Deal objects. deals is null when the key is
 * missing.
 */
package com.seldavo.android.api.response.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetXLoadDealsResponse {

    @SerializedName("deals")
    @Expose
    public List<Deal> deals;

    /**
     * @return The deals
     */
    public List<Deal> getDeals() {
        return deals;
    }

    /**
     * @param deals The deals
     */
    public void setDeals(List<Deal> deals) {
        this.deals = deals;
    }

}
