/*
 * Gson target for a reply carrying "new_poked" and "reward_id" numbers. Both are Long wrappers, so
 * a missing key leaves the field null, and callers that unbox to long must check for null first.
 */
package com.seldavo.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PokeResponse {

    @SerializedName("new_poked")
    @Expose
    public Long newPoked;

    @SerializedName("reward_id")
    @Expose
    public Long rewardId;

    public Long getNewPoked() {
        return newPoked;
    }

    public void setNewPoked(Long newPoked) {
        this.newPoked = newPoked;
    }

    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

}
