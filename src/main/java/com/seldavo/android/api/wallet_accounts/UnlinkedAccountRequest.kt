/*
 * Posts an unlink call to the fixed endpoint path with the given JSON as its body. The result is
 * reported to a Listener, keyed by the account name the caller supplied.
 */
package com.seldavo.android.api.wallet_accounts

import android.content.Context

import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

import org.json.JSONObject

class UnlinkedAccountRequest(context: Context?, json: JSONObject?, val accountName: String?, val listener: Listener?): Request(context, "/endpoints/xload/unlink", json.toString()) {

    interface Listener {
        fun onUnlinkedSuccess(accountName: String?)
        fun onUnlinkedError(error: Error?)
        fun onUnlinkedFailed(exception: Exception?)
    }


    override fun onRequestError(error: Error?) {
        listener?.onUnlinkedError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener?.onUnlinkedFailed(exception)
    }

    /**
     * The response body is ignored. The callback gets the accountName given at construction, so
     * the caller can tell which account was unlinked.
     */
    override fun onRequestSuccess(data: String?) {
        listener?.onUnlinkedSuccess(accountName)
    }
}
