/*
 * An in-house ad read by Gson, made of an image URL and the AppAction to run. Java serialization
 * of it succeeds only if AppAction is serializable too.
 */
package com.seldavo.android.api.response.in_house_ads

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.seldavo.android.persistence.model.AppAction
import java.io.Serializable

data class InHouseAds(

    @Expose
    @SerializedName("image_url")
    var imageUrl: String,

    @Expose
    @SerializedName("action")
    val action: AppAction

) : Serializable
