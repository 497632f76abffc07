/*
 * Gson model for a response whose "cities" key holds a list of City objects.
 */
package com.seldavo.android.api.response.location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.seldavo.android.api.models.location.City

data class GetCitiesResponse (

    @Expose
    @SerializedName("cities")
    val cities: List<City>
)
