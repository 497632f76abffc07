package com.seldavo.android.api.models.card_ph

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Card details serialized into a Payment's "details" field. The raw expiry text is transient, so
 * Gson does not send it.
 */
class UserCard (@SerializedName("card_number") @Expose val cardNumber: String,
                @SerializedName("exp_month")  @Expose val expMonth: Int,
                @SerializedName("exp_year") @Expose val expYear: Int,
                @SerializedName("cvc") @Expose val cvc: String,
                @Transient val expiryDate: String){
    /**
     * Splits on "/", e.g. "08/27" gives ["08", "27"]; text with no slash gives a single-element
     * array.
     */
    fun splitCardExpiryDate() : Array<String> {
        return expiryDate.split("/").toTypedArray()
    }
}
