/*
 * Holds wallet details as nullable properties that all start as null, so any unset value reads as
 * missing. Being Serializable, it can be passed through Java serialization.
 */
package com.seldavo.android.persistence.model

import java.io.Serializable

class Wallet : Serializable {

    var name: String? = null
    var xldUserId: String? = null
    var balance: Double? = null
    var address: String? = null
    var contractAddress: String? = null
    var offChainBalance: Double? = null
    var sflPendingBalance: Double? = null
    var otp: Int? = null
    var linked: Boolean? = null
    var status: Int? = null
    var conversion: Double? = null
    var error: com.seldavo.android.api.Error? = null

}
