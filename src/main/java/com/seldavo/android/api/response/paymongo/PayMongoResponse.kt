/*
 * Payment result with a message and an optional 3D Secure link.
 */
package com.seldavo.android.api.response.paymongo

data class PayMongoResponse (
    val isSuccess: Boolean,
    val message: String,
    val has3dSecuredLink: Boolean = false,
    val paymongo3DSecuredLink: String?
)
