/*
 * Shows the user's transactions as a paged list that starts from rows cached through
 * TransactionManager and is then refreshed from the server. initializeComponents fills the adapter
 * from the cache. start runs on every resume and on pull to refresh; it resets paging and calls
 * load, which sends a GetTransactionsRequest for the current offset, and scrolling near the end
 * calls load again. The listener callbacks remove the loader row and switch from the shimmer
 * placeholder to the list. They also set endReached when the server reports no more pages. On the
 * first page of a successful response the cache is replaced with the new rows, and each success
 * moves offset on by 10.
 */
package com.seldavo.android.activities.transaction;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.transaction.TransactionsAdapter;
import com.seldavo.android.api.response.transaction.TransactionResponse;
import com.seldavo.android.api.transaction.GetTransactionsRequest;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.database.manager.TransactionManager;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.shared_pref.BuzzScreenSharedPref;
import com.seldavo.android.libs.utilities.InternetUtils;

import java.util.List;

public class TransactionHistoryActivity extends ActivityWithBackButton implements SwipeRefreshLayout.OnRefreshListener, GetTransactionsRequest.Listener {
    public ShimmerFrameLayout placeholderLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView transactionsList;
    public int lastVisiblePosition;
    public TransactionsAdapter adapter;
    public GetTransactionsRequest transactionsRequest;
    /**
     * Index of the next page to request: start resets it to 0 and each successful page adds 10, so
     * the third request asks for offset 20.
     */
    public int offset;
    public int totalItemCount;
    /**
     * Set when the server answers with error code 4001 or 4000; while it is true, load sends
     * nothing.
     */
    public boolean endReached;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_transaction_history;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.transaction_history;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // The redirect flag is cleared before Activities.openPin is called, so the redirect
        // happens only once.
        if(BuzzScreenSharedPref.getInstance(this).shouldRedirectToTransactionHistory()){
            BuzzScreenSharedPref.getInstance(this).setRedirectToTransactionHistory(false);
            Activities.openPin(this,true);
        }
        placeholderLayout = findViewById(R.id.sfl_placeholder);
        transactionsList = findViewById(R.id.rv_transactions);
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        adapter = new TransactionsAdapter(this, 1);
        // Cached rows are shown at once so the list has content while the first request runs; with
        // an empty cache, start shows the placeholder instead.
        List<Transaction> transactions = TransactionManager.getTransactions();
        if(transactions.size() > 0) {
            adapter.add(transactions);
            showContent();
        }
    }

    @Override
    public void start() {
        // start runs on every resume and on pull to refresh, so paging always restarts at offset
        // zero and any request still running is cancelled first.
        offset =0;
        endReached= false;
        if(transactionsRequest != null) {
            transactionsRequest.cancel(true);
            transactionsRequest = null;
        }
        transactionsList.setAdapter(adapter);
        transactionsList.setLayoutManager(adapter.getLinearLayoutManager());
        transactionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = adapter.getLinearLayoutManager().getItemCount();
                lastVisiblePosition = adapter.getLinearLayoutManager().findLastVisibleItemPosition();
                // Prefetches once the last visible row is within 10 of the end: with 20 items,
                // when position 10 is visible, 20 <= 20 holds and load is called; load ignores the
                // call while a request is running or endReached is set.
                if (totalItemCount <= (lastVisiblePosition + 10)) {
                    load();
                }
            }
        });

        if(adapter.getItemCount() <= 0){
            showPlaceholder();
        }
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        start();
    }

    public void load(){
        if(isRequestFinished() && !endReached){
            if(InternetUtils.isConnected(this)) {
                // A loader row is added only for later pages; the first page is covered by the
                // shimmer placeholder or the refresh spinner.
                if(offset > 0){
                    adapter.addLoader();
                }
                transactionsRequest = new GetTransactionsRequest(this, offset);
                transactionsRequest.setListener(this);
                transactionsRequest.execute();
            } else {
                // Without a connection no request is sent, and whatever content the adapter holds
                // stays on screen with the spinner stopped.
                showContent();
                refreshLayout.setRefreshing(false);
            }
        }else{
            showContent();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A null request means nothing has been sent yet or the last one was cancelled, which counts
     * as finished.
     */
    public final boolean isRequestFinished(){
        return transactionsRequest == null || transactionsRequest.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * Hides the list and the refresh layout behind the shimmering placeholder; start calls it only
     * when the adapter has no rows.
     */
    public final void showPlaceholder(){
        placeholderLayout.startShimmer();
        placeholderLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        transactionsList.setVisibility(View.GONE);
    }

    public final void showContent(){
        placeholderLayout.stopShimmer();
        placeholderLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        transactionsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps the request's callbacks from updating views after the activity is
        // destroyed.
        if(transactionsRequest != null) {
            transactionsRequest.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        start();
    }

    @Override
    public void onGetTransactionsError(com.seldavo.android.api.Error error) {
        showContent();
        // The loader row is removed on every outcome, so the row added for a later page does not
        // stay in the list.
        adapter.removeLoader();
        refreshLayout.setRefreshing(false);

        // 4001: no further pages, 4000: no transactions at all
        if(error.getCode() == 4001){
            endReached = true;
            ToastManager.show(this, error);
        } else if(error.getCode() == 4000){
            // For 4000 the popup is given finish as its callback, so the screen closes because
            // there is nothing to list.
            MessagePopup.show(this, getString(R.string.error_no_transactions), () -> finish());
            endReached = true;
        } else {
            MessagePopup.show(this, error);
        }
    }

    @Override
    public void onGetTransactionsFailure(Exception e) {
        showContent();
        adapter.removeLoader();
        refreshLayout.setRefreshing(false);
        ToastManager.show(this, e);
    }

    @Override
    public void onGetTransactionsSuccess(TransactionResponse response) {
        adapter.removeLoader();

        if(response.getTransactions().size() <= 0){
            MessagePopup.show(this, getString(R.string.error_no_transactions), ()-> finish());
        }

        if(response.getTransactions().size() > 0){
            // Only the first page replaces the cache: if cached rows exist, the adapter and the
            // stored transactions are cleared before the new page is stored, so a refresh does not
            // show the cached rows twice. Later pages are added to the adapter but not written to
            // TransactionManager.
            if(offset == 0) {
                if (TransactionManager.getTransactions().size() > 0) {
                    transactionsList.setAdapter(adapter);
                    transactionsList.setLayoutManager(adapter.getLinearLayoutManager());
                    adapter.clear();
                    TransactionManager.clear();
                }
                for(Transaction transaction: response.getTransactions()){
                    TransactionManager.insert(transaction);
                }
            }
        }

        if(response.getTransactions().size() > 0) {
            adapter.add(response.getTransactions());
        }
        refreshLayout.setRefreshing(false);
        showContent();
        // The offset moves by the page size of 10 even when the page came back empty.
        offset+=10;
    }
}
