/*
 * Fetches one wallet and reports the outcome to a Listener. The three-argument constructor stores
 * the listener and then hands context and url to setRequest. The three overrides below receive the
 * request's outcome and forward it. On success the body is parsed with Gson before it is passed
 * on.
 */
package com.seldavo.android.api.wallet_accounts

import android.content.Context

import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.coins.AccountWallet

class GetWalletRequest: Request {


    /**
     * Stays null when only the one-argument constructor is used, so every callback then does
     * nothing.
     */
    private var listener: Listener? = null

    constructor(context: Context?): super()
    {
        this.context = context
    }

    constructor(context: Context?, url: String?, listener: Listener?): this(context) {
        this.listener = listener
        setRequest(context, url)
    }


    interface Listener {
        fun onGetWalletSuccess(wallets: AccountWallet)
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
        // Parses the whole body as a single AccountWallet object, not as a wrapper holding a list.
        val wallet = Gson().fromJson(data, AccountWallet::class.java)
        listener?.onGetWalletSuccess(wallet)
    }
}
