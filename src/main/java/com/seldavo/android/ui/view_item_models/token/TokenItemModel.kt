/*
 * Binds one account wallet row in an Epoxy list and picks between two layouts by the wallet's
 * token. XLD and XFT wallets show their token symbol and balance, hide the link button, and always
 * react to a container tap. Other wallets show their name and a link or unlink button, and show a
 * balance and react to container taps only when linked. Every click is forwarded to the
 * AccountListener together with the bound wallet, which may be null.
 */
package com.seldavo.android.ui.view_item_models.token

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.adapters.accounts.AccountListener
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.views.FontedTextView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.item_coins_account)
abstract class TokenItemModel : EpoxyModelWithHolder<TokenItemModel.TokenItemHolder>() {
    /**
     * Only read for non-XLD/XFT wallets, to fetch the link or unlink label, but being lateinit it
     * must be set before such a bind or it throws.
     */
    @EpoxyAttribute lateinit var context: Context
    @EpoxyAttribute @JvmField var accountWallet: AccountWallet? = null
    @EpoxyAttribute @JvmField var onAccountClickListener: AccountListener? = null

    override fun bind(holder: TokenItemHolder) {
        super.bind(holder)
        // Only wallets whose token matches the XLD or XFT symbol take this branch; everything
        // else, including named wallets, goes to the else branch.
        if (accountWallet?.token == Currency.XLD.symbol || accountWallet?.token == Currency.XFT.symbol) {
            holder.ftvWalletAccountName.text = accountWallet?.token
            holder.ftvCoinsBalance.visibility = View.VISIBLE
            holder.btnLinkUnLinkAccount.visibility = View.GONE
            // A missing balance is formatted as zero rather than leaving stale text from a
            // recycled holder.
            holder.ftvCoinsBalance.text = Currency.format(accountWallet?.balance ?: 0.00, true)

            // The container tap is the only action here, since the link button is hidden.
            holder.btnContainer.setOnClickListener{
                onAccountClickListener?.onAccountClicked(accountWallet)
            }

        } else {
            holder.ftvWalletAccountName.text = accountWallet?.name

            // Comparing with true treats a null wallet or null linked flag as unlinked, hiding the
            // balance.
            if (accountWallet?.linked == true) {
                holder.ftvCoinsBalance.visibility = View.VISIBLE
                holder.btnLinkUnLinkAccount.visibility = View.VISIBLE
                holder.ftvCoinsBalance.text = Currency.format(accountWallet?.balance ?: 0.00, true)
            } else {
                holder.ftvCoinsBalance.visibility = View.GONE
                holder.btnLinkUnLinkAccount.visibility = View.VISIBLE
            }

            holder.btnLinkUnLinkAccount.text =
                if (accountWallet?.linked == true) context.getText(R.string.unlink) else context.getText(R.string.link)

            holder.btnLinkUnLinkAccount.setOnClickListener{
                onAccountClickListener?.onLinkedAccountClicked(accountWallet)
            }

            // Unlinked rows clear the container listener so a recycled holder does not keep a tap
            // handler from an earlier bind.
            if (accountWallet?.linked == true)
                holder.btnContainer.setOnClickListener{
                    onAccountClickListener?.onAccountClicked(accountWallet)
                }
            else
                holder.btnContainer.setOnClickListener(null)
        }
    }

    /**
     * Holds the item_coins_account views, looked up by id through BaseEpoxyHolder's bind.
     */
    inner class TokenItemHolder : BaseEpoxyHolder() {
        val ftvWalletAccountName by bind<FontedTextView>(R.id.ftvWalletAccountName)
        val btnLinkUnLinkAccount by bind<FontedTextView>(R.id.btnLinkUnLinkAccount)
        val ftvCoinsBalance by bind<FontedTextView>(R.id.ftvCoinsBalance)
        val btnContainer by bind<LinearLayout>(R.id.llCoinsAccountContainer)
    }
}
