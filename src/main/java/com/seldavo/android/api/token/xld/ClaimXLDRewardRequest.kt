/*
 * Posts the given JSON to "/daily-check-in/claim" and tells a Listener whether the claim
 * succeeded, was answered with an Error, or failed with an exception.
 */
package com.seldavo.android.api.token.xld

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

class ClaimXLDRewardRequest(val context: Context?,
                            val listener: Listener,
                            jsonObject: JSONObject?) :
    Request(context, "/daily-check-in/claim", jsonObject.toString()) {
    override fun onRequestError(error: Error?) {
        listener.onClaimXLDRewardError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onClaimXLDRewardFailed(exception)
    }

    /**
     * The response body is discarded, so the listener only learns that the call succeeded.
     */
    override fun onRequestSuccess(data: String?) {
        listener.onClaimXLDRewardSuccess()
    }

    interface Listener {
        fun onClaimXLDRewardSuccess()
        fun onClaimXLDRewardError(error: Error?)
        fun onClaimXLDRewardFailed(exception: Exception?)
    }
}
