/*
 * Callbacks from account rows, one for a row tap and one for a Link/Unlink button tap.
 */
package com.seldavo.android.adapters.accounts

import com.seldavo.android.api.models.coins.AccountWallet

interface AccountListener {
    fun onAccountClicked(account: AccountWallet?)
    fun onLinkedAccountClicked(account: AccountWallet?)
}
