/*
 * One check-in entry read by Gson, in which the JSON "date" value lands in the property named
 * data.
 */
package com.seldavo.android.api.response.checkin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckIn(

    @Expose
    @SerializedName("date")
    val data: String?,

    @Expose
    @SerializedName("timestamp")
    val timestamp: String?

)
