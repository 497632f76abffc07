/*
 * Gson model for the "/user/level" response. Both fields are nullable, and GetUserKycLevelRequest
 * stores a null as 0.
 */
package com.seldavo.android.api.kyc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserVerificationLevel(
    @Expose
    @SerializedName("level")
    val level: Int?,

    @Expose
    @SerializedName("kyc_status")
    val kycStatus: Int?
)
