/*
 * Forwards a Link/Unlink button tap to onLinkedAccountClicked with the stored wallet, and a null
 * listener makes the tap do nothing.
 */
package com.seldavo.android.adapters.accounts

import android.view.View
import com.seldavo.android.api.models.coins.AccountWallet

class LinkedAccountClickListener(
    private val listener: AccountListener?,
    private val wallet: AccountWallet?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onLinkedAccountClicked(wallet)
    }
}
