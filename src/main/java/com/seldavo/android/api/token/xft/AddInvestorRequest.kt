/*
 * Posts the given JSON to "/investor/add" through the shared Request base and sends the outcome to
 * a Listener: a server Error, a thrown exception and success each map to one listener method.
 */
package com.seldavo.android.api.token.xft

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

class AddInvestorRequest(val context: Context?, val listener: Listener, jsonObject: JSONObject?) :
    Request(context, "/investor/add", jsonObject.toString()) {
    override fun onRequestError(error: Error?) {
        listener.onAddInvestorError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onAddInvestorFailed(exception)
    }

    /**
     * The response body is dropped, so success carries no data.
     */
    override fun onRequestSuccess(data: String?) {
        listener.onAddInvestorSuccess()
    }

    interface Listener {
        fun onAddInvestorSuccess()
        fun onAddInvestorError(error: Error?)
        fun onAddInvestorFailed(exception: Exception?)
    }
}
