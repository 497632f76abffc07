/*
 * Forwards a tap on an account row to onAccountClicked with the wallet stored at construction,
 * even a null one.
 */
package com.seldavo.android.adapters.accounts

import android.view.View
import com.seldavo.android.api.models.coins.AccountWallet

class AccountClickListener(
    private val listener: AccountListener,
    private val wallet: AccountWallet?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onAccountClicked(wallet)
    }

}
