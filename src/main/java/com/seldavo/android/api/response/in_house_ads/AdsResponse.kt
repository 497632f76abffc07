/*
 * Gson wrapper whose "ads" key holds a single InHouseAds object.
 */
package com.seldavo.android.api.response.in_house_ads

import com.google.gson.annotations.SerializedName

class AdsResponse(
    @SerializedName("ads")
    val inhouseAds: InHouseAds
)
