/*
 * Sends a JSON object to the coin conversion endpoint and reports the result through an optional
 * Listener, skipped when null.
 */
package com.seldavo.android.api.convert

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

/**
 * A null json still sends the text "null", since Kotlin's toString on a null receiver returns it.
 */
class ConvertCoinToPrepaidRewardsRequest(
        context: Context?,
        json: JSONObject?,
        val listener: Listener?
) : Request(context, "/endpoints/xload/convert", json.toString()) {

    interface Listener {
        fun onConvertCoinToXLDSuccess()
        fun onConvertCoinToXLDError(error: Error?)
        fun onConvertCoinToXLDFailed(exception: Exception?)
    }

    override fun onRequestSuccess(data: String?) {
        // Response data is discarded; success carries no payload.
        listener?.onConvertCoinToXLDSuccess()
    }

    override fun onRequestError(error: Error?) {
        listener?.onConvertCoinToXLDError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener?.onConvertCoinToXLDFailed(exception)
    }
}
