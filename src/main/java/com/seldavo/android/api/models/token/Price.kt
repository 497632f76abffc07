/*
 * Token pricing parsed by Gson from snake_case keys; dollarPrice stays a String, while the two XLD
 * figures are Doubles.
 */
package com.seldavo.android.api.models.token

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("prepaid_rewards_per_xld") val prepaidRewardsPerXLD: Double,
    @SerializedName("fee_in_xld") val feeInXLD: Double,
    @SerializedName("dollar_price") val dollarPrice: String,
)
