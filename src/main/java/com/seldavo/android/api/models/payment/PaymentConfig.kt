/*
 * Gson model of payment options, with one Boolean flag per provider read from the paypal and
 * paymongo keys.
 */
package com.seldavo.android.api.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentConfig(
    @SerializedName("paypal") @Expose val paypal: Boolean,
    @SerializedName("paymongo") @Expose val paymongo: Boolean
)
