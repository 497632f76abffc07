/*
 * Fetches the payment settings from the "/config/payment" path and passes the outcome to a
 * Listener. Each of the three overridden Request callbacks forwards to the matching Listener
 * method, so the caller gets exactly the outcome the base class reports.
 */
package com.seldavo.android.api.load

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.payment.PaymentConfig

class GetPaymentRemoteConfigRequest(val context: Context, val listener: Listener): Request(context, "/config/payment") {

    override fun onRequestSuccess(data: String?) {
        val gson = Gson()
        // Gson maps the JSON fields onto PaymentConfig; a null body makes fromJson return null,
        // which is why the listener takes a nullable config.
        val paymentConfig = gson.fromJson(data, PaymentConfig::class.java)
        listener.onPaymentRemoteConfigSuccess(paymentConfig)
    }

    override fun onRequestError(error: Error?) {
        listener.onPaymentRemoteConfigError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onPaymentRemoteConfigFailed(exception)
    }

    interface Listener {
        fun onPaymentRemoteConfigSuccess(paymentConfig: PaymentConfig?)
        fun onPaymentRemoteConfigError(error: Error?)
        fun onPaymentRemoteConfigFailed(exception: Exception?)
    }
}
