/*
 * Gson model of a check-in reply, holding the reward text, whether today is already checked in,
 * and a nullable list of CheckIn entries.
 */
package com.seldavo.android.api.response.checkin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckInResponse(

    @Expose
    @SerializedName("reward")
    val reward: String?,

    @Expose
    @SerializedName("is_checked_in_today")
    val isCheckedInToday: Boolean,

    @Expose
    @SerializedName("check_ins")
    val checkIns: List<CheckIn>?

)
