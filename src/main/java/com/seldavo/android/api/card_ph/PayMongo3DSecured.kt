/*
 * Gson maps the JSON key 3d_secure_link onto cardSecureLinked, null when absent.
 */
package com.seldavo.android.api.card_ph

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayMongo3DSecured (

	@SerializedName("3d_secure_link")
	@Expose
	val cardSecureLinked: String?

)
