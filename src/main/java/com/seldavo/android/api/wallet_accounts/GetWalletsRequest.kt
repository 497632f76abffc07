/*
 * Fetches a list of wallets and reports the result to a Listener. The secondary constructor
 * assigns the listener before calling setRequest with context and url. Errors and failures are
 * forwarded unchanged. On success the JSON body is unwrapped from its response envelope.
 */
package com.seldavo.android.api.wallet_accounts

import android.content.Context

import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.api.response.account_wallets.WalletResponse

class GetWalletsRequest(val context: Context?) : Request() {

    private var listener: Listener? = null

    /**
     * The listener is assigned before setRequest, so it is already in place when setRequest runs.
     */
    constructor(context: Context?, url: String?, listener: Listener?): this(context)
    {
        this.listener = listener
        setRequest(context, url)
    }

    interface Listener {
        fun onGetWalletSuccess(wallets: List<AccountWallet>?)
        fun onGetWalletError(error: Error?)
        fun onGetWalletFailed(exception: Exception?)
    }

    override fun onRequestError(error: Error?) {
        listener?.onGetWalletError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener?.onGetWalletFailed(exception)
    }

    override fun onRequestSuccess(data: String?) {
        // Parses the body into the WalletResponse wrapper and passes on only its wallets list. A
        // null body makes Gson return null, and the safe call then gives the listener null.
        val response = Gson().fromJson(data, WalletResponse::class.java)
        listener?.onGetWalletSuccess(response?.wallets)
    }
}
