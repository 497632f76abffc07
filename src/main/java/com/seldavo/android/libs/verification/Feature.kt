/*
 * Purchase features that XLoadVerification checks against the stored verification level.
 */
package com.seldavo.android.libs.verification

enum class Feature {
    BUY_XLOAD,
    BUY_PAYMONGO,
    BUY_PAYPAL
}
