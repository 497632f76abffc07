/*
 * Looks up the token price for a wallet: when the wallet's name matches the XLD currency
 * abbreviation, the request is bound to the formatted "/token/conversion" URL, and the parsed
 * Price, Error or exception goes to an optional Listener.
 */
package com.seldavo.android.api.token.xld

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.token.Price
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.URLFormatter
import com.seldavo.android.persistence.model.Wallet

/**
 * Request is built with no arguments so that its target can be set conditionally in init; for a
 * null or non-XLD wallet setRequest is never called.
 */
class GetXLDTokenPriceRequest(context: Context?,
                              wallet: Wallet?,
                              val listener: Listener?) :
    Request() {
    init {
        // Only XLD wallets have a token conversion endpoint
        if (wallet?.name == Currency.XLD.abbreviation) {
            // Unlike the other requests, the path goes through URLFormatter, and its url is passed
            // to setRequest.
            setRequest(context, URLFormatter("/token/conversion").url)
        }
    }

    /**
     * listener is nullable, so each callback is skipped silently when none was given.
     */
    override fun onRequestError(error: Error?) {
        listener?.onGetTokenPriceError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener?.onGetTokenPriceFailed(exception)
    }

    override fun onRequestSuccess(data: String?) {
        val gson = Gson()
        val price = gson.fromJson(data, Price::class.java)
        listener?.onGetTokenPriceSuccess(price)
    }

    interface Listener {
        fun onGetTokenPriceSuccess(price: Price)
        fun onGetTokenPriceError(error: Error?)
        fun onGetTokenPriceFailed(exception: Exception?)
    }
}
