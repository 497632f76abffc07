/*
 * An interstitial in-house ad read by Gson, holding an image URL and a redirect_to string, and
 * marked Serializable.
 */
package com.seldavo.android.api.response.in_house_ads

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InHouseInterstitialAd(

    @SerializedName("image_url")
    val imageUrl: String,

    @SerializedName("redirect_to")
    val redirectTo: String

) : Serializable
