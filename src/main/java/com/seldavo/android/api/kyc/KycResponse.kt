/*
 * Gson model for KYC location data: home and current country and city, plus coordinates. Every
 * field is nullable, so missing fields stay null. @Expose only matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.seldavo.android.api.kyc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KycResponse(
    @Expose
    @SerializedName("home_country")
    val homeCountry: String?,

    @Expose
    @SerializedName("home_city")
    val homeCity: String?,

    @Expose
    @SerializedName("current_country")
    val currentCountry: String?,

    @Expose
    @SerializedName("current_city")
    val currentCity: String?,

    @Expose
    @SerializedName("latitude")
    val latitude: Double?,

    @Expose
    @SerializedName("longitude")
    val longitude: Double?
)
