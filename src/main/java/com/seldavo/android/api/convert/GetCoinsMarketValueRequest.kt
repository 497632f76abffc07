/*
 * Looks up coin conversion values for an address and parses the reply into an AccountWallet for an
 * optional Listener; the URL is set after construction.
 */
package com.seldavo.android.api.convert

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.libs.URLFormatter

class GetCoinsMarketValueRequest (context: Context?, address: String?, val listener: Listener?) : Request () {

    /**
     * Request is built with no arguments, so setRequest here supplies the context and the URL
     * holding the xld_user_id entry.
     */
    init {

        val formatter = URLFormatter ("/endpoints/xload/conversion")
        formatter.add ("xld_user_id", address)

        setRequest (context, formatter.url)
    }

    companion object {

        interface Listener {
            fun onConvertCoinsToXLDSuccess(wallet: AccountWallet?)
            fun onConvertCoinsToXLDError(error: Error?)
            fun onConvertCoinsToXLDFailed(exception: Exception?)
        }

    }

    override fun onRequestSuccess(data: String?) {
        // Null data gives a null wallet; malformed JSON throws from Gson.
        val wallet = Gson().fromJson (data, AccountWallet::class.java)
        listener?.onConvertCoinsToXLDSuccess(wallet)
    }

    override fun onRequestError(error: Error?) {
        listener?.onConvertCoinsToXLDError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener?.onConvertCoinsToXLDFailed(exception)
    }

}
