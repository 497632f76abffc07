/*
 * Sends a card payment and a mobile-verification check, and publishes each outcome as LiveData for
 * observers. A Payment is turned into JSON and handed to BuyLoadWithCardRequest, whose callbacks
 * are mapped into PayMongoResponse values. mobileVerificationRequest maps the three
 * IsMobileVerifiedRequest outcomes into MobileVerificationResponse values. Both streams are
 * exposed through getters over private backing fields, and results are written with value, so the
 * request callbacks must arrive on the main thread.
 */
package com.seldavo.android.repository.card_ph

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.seldavo.android.api.Error
import com.seldavo.android.api.card_ph.BuyLoadWithCardRequest
import com.seldavo.android.api.card_ph.PayMongo3DSecured
import com.seldavo.android.api.models.card_ph.Payment
import com.seldavo.android.api.response.paymongo.MobileVerificationResponse
import com.seldavo.android.api.response.paymongo.PayMongoResponse
import com.seldavo.android.api.security.IsMobileVerifiedRequest

class BuyLoadRepository {

    private var _payMongoResponse = MutableLiveData<PayMongoResponse>()
    private var _mobileVerificationResponse = MutableLiveData<MobileVerificationResponse>()
    val context: Context

    val payMongoResponse: MutableLiveData<PayMongoResponse>
        get() = _payMongoResponse

    val mobileVerificationResponse: MutableLiveData<MobileVerificationResponse>
        get() = _mobileVerificationResponse

    constructor(context: Context) {
        this.context = context
    }

    fun buyLoadByPaymongoRequest(payment: Payment){
        val gson = GsonBuilder()
        // Only fields annotated with @Expose go into the JSON, and every other Payment field is
        // dropped.
        gson.excludeFieldsWithoutExposeAnnotation()
        val json = gson.create().toJson(payment)

        BuyLoadWithCardRequest(context, json, object: BuyLoadWithCardRequest.OnResponseListener{
            override fun onSuccess(response: PayMongo3DSecured?) {
                // A null response and a null or empty link both count as success without a link.
                // For example, a link of "" yields PayMongoResponse(true, "", false, null).
                if (response == null || response?.cardSecureLinked.isNullOrEmpty()){
                    _payMongoResponse.value = PayMongoResponse(true, "",false, null)
                }else{
                    // A non-empty link sets the third argument to true and passes the link on, so
                    // observers can tell a secured payment from a plain success.
                    _payMongoResponse.value = PayMongoResponse(true, "", true, response?.cardSecureLinked)
                }


            }

            override fun onError(message: String) {
                // The error path is the only one that passes false first and carries the
                // callback's message.
                _payMongoResponse.value = PayMongoResponse(false, message, false, null)
            }

        }).execute()
    }


    fun mobileVerificationRequest() {

        // apply attaches the listener before execute is called, so no callback can fire without a
        // listener set.
        IsMobileVerifiedRequest(context).apply {
            this.setListener(object : IsMobileVerifiedRequest.Listener {
                override fun onIsMobileVerifiedSuccess(isMobileVerified: Boolean) {
                    _mobileVerificationResponse.value = MobileVerificationResponse(isMobileVerified, "")
                }

                override fun onIsMobileVerifiedError(error: Error?) {
                    // A server error and a thrown exception both report the mobile as unverified.
                    // The message falls back to an empty string when it is missing.
                    _mobileVerificationResponse.value = MobileVerificationResponse(false, error?.message?: "")
                }

                override fun onIsMobileVerifiedFailed(exception: Exception?) {
                    _mobileVerificationResponse.value = MobileVerificationResponse(false, exception?.message?: "")

                }
            })
        }.execute()
    }
}
