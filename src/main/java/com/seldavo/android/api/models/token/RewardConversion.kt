/*
 * Gson model of a reward conversion: the starting balance, the amount to receive and the fee in
 * XLD, all read from snake_case keys.
 */
package com.seldavo.android.api.models.token

import com.google.gson.annotations.SerializedName

data class RewardConversion(
    @SerializedName("balance") val balance: Double,
    @SerializedName("amount_to_receive") val amountToReceive: Double,
    @SerializedName("fee_in_xld") val feeInXLD: Double,
) {

    /**
     * Written out by hand, with the fee labelled FeeInXLD instead of the property's own name.
     */
    override fun toString(): String {
        return "RewardConversion(balance=$balance, amountToReceive=$amountToReceive, FeeInXLD=$feeInXLD)"
    }
}
