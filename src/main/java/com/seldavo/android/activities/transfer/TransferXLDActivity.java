/*
 * Lists the user's prepaid-reward transfer history with the wallet balance. It shows rows cached
 * in the local database first, then pages through the server with GetWalletTransactionRequest.
 * Scrolling near the bottom and pull-to-refresh both go through load(), which keeps one request in
 * flight and tracks the next offset and an end flag. When the first page arrives it replaces the
 * cached rows in both the adapter and the database, so the next launch starts from it. Each result
 * callback removes the load-more row, swaps the shimmer placeholders for the list and stops the
 * refresh spinner, and pausing cancels the running request.
 */
package com.seldavo.android.activities.transfer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.transfer.TransferAdapter;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.response.transaction.TransferXLDHistoryResponse;
import com.seldavo.android.api.transaction.GetWalletTransactionRequest;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.database.entities.TransferXLDTransaction;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.TransferXLDTransactionManager;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.ArrayList;
import java.util.List;

public class TransferXLDActivity extends ActivityWithBackButton implements
        SwipeRefreshLayout.OnRefreshListener,
        GetWalletTransactionRequest.Listener {

    /**
     * A single adapter holds the wallet row, the transaction rows and the temporary load-more row,
     * and its layout manager also answers the scroll position checks.
     */
    private TransferAdapter adapter;

    private RecyclerView transactionsList;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the request that is running or last ran; it is null after cancelRequest, which lets
     * isRequestFinished report true.
     */
    private GetWalletTransactionRequest walletRequest;

    private LinearLayout loaderLayout;
    private LinearLayout balanceLayout;
    private FontedTextView balanceLabel;
    private ShimmerFrameLayout walletShimmer;
    private LinearLayout buttonsLayout;
    private ShimmerFrameLayout transferButtonsShimmer;
    private ShimmerFrameLayout transferShimmer;

    /**
     * Set once a page comes back empty so that scrolling stops asking for more; only onRefresh
     * clears it.
     */
    private boolean endReached;
    /**
     * Paging offset sent with the next request; it grows by the offset each successful response
     * reports and goes back to 0 on refresh.
     */
    private int offset;
    private int totalItemCount;
    private int lastVisiblePosition;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_transfer_xld;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.transfer_prepaid_rewards;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        offset = 0;
        endReached = false;
        swipeRefresh = findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);
        loaderLayout = findViewById(R.id.ll_loader);
        walletShimmer = findViewById(R.id.sfl_Wallet);
        balanceLabel = findViewById(R.id.label);
        balanceLayout = findViewById(R.id.ll_balance);
        balanceLayout.setVisibility(View.GONE);
        transferButtonsShimmer = findViewById(R.id.sfl_transfer_buttons);
        buttonsLayout = findViewById(R.id.ll_buttons);
        buttonsLayout.setVisibility(View.GONE);
        transferShimmer = findViewById(R.id.sfl_transfer);
        adapter = new TransferAdapter(this);
        transactionsList = findViewById(R.id.transactions);

        List<TransferXLDTransaction> cachedTransactions = TransferXLDTransactionManager
                .getTransferXLDTransctions();

        // With cached rows the list shows at once and the network page later replaces them; with
        // an empty cache the shimmer placeholders stand in until the first result callback calls
        // showContent.
        if (cachedTransactions.size() > 0) {
            swipeRefresh.setRefreshing(false);
            List<Transaction> transactions = new ArrayList<>();
            for (TransferXLDTransaction dbTransaction : cachedTransactions) {
                transactions.add(new Transaction(dbTransaction));
            }
            adapter.add(transactions);
            onDataUpdated();
        } else
            showLoader();

        transactionsList.setAdapter(adapter);
        transactionsList.setLayoutManager(adapter.getManager());
        transactionsList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = adapter.getManager().getItemCount();
                        lastVisiblePosition = adapter.getManager().findLastVisibleItemPosition();
                        // Prefetches when the last visible row is within ten of the end: with 30
                        // items and row 20 visible, 30 <= 30 calls load(), which itself ignores
                        // the call while a request runs, after the end or offline.
                        if (totalItemCount <= (lastVisiblePosition + 10))
                            load();
                    }
                });
        // Fires the first page request at offset 0, once the adapter and the scroll listener are
        // in place.
        start();
    }

    @Override
    public void start() {
        load();
    }

    public void load() {

        // The "load more" row is added only once the list holds more than 10 items. Every result
        // callback removes it again.
        // Only one request runs at a time. No request is made after an empty page or while
        // offline.
        if (isRequestFinished() &&
                !endReached &&
                InternetUtils.isConnected(this)) {
            if (adapter.getItemCount() > 10)
                adapter.addLoadMoreTransaction();
            // A new request object is built for each page and carries the current offset.
            walletRequest = new GetWalletTransactionRequest(this,
                    offset);
            walletRequest.setListener(this);
            walletRequest.execute();
        }
    }

    private void cancelRequest() {
        if (walletRequest != null) {
            walletRequest.cancel(true);
            walletRequest = null;
        }
    }

    /**
     * A request counts as finished when none exists or its status is FINISHED; cancelRequest nulls
     * a cancelled one so it counts as finished too.
     */
    private boolean isRequestFinished() {
        return walletRequest == null ||
                walletRequest.getStatus()
                        == AsyncTask.Status.FINISHED;
    }

    /**
     * Hides the list and runs the three shimmer placeholders; showContent undoes each of these
     * steps.
     */
    public void showLoader() {
        loaderLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.GONE);
        balanceLabel.setVisibility(View.VISIBLE);
        walletShimmer.startShimmer();
        walletShimmer.setVisibility(View.VISIBLE);
        transferButtonsShimmer.startShimmer();
        transferButtonsShimmer.setVisibility(View.VISIBLE);
        transferShimmer.startShimmer();
        transferShimmer.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        swipeRefresh.setVisibility(View.VISIBLE);
        loaderLayout.setVisibility(View.GONE);
        balanceLabel.setVisibility(View.GONE);
        walletShimmer.stopShimmer();
        walletShimmer.setVisibility(View.GONE);
        transferButtonsShimmer.stopShimmer();
        transferButtonsShimmer.setVisibility(View.GONE);
        transferShimmer.stopShimmer();
        transferShimmer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Drops the running request so that no result callback arrives for this activity once it
        // is destroyed.
        cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onGetWallet(Wallet wallet) {
        User user = getUser();
        user.setXld(wallet.getXLD());
        UserManager.update(user);
        adapter.addWallet(wallet);
    }

    @Override
    public void onGetTransferXLDTransactionsError(com.seldavo.android.api.Error error) {

        // endReached is left unchanged here, so a later scroll or refresh retries the same offset.
        adapter.removeLoadMoreTransaction();

        new MessagePopup(this, error.getMessage())
                .show();

        showContent();
        onDataUpdated();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onGetTransferXLDTransactionsFailed(Exception exception) {

        adapter.removeLoadMoreTransaction();

        ToastManager.show(this,
                R.string.oops_theres_something_wrong);

        showContent();
        onDataUpdated();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onGetTransferXLDTransactionsSuccess(
            TransferXLDHistoryResponse response) {

        adapter.removeLoadMoreTransaction();

        showContent();
        onDataUpdated();

        // Only the first page refreshes the cache, and only when it has rows, so an empty first
        // page keeps the cached list both on screen and in the database.
        if (offset == 0 &&
                response.getTransactions().size() > 0) {
            // Cached rows are taken out of the adapter only when it holds more than two items; the
            // database cache is then cleared and refilled with this page.
            if (adapter.getItemCount() > 2) {
                List<TransferXLDTransaction> cachedTransactions = TransferXLDTransactionManager.getTransferXLDTransctions();
                adapter.remove(cachedTransactions);
            }

            TransferXLDTransactionManager.clear();
            for (Transaction transaction : response.getTransactions()) {
                TransferXLDTransactionManager.insert(new TransferXLDTransaction(transaction));
            }
        }

        // Only an empty page marks the end; a null list leaves endReached false.
        if (response.getTransactions() != null &&
                response.getTransactions().size() == 0)
            endReached = true;

        adapter.add(response.getTransactions());

        // The offset grows by the count the server reports, not by the rows added: offset 20 plus
        // a reported 20 asks for offset 40 next, while a null offset repeats the same offset.
        if (response.getOffset() != null)
            offset += response.getOffset();

        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Paging state is reset and a request still running is dropped before load(), so the
        // request starts from the first page.
        cancelRequest();
        adapter.removeLoadMoreTransaction();
        offset = 0;
        endReached = false;
        swipeRefresh.setRefreshing(false);
        // Placeholders appear only when online; offline, load() makes no request, so the current
        // list stays visible.
        if (InternetUtils.isConnected(this))
            showLoader();
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The content view is restored here because the cancelled request will not reach a
        // callback that calls showContent.
        showContent();
        cancelRequest();
        super.onPause();
    }

    private void onDataUpdated() {
    }
}
