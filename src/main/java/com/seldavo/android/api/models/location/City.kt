/*
 * Holds a city record parsed by Gson; the JSON key originCountry fills originalCountry, while the
 * other keys match their property names.
 */
package com.seldavo.android.api.models.location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("originCountry") @Expose val originalCountry: String,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("subCountry") @Expose val subCountry: String
)
