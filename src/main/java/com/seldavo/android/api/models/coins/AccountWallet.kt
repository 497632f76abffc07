/*
 * Holds a wallet account as parsed from JSON and converts it into the persistence Wallet.
 * Serializable allows Java serialization of the whole object. toWallet copies most fields across;
 * token is only used as a name fallback, and appPackageName is not copied.
 */
package com.seldavo.android.api.models.coins

import com.google.gson.annotations.SerializedName
import com.seldavo.android.persistence.model.Wallet
import java.io.Serializable

/**
 * The JSON key "wallet" fills token and "token_address" fills contractAddress.
 */
data class AccountWallet(@SerializedName("name") val name: String,
                         @SerializedName("wallet") val token: String,
                         @SerializedName("xld_user_id") val xldUserId: String,
                         @SerializedName("address") val address: String,
                         @SerializedName("token_address") val contractAddress: String,
                         @SerializedName("balance") val balance: Double,
                         @SerializedName("linked") val linked: Boolean,
                         @SerializedName("package_name") val appPackageName: String,
                         @SerializedName("otp") val otp: Int,
                         @SerializedName("conversion") var conversion: Double) : Serializable {

    fun toWallet(): Wallet {
        val wallet = Wallet()
        // An empty name falls back to the token: name "" with token "abc" gives a Wallet named
        // "abc".
        if (name.length == 0)
            wallet.name = token
        else
            wallet.name = name
        wallet.xldUserId = xldUserId
        wallet.address = address
        wallet.contractAddress = contractAddress
        wallet.balance = balance
        wallet.conversion = conversion
        wallet.linked = linked
        wallet.otp = otp
        return wallet
    }
}
