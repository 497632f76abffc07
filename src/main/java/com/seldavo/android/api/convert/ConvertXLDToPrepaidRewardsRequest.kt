/*
 * Sends a JSON object to the convert-xld endpoint and forwards each outcome to an optional
 * Listener; with no listener, results are silently dropped.
 */
package com.seldavo.android.api.convert

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

/**
 * json is nullable; a null one is sent as the text "null" by Kotlin's toString.
 */
class ConvertXLDToPrepaidRewardsRequest (
        context: Context?,
        json: JSONObject?,
        val listener: Listener?
) : Request(context, "/endpoints/xload/convert-xld", json.toString()) {

    interface Listener {
        fun onConvertXLDToPrepaidRewardsSuccess()
        fun onConvertXLDToPrepaidRewardsError(error: Error?)
        fun onConvertXLDToPrepaidRewardsFailed(exception: Exception?)
    }

    override fun onRequestSuccess(data: String?) {
        // The response body is ignored.
        listener?.onConvertXLDToPrepaidRewardsSuccess()
    }

    override fun onRequestError(error: Error?) {
        listener?.onConvertXLDToPrepaidRewardsError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener?.onConvertXLDToPrepaidRewardsFailed(exception)
    }
}
