package com.seldavo.android.api.models.card_ph

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Payment body whose mobile number, SKU and amount are fixed at construction. Card and billing
 * details start null and are set afterwards, serialized under "details" and "billing".
 */
class Payment(mobileNumber: String?, skuId: Long?, amount: String)  {
    @SerializedName("mobile_number") @Expose val mobileNumber: String? = mobileNumber
    @SerializedName("sku_id") @Expose  val skuId: Long? = skuId
    @SerializedName("amount") @Expose val amount: String = amount
    /**
     * Stays null until assigned; Gson omits null fields by default, so an unset card sends no
     * "details" key.
     */
    @SerializedName("details") @Expose  var userCard: UserCard? = null
    @SerializedName("billing") @Expose var userBillingInfo: UserBillingInfo? = null
}
