/*
 * An Epoxy model that shows the user's wallets as horizontally swiped pages under a tab strip that
 * names each wallet. Each bind builds a new WalletAdapter from the three attributes and puts it on
 * the pager. It then links the tabs to the pages with a TabLayoutMediator that is kept on the
 * holder.
 */
package com.seldavo.android.ui.view_item_models.home

import androidx.viewpager2.widget.ViewPager2

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.adapters.main.WalletAdapter
import com.seldavo.android.adapters.main.listener.OnWalletClickListener
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.persistence.model.Wallet

@EpoxyModelClass(layout = R.layout.home_wallet_layout)
abstract class HomeWalletModel : EpoxyModelWithHolder<HomeWalletModel.ViewHolder>() {

    @EpoxyAttribute
    var wallets: List<Wallet> = emptyList()

    @EpoxyAttribute
    @JvmField
    var listener: OnWalletClickListener? = null

    @EpoxyAttribute
    var statusAndLevel: UserVerificationLevel? = null

    /**
     * Rebuilt on every bind. The tab title callback reads it, so it must be assigned before the
     * mediator attaches.
     */
    lateinit var walletAdapter: WalletAdapter

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        walletAdapter = WalletAdapter(listener, wallets, statusAndLevel)
        holder.vpWallets.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        holder.vpWallets.adapter = walletAdapter
        holder.tlWallet.isTabIndicatorFullWidth = false

        // Holders are reused, so the mediator from an earlier bind is detached first. Otherwise it
        // would stay hooked to the same tab layout and pager.
        holder.tabMediator?.detach()
        holder.tabMediator = TabLayoutMediator(holder.tlWallet, holder.vpWallets) { tab, position ->
            tab.text = walletAdapter.getItem(position).name
        }.also { it.attach() }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        val tlWallet by bind<TabLayout>(R.id.tlWallet)
        val vpWallets by bind<ViewPager2>(R.id.vpWallets)
        /**
         * Kept per holder so that the next bind on the same views can detach it.
         */
        var tabMediator: TabLayoutMediator? = null
    }
}
