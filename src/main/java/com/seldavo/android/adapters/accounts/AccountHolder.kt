/*
 * Binds one AccountWallet to an item_coins_account row: its name, an optional formatted balance
 * and a Link/Unlink button. bindData first hides the button, then the showBalance and
 * showLinkedAccount flags decide whether bindLinkButton shows it again. Row taps go through
 * AccountClickListener and button taps through LinkedAccountClickListener, and both report to the
 * same AccountListener.
 */
package com.seldavo.android.adapters.accounts

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.R
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.libs.Currency
import kotlinx.android.synthetic.main.item_coins_account.view.*

class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindLinkButton(wallet: AccountWallet?, listener: AccountListener) {
        itemView.btnLinkUnLinkAccount.visibility = View.VISIBLE
        // With a null wallet the button is still made visible, but its text and click listener are
        // not set here.
        wallet?.apply {
            itemView.btnLinkUnLinkAccount.text =
                if (linked) itemView.context.getText(R.string.unlink)
                else itemView.context.getText(R.string.link)
            itemView.btnLinkUnLinkAccount.setOnClickListener(
                LinkedAccountClickListener(
                    listener,
                    this
                )
            )
        }
    }

    fun bindData(
        activity: Activity,
        wallet: AccountWallet?,
        listener: AccountListener,
        showBalance: Boolean = false,
        showLinkedAccount: Boolean = false
    ) {
        // This reset must come first because recycled holders keep the previous row's visibility,
        // so only the branches below may show the button again.
        itemView.btnLinkUnLinkAccount.visibility = View.GONE

        if (showBalance) {
            // Unlinked and null wallets show no balance and get the link button in its place.
            if (wallet?.linked == true) {
                itemView.ftvCoinsBalance.visibility = View.VISIBLE
                itemView.ftvCoinsBalance.text = Currency.format(wallet.balance, true)
            } else {
                itemView.ftvCoinsBalance.visibility = View.GONE
                bindLinkButton(wallet, listener)
            }
        } else {
            itemView.ftvCoinsBalance.visibility = View.GONE
        }

        if (showLinkedAccount) {
            itemView.btnLinkUnLinkAccount.visibility = View.VISIBLE
            if (wallet != null) {
                bindLinkButton(wallet, listener)
            }
        }

        itemView.ftvWalletAccountName.text = wallet?.name
        itemView.setOnClickListener(AccountClickListener(listener, wallet))
    }

    companion object {
        val layoutResourceId: Int
            get() = R.layout.item_coins_account
    }
}
