/*
 * Gson target that holds the "top_up_success" flag.
 */
package com.seldavo.android.api.response.operator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopUpResponse {

    /**
     * A Boolean wrapper, so a missing key leaves it null and unboxing it directly would throw.
     * Comparing it with Boolean.TRUE treats null as false.
     */
    @SerializedName("top_up_success")
    @Expose
    public Boolean topUpSuccess;

    public Boolean getTopUpSuccess() {
        return topUpSuccess;
    }

    public void setTopUpSuccess(Boolean topUpSuccess) {
        this.topUpSuccess = topUpSuccess;
    }
}
