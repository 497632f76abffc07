/*
 * Tells whether a mobile number is verified, with a message.
 */
package com.seldavo.android.api.response.paymongo

data class MobileVerificationResponse (
    val isMobileVerified: Boolean,
    val message: String
)
