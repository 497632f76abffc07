/*
 * Sends KYC details as JSON text to "/kyc" and passes the outcome to Listener. The object is
 * serialized once, when the request is constructed, so later changes to jsonObject are not sent.
 */
package com.seldavo.android.api.kyc

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

class UpdateKycRequest(
    val context: Context,
    val jsonObject: JSONObject,
    val listener: Listener
) : Request(context, "/kyc", jsonObject.toString()) {

    interface Listener {
        fun onKycUpdateError(error: Error?)
        fun onKycUpdateSuccess()
        fun onKycUpadateFailed(exception: Exception?)
    }

    override fun onRequestError(error: Error?) {
        listener.onKycUpdateError(error)
    }

    /**
     * The body is ignored, so success carries no data.
     */
    override fun onRequestSuccess(data: String?) {
        listener.onKycUpdateSuccess()
    }

    override fun onRequestFailed(exception: java.lang.Exception?) {
        listener.onKycUpadateFailed(exception)
    }
}
