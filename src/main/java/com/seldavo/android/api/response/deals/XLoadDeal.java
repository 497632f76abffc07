package com.seldavo.android.api.response.deals;

import java.util.List;

/**
 * Pairs a country with its deals. Nothing here is annotated, so any Gson mapping would use the
 * field names country and deals.
 */
public class XLoadDeal {

    public String country;

    public List<Deal> deals;

    /**
     * @return The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @param country The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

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
