/*
 * Backs a RecyclerView of transactions from a single list in which a null entry stands for a
 * loading row. getItemViewType maps null to LOADING and every other entry to the display mode
 * given at construction, and onCreateViewHolder picks the layout from that type. Transactions are
 * appended one at a time after an id check against those already listed. addLoader and
 * removeLoader push and pop a null at the end, and clear swaps in a new empty list and redraws
 * everything.
 */
package com.seldavo.android.adapters.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.adapters.LoadingViewHolder;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.libs.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values serve both as RecyclerView item types and as the display mode handed to each
     * TransactionHolder. LOADING is never a display mode, only the type of null entries.
     */
    public static class Display {
        public static final int TRANSACTION_HISTORY = 1;
        public static final int HOME = 2;
        public static final int LOADING = 3;
    }

    public LinearLayoutManager layoutManager;

    public List<Transaction> transactions;

    public int viewType;

    public TransactionsAdapter(Context context, int viewType) {
        this.viewType = viewType;
        this.layoutManager = new LinearLayoutManager(context);
        this.transactions = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater     = LayoutInflater.from(parent.getContext());
        // The history layout is inflated first and then replaced for the HOME and LOADING types.
        View v                      = inflater.inflate(R.layout.holder_transaction, parent, false);

        if (viewType == Display.HOME)
            v = inflater.inflate(R.layout.holder_transaction_home, parent, false);
        else if (viewType == Display.LOADING) {
            v = inflater.inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(v);
        }

        // Passes the adapter's mode rather than the viewType parameter; for non-loading rows they
        // are equal, because getItemViewType returns this.viewType.
        return new TransactionHolder(v, parent.getContext(), this.viewType);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TransactionHolder) {
            if (transactions.get(position) != null)
                ((TransactionHolder) holder).populate(transactions.get(position));
        } else if (holder instanceof LoadingViewHolder) {
            bindLoader((LoadingViewHolder) holder, position);
        }
    }

    public final void bindLoader(LoadingViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return (Validation.isEmpty(transactions)) ? 0 : transactions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return transactions.get(position) == null ? Display.LOADING : this.viewType;
    }

    public final void addTransaction(Transaction transaction) {
        if (!isDuplicate(transaction)) {
            this.transactions.add(transaction);
            notifyItemInserted(transactions.size() - 1);
        }
    }

    /**
     * Compares ids with Objects.equals, so two transactions with null ids also count as
     * duplicates; the scan is linear in the list size.
     */
    public boolean isDuplicate(Transaction transaction) {
        for (Transaction _transaction : transactions) {
            if (Objects.equals(_transaction.getId(), transaction.getId()))
                return true;
        }

        return false;
    }

    /**
     * Each element goes through addTransaction, so duplicates within the incoming list are dropped
     * too, and every insert is notified separately.
     */
    public void add(List<Transaction> list) {
        if (!Validation.isEmpty(list))
            for (Transaction transaction : list)
                addTransaction(transaction);
    }

    public void addLoader() {
        transactions.add(null);
        notifyItemInserted(transactions.size() - 1);
    }

    public void removeLoader() {
        if (this.transactions.size() > 0 && this.transactions.get(this.transactions.size() - 1) == null) {
            this.transactions.remove(this.transactions.size() - 1);
            // After removal the size equals the removed entry's old index: with five entries and a
            // null at index 4, the list shrinks to 4 and item 4 is reported removed.
            notifyItemRemoved(this.transactions.size());
        }
    }

    /**
     * Replaces the list rather than emptying it, then reports a full data change, since no
     * per-item positions are notified.
     */
    public void clear() {
        transactions = null;
        transactions = new ArrayList<>();
        notifyDataSetChanged();
    }
}
