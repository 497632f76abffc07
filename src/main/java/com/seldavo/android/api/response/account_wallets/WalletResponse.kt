/*
 * Gson model that reads the "wallets" JSON key into a list of AccountWallet items.
 */
package com.seldavo.android.api.response.account_wallets

import com.google.gson.annotations.SerializedName
import com.seldavo.android.api.models.coins.AccountWallet

class WalletResponse(
    @SerializedName("wallets")
    var wallets: List<AccountWallet>
)
