/*
 * Gson target that gathers several values from one reply: a PIN flag, a best Reward, in-house ads,
 * rating status, a Transaction list, an Ids block of string identifiers and an xld number. Every
 * field except hasRated is an object or wrapper type, so it is null when its key is missing.
 */
package com.seldavo.android.api.response.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.api.response.in_house_ads.InHouseAds;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.Transaction;

import java.util.List;

public class HomeResponse {

    @SerializedName("is_pin_set")
    @Expose
    public Boolean isPinSet;

    @Expose
    @SerializedName("best_reward")
    public Reward bestReward;

    @Expose
    @SerializedName("ads")
    public InHouseAds inhouseAds;

    @SerializedName("last_version_rated_xload")
    public Integer lastVersionRated;

    /**
     * A primitive boolean, so a missing key reads as false. isPinSet, a Boolean, reads as null in
     * the same case.
     */
    @Expose
    @SerializedName("has_rated_xload")
    public boolean hasRated;

    @Expose
    @SerializedName("transactions")
    public List<Transaction> transactions = null;

    @Expose
    @SerializedName("ids")
    public Ids ids;

    /**
     * A Double wrapper, so callers that unbox it must first handle null from a missing key.
     */
    @Expose
    @SerializedName("xld")
    public Double xld;

    public Reward getBestReward() {
        return bestReward;
    }

    public Ids getIds() {
        return ids;
    }

    public InHouseAds getInhouseAds() {
        return inhouseAds;
    }

    public Boolean getIsPinSet() {
        return isPinSet;
    }

    public Integer getLastVersionRated() {
        return lastVersionRated;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public Double getXld() {
        return xld;
    }

    public boolean isHasRated() {
        return hasRated;
    }

    public void setBestReward(Reward bestReward) {
        this.bestReward = bestReward;
    }

    public void setHasRated(boolean hasRated) {
        this.hasRated = hasRated;
    }

    public void setIds(Ids ids) {
        this.ids = ids;
    }

    public void setInhouseAds(InHouseAds inhouseAds) {
        this.inhouseAds = inhouseAds;
    }

    public void setIsPinSet(Boolean isPinSet) {
        this.isPinSet = isPinSet;
    }

    public void setLastVersionRated(Integer lastVersionRated) {
        this.lastVersionRated = lastVersionRated;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public void setXld(Double xld) {
        this.xld = xld;
    }
}
