/*
 * Screen that lists wallet accounts so one can be picked for conversion, or linked first if it is
 * not linked yet. On setup the list is bound to an adapter, a shimmer placeholder is shown, and a
 * wallet request starts with this activity as its listener. The success, failure and error
 * callbacks all swap the placeholder for the list, but only success replaces the adapter's data.
 */
package com.seldavo.android.activities.convert

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.adapters.accounts.AccountListener
import com.seldavo.android.adapters.accounts.AccountsAdapter
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.api.wallet_accounts.GetWalletsRequest
import com.seldavo.android.libs.popups.MessagePopup
import kotlinx.android.synthetic.main.activity_convert_coins.*

class ConvertCoinsActivity : ActivityWithBackButton(), AccountListener, GetWalletsRequest.Listener {
    private var accountsAdapter: AccountsAdapter? = null
    // Starts empty and goes to the adapter at setup; the success callback later sets the adapter's
    // accounts property and leaves this list untouched.
    private val accounts = ArrayList<AccountWallet>()

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_convert_coins
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.convert_to_prepaid_rewards
    }

    override fun start() {
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        val accountsRecyclerView: RecyclerView = findViewById(R.id.rvAccounts)
        accountsRecyclerView.setLayoutManager(LinearLayoutManager(this))
        accountsAdapter = AccountsAdapter(this, accounts, this, true)
        accountsRecyclerView.setAdapter(accountsAdapter)
        // The shimmer goes up before the request starts, so the list stays hidden until a callback
        // arrives.
        showLoading()
        loadWallets()
    }

    override fun onAccountClicked(account: AccountWallet?) {
        // Only a non-null, linked account opens the conversion screen; a null or unlinked account
        // shows a popup instead.
        if (account != null && account.linked) {
            Activities.openConvertToXLoad(this, account.toWallet())
        } else {
            MessagePopup.show(
                this,
                String.format(getString(R.string.format_linked_account_error), account?.name)
            )
        }
    }

    override fun onLinkedAccountClicked(account: AccountWallet?) {
        // Only an unlinked account opens linking; a click on a linked or null account does
        // nothing.
        if (account != null && !account.linked) {
            Activities.openLinkedAccount(this, account)
        }
    }

    override fun onGetWalletSuccess(wallets: List<AccountWallet>?) {
        // If wallets is null, the adapter's accounts become null rather than an empty list.
        accountsAdapter?.accounts = wallets?.toMutableList()
        accountsAdapter?.notifyDataSetChanged()
        showAccountList()
    }

    // On failure the adapter keeps its current data, which is the empty starting list if no load
    // has succeeded.
    override fun onGetWalletFailed(exception: java.lang.Exception?) {
        showAccountList()
    }

    override fun onGetWalletError(error: Error?) {
        showAccountList()
    }

    fun showLoading() {
        sflAccount.startShimmer()
        sflAccount.visibility = View.VISIBLE
        ftvChooseAccountLabel.visibility = View.GONE
        rvAccounts.visibility = View.GONE
    }

    fun loadWallets() {
        // This activity serves both as the request's context and as its listener.
        GetWalletsRequest(this, "/wallets", this).execute()
    }

    fun showAccountList() {
        sflAccount.stopShimmer()
        sflAccount.visibility = View.GONE
        ftvChooseAccountLabel.visibility = View.VISIBLE
        rvAccounts.visibility = View.VISIBLE
    }
}
