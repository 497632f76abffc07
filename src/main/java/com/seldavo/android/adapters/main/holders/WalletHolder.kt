/*
 * Renders one wallet entry in a RecyclerView list and routes taps on its buttons to other screens,
 * popups and analytics events. bindData is the entry point: it stores the wallet and verification
 * level, attaches this holder as click listener, fills in the texts, then calls exactly one
 * show*Layout helper. onClick later reads the stored wallet and level to decide what to open.
 * bindData must run before any click or log method, because it sets the analytics instance those
 * methods use.
 */
package com.seldavo.android.adapters.main.holders

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.adapters.main.listener.OnWalletClickListener
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.addHomePrefix
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.popups.PopUp
import com.seldavo.android.libs.toEventKey
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.persistence.model.Wallet
import kotlin.math.roundToInt

/**
 * Binds one Wallet row and picks one of several mutually exclusive layouts from the wallet's name,
 * link flag and status. Every show*Layout method sets each section to VISIBLE or GONE explicitly
 * (the verify prompt is hidden in bindData and shown only by showVerifyAccountLayout),
 * because a holder is reused across rows and would otherwise keep the previous row's visibility.
 */
class WalletHolder(val view: View, val listener: OnWalletClickListener?) : RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Row last passed to bindData; onClick and showUnlinkDialog read it, so it is null only before
     * the first bind.
     */
    private var wallet: Wallet? = null
    /**
     * Verification data from the last bind; onClick reads its level when opening the verification
     * screen.
     */
    private var verificationLevel: UserVerificationLevel? = null
    /**
     * Set on every bindData call; the log* methods use it, so calling them before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Status codes compared against both the verification kycStatus and the wallet's own status;
     * bindData and onClick only test for APPROVED.
     */
    companion object {
        const val PENDING = 1
        const val APPROVED = 2
        const val DECLINED = 3
    }

    /**
     * Shortens an address to its first and last four characters. For example, "1234abcd5678"
     * becomes "0x1234...5678 (?)". A null or empty address yields the fixed placeholder text
     * instead.
     */
    private fun formatAddress(address: String?) : String {
        var output = "Couldn't fetch address"
        if(address != null && address.isNotEmpty()) {
            output = "0x${address.substring(0,4)}..." + address.substring(address.length - 4, address.length) + " (?)"
        }
        return output
    }

    /**
     * Layout for an approved XFT wallet: balance, label, the XFT button row and the tappable token
     * address are shown, and every other section is hidden.
     */
    private fun showXftWalletLayout() {
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.VISIBLE

        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * Chooses a branch by testing, in order, the prepaid-rewards symbol, the XLD abbreviation, the
     * XFT abbreviation, an unlinked flag, and a fallback. The name checks come first, so a wallet
     * with one of those three names never reaches the link-account layout, whatever its linked
     * flag is. Each branch writes only the texts it needs before switching the layout.
     */
    fun bindData(wallet: Wallet, kycStatusAndLevel: UserVerificationLevel?) {
        this.wallet = wallet
        verificationLevel = kycStatusAndLevel
        // Fetched on each bind because this is the first point where a context is used; the log*
        // methods depend on it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.context)
        itemView.findViewById<FontedTextView>(R.id.ftvVerifyAccount).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.btnVerifyAccount).visibility = View.GONE

        // All buttons are wired on every bind, including hidden ones, so whichever layout is shown
        // already has working taps. btnLinkedWallet is the exception: it gets its listener only in
        // the unlinked, error-free branch.
        itemView.findViewById<AppCompatImageButton>(R.id.btnTopUp).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnTransfer).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnTransactionHistory).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnConvert).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnConvertXLD).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnUnLinkAccount).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnTransactionHistoryOtherCoins).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnBuyXLoad).setOnClickListener(this)
        itemView.findViewById<FontedTextView>(R.id.btnEnterAddressWallet).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnViewNFT).setOnClickListener(this)
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnClaimXLD).setOnClickListener(this)
        itemView.findViewById<AppCompatImageButton>(R.id.btnUniswapListing).setOnClickListener(this)
        itemView.findViewById<FontedTextView>(R.id.btnVerifyAccount).setOnClickListener(this)
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).setOnClickListener(this)

        if(wallet.name == Currency.PREPAID_REWARDS.symbol) {
            // A missing balance becomes NaN, and the NaN check then skips setting the text rather
            // than showing a formatted NaN.
            val balance = wallet.balance?.toDouble() ?: Double.NaN
            if(!balance.isNaN()) itemView.findViewById<FontedTextView>(R.id.ftvBalance).text = Currency.format(balance, false)

            // The pending line is built only when a pending balance exists;
            // showPrepaidRewardsLayout still makes the view visible either way.
            val sflPendingBalance = wallet.sflPendingBalance?.toDouble() ?: Double.NaN
            if(!sflPendingBalance.isNaN()) {
                val builder = SpannableStringBuilder()
                val fullText = String.format(view.context.getString(R.string.sfl_pending_balance), Currency.format(sflPendingBalance, true))
                builder.append(fullText)
                // start is taken before " (?)" is appended, so the bold span covers only that
                // suffix. For example, if the formatted text is 20 characters, the span runs from
                // 20 to 24.
                val start = builder.length
                builder.append(" (?)")
                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span start bold, but not
                // text appended after its end.
                builder.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    start,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).text = builder
            }
            // The label uses the currency abbreviation here, while the branch itself is selected
            // by the currency symbol.
            itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).text = Currency.PREPAID_REWARDS.abbreviation
            showPrepaidRewardsLayout()
        } else if(wallet.name == Currency.XLD.abbreviation) {
            // The XLD details appear only when kycStatus equals APPROVED (2) and level equals 3.
            // For example, status 2 with level 2, or status 1 with level 3, both lead to the
            // verify prompt. A null verification object or a null field also leads there.
            if(kycStatusAndLevel?.kycStatus != null && kycStatusAndLevel.kycStatus == APPROVED && kycStatusAndLevel.level != null && kycStatusAndLevel.level == 3) {
                itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).text = wallet.name
                itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).text = formatAddress(wallet.address)
                // Balance and off-chain balance follow the same rule: a null value becomes NaN and
                // leaves its text unset.
                val balance = wallet.balance?.toDouble() ?: Double.NaN
                if(!balance.isNaN()) itemView.findViewById<FontedTextView>(R.id.ftvBalance).text = Currency.format(balance, true)
                val offChainBalance = wallet.offChainBalance?.toDouble() ?: Double.NaN
                if(!offChainBalance.isNaN()) {
                    val text = String.format(view.context.getString(R.string.offchain_balance), Currency.format(offChainBalance, true))
                    itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).text = text
                }
                showXldWalletLayout()
            } else {
                // The texts are not filled on this path; the verify layout hides every wallet
                // section, so only the prompt and its button are visible.
                showVerifyAccountLayout()
            }
        } else if(wallet.name == Currency.XFT.abbreviation) {
            // takeIf filters out NaN before roundToInt, because roundToInt throws on NaN. Values
            // are rounded to a whole number, so 12.5 shows as 13 and 12.4 as 12. A null balance
            // leaves the text unchanged.
            wallet.balance?.toDouble()?.takeIf { !it.isNaN() }?.let { itemView.findViewById<FontedTextView>(R.id.ftvBalance).text = it.roundToInt().toString() }
            itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).text = wallet.name
            itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).text = formatAddress(wallet.address)
            // A wallet whose status is anything other than APPROVED, including null, is treated as
            // not yet set up. Which layout follows depends only on whether an address is stored.
            if(wallet.status == null || wallet.status != APPROVED) {
                // A stored address shows the formatted address together with the enter-address
                // container. With no address, only the container is shown.
                if(wallet.address != null) {
                    showTokenAddressLayout()
                } else {
                    showEnterAddressLayout()
                }
            } else {
                showXftWalletLayout()
            }
        } else if(wallet.linked == false) {
            showLinkedWalletLayout()
            // With an error, the button shows the error message, is disabled, dimmed to 0.7 alpha
            // and greyed out. Without one, it is re-enabled with full alpha and blue text. Every
            // property is set in both branches because the holder may be reused from a row in the
            // other state.
            if(wallet.error != null) {
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).text = wallet.error?.message
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).isEnabled = false
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).alpha = 0.7f
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).setTextColor(ContextCompat.getColor(view.context, R.color.gray_dark))
            } else {
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).text = "Link ${wallet.name} Account"
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).isEnabled = true
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).setTextColor(ContextCompat.getColor(view.context, R.color.blue_light))
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).alpha = 1f
                // This is the only place btnLinkedWallet gets a listener, so a row shown in the
                // error state that was never bound error-free has no tap handler on that button.
                itemView.findViewById<FontedTextView>(R.id.btnLinkedWallet).setOnClickListener(this)
            }
        } else {
            // Fallback for linked or unflagged wallets whose name matches none of the special
            // currencies.
            val balance = wallet.balance?.toDouble() ?: Double.NaN

            if(!balance.isNaN()) itemView.findViewById<FontedTextView>(R.id.ftvBalance).text = Currency.format(balance, false)

            // The singular label covers balances up to and including 1.0, and a null balance
            // counts as 0.0. So 1.0 shows "coin", 0.0 shows "coin" and 2.5 shows "coins".
            val coinLabel = if((wallet.balance?.toDouble() ?: 0.0) <= 1.0) itemView.context.getString(R.string.coin) else itemView.context.getString(R.string.coins)
            itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).text = coinLabel

            if(wallet.name == Currency.PREPAID_REWARDS.symbol) {
                showPrepaidRewardsLayout()
            } else {
                showOtherCoinsLayout()
            }
        }
    }

    /**
     * Layout for an unlinked wallet: only the link container, which holds btnLinkedWallet, stays
     * visible; balance, label, address and all button rows are hidden.
     */
    private fun showLinkedWalletLayout() {
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * Layout for an XFT wallet that is neither approved nor has an address: only the enter-address
     * container, with btnEnterAddressWallet, is shown.
     */
    private fun showEnterAddressLayout() {
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * Layout for an XLD wallet that passed the verification check: balance, label, off-chain
     * balance, token address and the XLD button row are visible.
     */
    private fun showXldWalletLayout() {
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.VISIBLE

        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * Same as the enter-address layout, except that the formatted token address is also visible,
     * so a stored but unapproved XFT address is shown above the entry prompt.
     */
    private fun showTokenAddressLayout() {
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * Layout for the prepaid-rewards wallet: balance, label, the general button row and the
     * pending-balance line are visible. The verify prompt is left as bindData set it, which is
     * hidden.
     */
    private fun showPrepaidRewardsLayout() {
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.VISIBLE

        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.GONE
    }

    /**
     * Layout for the fallback branch: balance, label and the other-coins button row are visible;
     * the general, XFT and XLD rows are hidden.
     */
    private fun showOtherCoinsLayout() {
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * The only layout that shows the verify prompt and its button; every wallet section is hidden
     * so no balance is displayed.
     */
    private fun showVerifyAccountLayout() {
        itemView.findViewById<FontedTextView>(R.id.ftvVerifyAccount).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.btnVerifyAccount).visibility = View.VISIBLE
        itemView.findViewById<FontedTextView>(R.id.ftvBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvCoinLabel).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvBalanceConversion).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForOtherCoins).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llLinkedWalletContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llEnterAddressContainer).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXFTToken).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.llWalletButtonsForXLDToken).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvOffChainBalance).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvTokenAddress).visibility = View.GONE
        itemView.findViewById<FontedTextView>(R.id.ftvSflPendingBalance).visibility = View.GONE
    }

    /**
     * Logs the unlink tap first, then asks for confirmation. The wallet is removed only through
     * the listener when the user confirms.
     */
    private fun showUnlinkDialog() {
        wallet?.name?.let { logWalletUnlinkedClickEvent(it) }
        // The title and message interpolate wallet?.name directly, so a null name would appear as
        // the text "null".
        PopUp.showPopUp(view.context, "Unlink from ${wallet?.name}", "Are you sure want to unlink ${wallet?.name} account?", view.context.getString(R.string.unlink), R.color.red, view.context.getString(R.string.cancel), object : PopUp.OnSimpleOnClickListener {
            override fun onOkClick() {
                // The stored row wallet is passed through; with no listener, confirming does
                // nothing.
                listener?.unlinkWallet(wallet)
            }

            // Cancel only dismisses; nothing is logged or changed.
            override fun onCancelClick() {

            }
        })
    }

    /**
     * Logs a single event under the prefixed name. Unlike logGenericOpenEvent, it does not send
     * the extra "transaction" event.
     */
    fun logBuyUpTopOpenEvent(eventName: String) {
        val bundle = Bundle()
        bundle.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventName.addHomePrefix(), bundle)
    }

    /**
     * Sends two events sharing one bundle: one under the prefixed event name, and one under the
     * fixed name "transaction". The bundle's select_item holds the unprefixed name.
     */
    fun logGenericOpenEvent(eventName: String) {
        val bundle = Bundle()
        bundle.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventName.addHomePrefix(), bundle)
        firebaseAnalytics.logEvent("transaction", bundle)
    }

    /**
     * Builds the key from the wallet name, normalises it with toEventKey and prefixes it, then
     * prefixes again when logging. A "transaction" event with the same bundle follows.
     */
    fun logOnClickLinkedWalletEvent(eventName: String) {
        val eventKey = "wallet_${eventName}_click".toEventKey().addHomePrefix()
        val bundle = Bundle()
        bundle.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventKey.addHomePrefix(), bundle)
        firebaseAnalytics.logEvent("transaction", bundle)
    }

    /**
     * Key follows the pattern wallet_unlinked_<name>_click, normalised by toEventKey, with the
     * prefix added once at logging time.
     */
    fun logWalletUnlinkedClickEvent(eventName: String) {
        val eventKey = "wallet_unlinked_${eventName}_click".toEventKey()
        val bundle = Bundle()
        bundle.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventKey.addHomePrefix(), bundle)
        firebaseAnalytics.logEvent("transaction", bundle)
    }

    /**
     * Dispatches on the tapped view's id; any id not listed, including a null view, falls into the
     * empty else branch and is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnBuyXLoad -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.BUY_XLOAD.OPEN.tag)
                Activities.openTopUp(view.context)
            }

            R.id.btnTopUp -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.OPEN.tag)
                // The top-up and transfer screens receive a new API-layer Wallet whose only field
                // set here is xld, taken from the current user, rather than the row's persistence
                // Wallet.
                val xldWallet = com.seldavo.android.api.entities.Wallet()
                val user = UserManager.getUser()
                xldWallet.xld = user.xld
                Activities.openBuyPrepaidLoad(view.context, xldWallet)
            }

            R.id.btnLinkedWallet -> {
                wallet?.name?.let { logOnClickLinkedWalletEvent(it) }
                // Passes the row's xldUserId, which may be null, to the linked-account screen.
                val xldUserId = wallet?.xldUserId
                Activities.openLinkedAccount(view.context, xldUserId)
            }

            R.id.ftvSflPendingBalance -> {
                MessagePopup.show(view.context, view.context.getString(R.string.sfl_verifying_pending_balance))
            }

            R.id.ftvTokenAddress -> {
                // equals on a nullable String is null-safe, so a null name matches neither
                // currency and the tap shows nothing. XLD always gets the same message; XFT gets
                // it unless its status is APPROVED.
                if(wallet?.name.equals(Currency.XLD.abbreviation)) {
                    MessagePopup.show(view.context, view.context.getString(R.string.ethereum_wallet_created_on_xload))
                } else if(wallet?.name.equals(Currency.XFT.abbreviation)) {
                    // An approved XFT wallet gets a different explanation, matching the approved
                    // layout in which the address sits beside the XFT buttons.
                    if(wallet?.status == null || wallet?.status != APPROVED) {
                        MessagePopup.show(view.context, view.context.getString(R.string.ethereum_wallet_created_on_xload))
                    } else {
                        MessagePopup.show(view.context, view.context.getString(R.string.this_is_your_metamask_wallet_used_to_buy__nft))
                    }
                }
            }

            R.id.btnTransfer -> {
                // Same construction as the top-up case: the user's xld value is wrapped in a new
                // API Wallet for the transfer screen.
                val xldWallet = com.seldavo.android.api.entities.Wallet()
                val user = UserManager.getUser()
                xldWallet.xld = user.xld
                Activities.openTransferXLD(view.context, xldWallet)
            }

            R.id.btnClaimXLD -> {
                Activities.openClaimXLD(view.context)
            }

            R.id.btnUniswapListing -> {
                // Builds a link from the row's contractAddress and lets any activity that handles
                // ACTION_VIEW open it; a null wallet or address is interpolated as "null".
                val url = "https://info.uniswap.org/token/${wallet?.contractAddress}"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                view.context.startActivity(intent)
            }

            R.id.btnTransactionHistory -> {
                Activities.openTransactionHistory(view.context)
            }

            // btnConvert and btnConvertXLD lead to the same screen with the row's wallet; they
            // differ only in which button row contains them.
            R.id.btnConvert -> {
                Activities.openConvertToXLoad(view.context, wallet)
            }

            R.id.btnConvertXLD -> {
                Activities.openConvertToXLoad(view.context, wallet)
            }

            R.id.btnUnLinkAccount -> {
                showUnlinkDialog()
            }

            R.id.btnEnterAddressWallet -> {
                wallet?.name?.let { logOnClickLinkedWalletEvent(it) }
                Activities.openAddInvestor(view.context)
            }

            R.id.btnVerifyAccount -> {
                // A missing verification object or level is sent as level 0.
                Activities.openKnowYourCustomer(view.context, verificationLevel?.level ?: 0)
            }

            R.id.btnTransactionHistoryOtherCoins -> {
                // The history button for other coins opens no screen; it only shows a
                // not-available popup.
                MessagePopup(view.context, view.context.getString(R.string.feature_not_available)).show()
            }

            R.id.btnViewNFT -> {
                Activities.openNFT(view.context)
            }

            else -> {

            }
        }
    }
}
