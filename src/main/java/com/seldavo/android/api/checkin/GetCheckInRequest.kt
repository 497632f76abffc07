/*
 * Fetches daily check-in data through Request's constructor with no body string, and relays each
 * outcome unchanged to the matching Listener method.
 */
package com.seldavo.android.api.checkin

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

class GetCheckInRequest(
        val context: Context,
        val listener: Listener
) : Request(context, "/daily-check-in/get") {

    interface Listener {
        fun onGetCheckInRequestSuccess(data: String?)
        fun onGetCheckInRequestError(error: Error?)
        fun onGetCheckInRequestFailed(exception: Exception?)
    }

    /**
     * Data stays a raw string; parsing is left to the listener.
     */
    override fun onRequestSuccess(data: String?) {
        listener.onGetCheckInRequestSuccess(data)
    }

    override fun onRequestError(error: Error?) {
        listener.onGetCheckInRequestError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onGetCheckInRequestFailed(exception)
    }
}
