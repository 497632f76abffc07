/*
 * Gson model of a location, with home and current city and country strings plus latitude and
 * longitude. Every field is nullable, so JSON keys that are absent leave nulls.
 */
package com.seldavo.android.api.response.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Location(

        @Expose
        @SerializedName("home_city")
        val homeCity: String?,

        @Expose
        @SerializedName("home_country")
        val homeCountry: String?,

        @Expose
        @SerializedName("current_city")
        val currentCity: String?,

        @Expose
        @SerializedName("current_country")
        val currentCountry: String?,

        @Expose
        @SerializedName("latitude")
        val latitude: Double?,

        @Expose
        @SerializedName("longitude")
        val longitude: Double?
)
