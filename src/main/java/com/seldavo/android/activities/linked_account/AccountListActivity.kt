/*
 * Lists the user's wallet accounts in a RecyclerView, fetched with GetWalletsRequest, with a
 * shimmer placeholder while loading and pull-to-refresh to reload. showLoading and showAccountList
 * switch between the placeholder and the list, and every load outcome (success, error or failure)
 * ends in showAccountList. Tapping a linked account asks for confirmation and then sends an unlink
 * request; tapping an unlinked one opens the linking screen. A successful unlink starts a fresh
 * load so the list shows the change.
 */
package com.seldavo.android.activities.linked_account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.adapters.accounts.AccountListener
import com.seldavo.android.adapters.accounts.AccountsAdapter
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.api.wallet_accounts.GetWalletsRequest
import com.seldavo.android.api.wallet_accounts.UnlinkedAccountRequest
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.popups.PopUp
import org.json.JSONObject

class AccountListActivity : ActivityWithBackButton(), AccountListener, GetWalletsRequest.Listener, UnlinkedAccountRequest.Listener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only seeds the adapter with an empty list; onGetWalletSuccess assigns results to
     * adapter.accounts, not to this list.
     */
    private val wallets = ArrayList<AccountWallet>()
    private var adapter: AccountsAdapter? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_account_list
    }

    override fun onAccountClicked(account: AccountWallet?) {
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.linked_accounts
    }



    /**
     * Shows a blocking loader, then sends the account's xldUserId as "address". The name is passed
     * to the request, and onUnlinkedSuccess receives an account name for its toast.
     */
    fun unlinkAccount(wallet: AccountWallet?) {
        showLoader("Unlinking " + wallet?.name + " account...")
        val params = JSONObject()
        params.put("address", wallet?.xldUserId)
        val unlinkedAccountRequest = UnlinkedAccountRequest(this, params, wallet?.name, this)
        unlinkedAccountRequest.execute()
    }

    /**
     * Only the OK button leads to unlinkAccount; cancelling leaves the account as it is.
     */
    fun confirmUnlink(b: AccountWallet?) {
        PopUp.showPopUp(this, "Unlink from " + b?.name, "Are you sure want to unlink " + b?.name + " account?", getString(R.string.unlink), R.color.red, getString(R.string.cancel), object: PopUp.OnSimpleOnClickListener {
            override fun onOkClick() {
                unlinkAccount(b)

            }

            override fun onCancelClick() {

            }

        })
    }

    /**
     * Stops the pull-to-refresh spinner and swaps the shimmer for the list.
     */
    fun showAccountList() {
        findViewById<SwipeRefreshLayout>(R.id.sflRefreshAccount).isRefreshing = false
        findViewById<RecyclerView>(R.id.rvAccounts).visibility = View.VISIBLE
        findViewById<ShimmerFrameLayout>(R.id.sflWallet).visibility = View.GONE
        findViewById<ShimmerFrameLayout>(R.id.sflWallet).stopShimmer()
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        findViewById<SwipeRefreshLayout>(R.id.sflRefreshAccount).setOnRefreshListener(this)
        // The layout manager and adapter are set before the first load, so onGetWalletSuccess has
        // an adapter to fill.
        findViewById<RecyclerView>(R.id.rvAccounts).layoutManager = LinearLayoutManager(this)
        adapter = AccountsAdapter(this, wallets, this, false, true)
        findViewById<RecyclerView>(R.id.rvAccounts).adapter = adapter

        // The shimmer is shown before the request so it covers the wait until a callback calls
        // showAccountList.
        showLoading()
        loadWallets()
    }

    override fun start() {
        loadWallets()
    }

    fun loadWallets() {
        GetWalletsRequest(this, "/wallets", this).execute()
    }

    /**
     * The server's error is shown in a popup, and the list is revealed again with whatever it held
     * before.
     */
    override fun onGetWalletError(error: Error?) {
        MessagePopup.show(this, error)
        showAccountList()
    }

    override fun onGetWalletFailed(exception: Exception?) {
        showAccountList()
        ToastManager.show(this, exception)
    }

    /**
     * Replaces the adapter's whole list with a mutable copy; a null result sets accounts to null.
     * notifyDataSetChanged is used because every row may have changed.
     */
    override fun onGetWalletSuccess(wallets: List<AccountWallet>?) {
        adapter?.accounts = wallets?.toMutableList()
        adapter?.notifyDataSetChanged()
        showAccountList()

    }

    /**
     * The linked flag picks the action: true asks to unlink, false opens the linking screen for
     * this account.
     */
    override fun onLinkedAccountClicked(account: AccountWallet?) {
        account?.apply{
            if (linked) {
                confirmUnlink(account)
            } else {
                Activities.openLinkedAccount(this@AccountListActivity, account)
            }
        }

    }

    /**
     * The refresh spinner is turned off because the shimmer serves as the loading indicator.
     */
    fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.sflRefreshAccount).isRefreshing = false
        findViewById<RecyclerView>(R.id.rvAccounts).visibility = View.GONE
        findViewById<ShimmerFrameLayout>(R.id.sflWallet).visibility = View.VISIBLE
        findViewById<ShimmerFrameLayout>(R.id.sflWallet).startShimmer()
    }

    override fun onRefresh() {
        showLoading()
        loadWallets()
    }

    /**
     * Unlink errors and failures only close the loader; the list is not reloaded.
     */
    override fun onUnlinkedError(error: Error?) {
        closeLoader()
    }

    override fun onUnlinkedFailed(exception: Exception?) {
        closeLoader()
    }

    /**
     * Order matters: the toast is shown, the blocking loader closed, then the shimmer shown while
     * the list reloads to reflect the unlink.
     */
    override fun onUnlinkedSuccess(accountName: String?) {
        ToastManager.show(this, String.format(getString(R.string.format_unlinked_message_success), accountName))
        closeLoader()
        showLoading()
        loadWallets()
    }
}
