/*
 * Callback through which wallet rows request unlinking a possibly null wallet.
 */
package com.seldavo.android.adapters.main.listener

import com.seldavo.android.persistence.model.Wallet

interface OnWalletClickListener {
    fun unlinkWallet(wallet: Wallet?)
}
