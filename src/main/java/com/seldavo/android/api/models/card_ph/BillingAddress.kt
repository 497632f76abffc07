package com.seldavo.android.api.models.card_ph

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a billing address, nested under "address" in UserBillingInfo. SerializedName maps
 * each snake_case key such as "postal_code" to its property, and Expose keeps these fields when
 * Gson is built to exclude fields without that annotation.
 */
class BillingAddress(@SerializedName("city") @Expose val city: String,
                     @SerializedName("country") @Expose val country: String,
                     @SerializedName("line1") @Expose val line1: String,
                     @SerializedName("line2") @Expose val line2: String,
                     @SerializedName("postal_code") @Expose val postalCode: String,
                     @SerializedName("state") @Expose val state: String)
