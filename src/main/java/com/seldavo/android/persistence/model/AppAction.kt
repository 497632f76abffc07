/*
 * Holds a type and value pair, mapped by Gson from the JSON keys "type" and "value".
 */
package com.seldavo.android.persistence.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppAction(@SerializedName("type") @Expose val type: String,
                     @SerializedName("value") @Expose val value: String) : Serializable
