/*
 * Posts a JSON string to the daily check-in endpoint and hands each outcome, unparsed, to the
 * matching Listener method.
 */
package com.seldavo.android.api.checkin

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

/**
 * Context and jsonString are kept as public properties as well as being passed to Request.
 */
class CheckInRequest(
        val context: Context,
        val jsonString: String,
        val listener: CheckInRequest.Listener
) : Request(context, "/daily-check-in/check-in", jsonString) {

    interface Listener {
        fun onCheckInSuccess(data: String?)
        fun onCheckInError(error: Error?)
        fun onCheckInFailed(exception: Exception?)
    }

    override fun onRequestSuccess(data: String?) {
        listener.onCheckInSuccess(data)
    }

    override fun onRequestError(error: Error?) {
        listener.onCheckInError(error)

    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onCheckInFailed(exception)
    }
}
