/*
 * Voucher data parsed by Gson, where either field may be null; it implements java.io.Serializable,
 * so it can be written with Java serialization.
 */
package com.seldavo.android.api.models.voucher

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Voucher(
        @SerializedName("xld") val xld: Double?,
        @SerializedName("partner") val partner: String?
): Serializable
