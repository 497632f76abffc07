package com.seldavo.android.api.models.card_ph

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Billing contact sent with a Payment under "billing". The first and last names are JVM-transient,
 * so Gson skips them and they never appear in the JSON.
 */
class UserBillingInfo(@SerializedName("email") @Expose val email: String,
                      @SerializedName("name") @Expose val name: String,
                      @SerializedName("phone") @Expose val phone: String,
                      @SerializedName("address") @Expose val address: BillingAddress,
                      @Transient val firstName: String,
                      @Transient val lastName: String)
