/*
 * Fetches the user's verification level from "/user/level", saves its two numbers to shared
 * preferences, then tells the listener. The preferences are written before any callback, so a
 * listener can read the stored values.
 */
package com.seldavo.android.api.kyc

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference

class GetUserKycLevelRequest(
    val context: Context,
    val listener: Listener
) : Request(context, "/user/level") {
    interface Listener {
        fun onGetKycLevelError(error: Error?)
        fun onGetKycLevelSuccess(verificationLevel: UserVerificationLevel)
        fun onGetKycLevelFailed(exception: Exception?)
    }

    override fun onRequestError(error: Error?) {
        listener.onGetKycLevelError(error)
    }

    override fun onRequestSuccess(data: String?) {
        val res = Gson().fromJson(data, UserVerificationLevel::class.java)

        // Missing fields default to 0. A body of {"level":2} stores level 2 and KYC status 0, and
        // an empty body, which Gson parses to null, stores 0 for both.
        ApplicationSharedPreference.getInstance(context).
        setUserVerificationLevel(res?.level ?: 0)
        ApplicationSharedPreference.getInstance(context).
        setUserKycLevel(res?.kycStatus ?: 0)

        // Only a null parse result fails. A parsed object with null fields still counts as
        // success.
        if (res == null) {
            listener.onGetKycLevelFailed(IllegalStateException("Empty user level response"))
        } else {
            listener.onGetKycLevelSuccess(res)
        }
    }

    override fun onRequestFailed(exception: java.lang.Exception?) {
        listener.onGetKycLevelFailed(exception)
    }
}
