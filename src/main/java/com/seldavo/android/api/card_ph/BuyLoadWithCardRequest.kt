/*
 * Sends a JSON string to the card payment endpoint; success is parsed into PayMongo3DSecured, and
 * both failure paths reach OnResponseListener.onError as text.
 */
package com.seldavo.android.api.card_ph

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

class BuyLoadWithCardRequest(
        context: Context,
        jsonString: String,
        val listener: OnResponseListener
) : Request(context, "/payment/paymongo/pay", jsonString) {

    interface OnResponseListener {
        fun onSuccess(response: PayMongo3DSecured?)
        fun onError(message: String)
    }

    override fun onRequestSuccess(data: String?) {
        // Gson returns null for null or empty data, so null can be passed on.
        val response = Gson().fromJson<PayMongo3DSecured>(data, PayMongo3DSecured::class.java)
        listener.onSuccess(response)
    }

    override fun onRequestError(error: Error?) {
        // A null error becomes the literal string "null", not an empty one.
        listener.onError(error?.message.toString())
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onError(exception?.message.toString())
    }
}
