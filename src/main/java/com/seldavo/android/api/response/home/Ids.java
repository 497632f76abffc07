/*
 * Gson target for the "ids" block of HomeResponse. It holds five string identifiers under the keys
 * payment, poll_fish, shop_for_load, swipe and theorem_reach. Each value is stored as given, with
 * no checks, and a missing key leaves its field null.
 */
package com.seldavo.android.api.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ids {
    @SerializedName("payment")
    @Expose
    public String payment;
    @SerializedName("poll_fish")
    @Expose
    public String pollFish;
    @SerializedName("shop_for_load")
    @Expose
    public String shopForLoad;
    @SerializedName("swipe")
    @Expose
    public String swipe;
    @SerializedName("theorem_reach")
    @Expose
    public String theoremReach;

    public String getPayment() {
        return payment;
    }

    public String getPollFish() {
        return pollFish;
    }

    public String getShopForLoad() {
        return shopForLoad;
    }

    public String getSwipe() {
        return swipe;
    }

    public String getTheoremReach() {
        return theoremReach;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPollFish(String pollFish) {
        this.pollFish = pollFish;
    }

    public void setShopForLoad(String shopForLoad) {
        this.shopForLoad = shopForLoad;
    }

    public void setSwipe(String swipe) {
        this.swipe = swipe;
    }

    public void setTheoremReach(String theoremReach) {
        this.theoremReach = theoremReach;
    }
}
