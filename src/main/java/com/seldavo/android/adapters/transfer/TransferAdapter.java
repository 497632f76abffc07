/*
 * RecyclerView adapter for a wallet transfer screen, backed by a list of TransferItem rows: two
 * header rows (balance, then the send/receive buttons), then transaction rows, and optionally a
 * loading footer at the end. Each item's type constant is also its RecyclerView view type;
 * onCreateViewHolder maps it to a layout and holder, and onBindViewHolder dispatches on the
 * holder's class. The wallet set through addWallet is handed to both header holders at bind time,
 * so it must be set before those rows are bound to show real data. Transactions come in through
 * add, which skips any whose id is already listed.
 */
package com.seldavo.android.adapters.transfer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.adapters.home.holders.BalanceHolder;
import com.seldavo.android.adapters.transaction.TransactionHolder;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.database.entities.TransferXLDTransaction;
import com.seldavo.android.libs.Validation;

import java.util.ArrayList;
import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indices 0 and 1 always hold the BALANCE and BUTTONS rows from the constructor, so list
     * positions and adapter positions line up one to one.
     */
    public List<TransferItem> items;
    public Activity activity;
    /**
     * Ends at 2 after construction; onBindViewHolder subtracts it from the list size to get the
     * row count shown by the buttons header.
     */
    public int headerCount;
    public LinearLayoutManager layoutManager;
    public TransferButtonsHolder buttonsHolder;
    public BalanceHolder balanceHolder;
    /**
     * Each of these three fields holds the holder most recently bound for its row kind,
     * overwritten on every bind.
     */
    public TransactionHolder transactionHolder;
    public Wallet wallet;

    public TransferAdapter(Activity activity) {
        this.activity = activity;
        this.layoutManager = new LinearLayoutManager(this.activity);

        this.headerCount = 0;

        items = new ArrayList<>();
        items.add(new TransferItem(TransferItem.Type.BALANCE));
        headerCount++;

        items.add(new TransferItem(TransferItem.Type.BUTTONS));
        headerCount++;
    }

    public final void addTransaction(Transaction transaction) {

        // Copies the transaction's timestamp onto the item; nothing is notified here, so callers
        // such as add must notify RecyclerView themselves.
        TransferItem item = new TransferItem(TransferItem.Type.TRANSACTION);
        item.setTransaction(transaction);
        item.setTimestamp(transaction.getTimestamp());

        if (!isDuplicate(item)) {
            items.add(item);
        }
    }

    /**
     * Appends each transaction not already listed, then redraws the whole list. Example: rows
     * [BALANCE, BUTTONS] plus transactions with ids a, b, a gives four rows, because the second a
     * is dropped. notifyDataSetChanged runs even when Validation.isEmpty rejects the list.
     */
    public void add(List<Transaction> transactions) {

        if (!Validation.isEmpty(transactions)) {

            for (Transaction transaction : transactions) {
                addTransaction(transaction);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a footer only when the last row is not already LOADING, so repeated calls leave just
     * one footer. Because of the two header rows, the size check is always true after
     * construction.
     */
    public void addLoadMoreTransaction() {

        if (items.size() > 0) {

            TransferItem transferItem = items.get(items.size() - 1);

            if (transferItem.getType() != TransferItem.Type.LOADING) {
                items.add(new TransferItem(TransferItem.Type.LOADING));
                notifyItemInserted(items.size() - 1);
            }
        }

    }

    public void addWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    public boolean areButtonsDisplayed() {

        for (TransferItem item : items) {

            if (item.getType() == TransferItem.Type.BUTTONS) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the TransferItem.Type constant, which onCreateViewHolder receives back as
        // viewType.
        return items.get(position).getType();
    }

    public LinearLayoutManager getManager() {
        return layoutManager;
    }

    /**
     * Compares transaction ids with equals, skipping rows whose transaction is null (headers and
     * the loading footer). The item passed in must carry a transaction with a non-null id.
     */
    public boolean isDuplicate(TransferItem item) {

        for (TransferItem transaction : items) {

            if (transaction.getTransaction() != null && transaction.getTransaction().getId().equals(item.getTransaction().getId())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //Balance
        if (holder instanceof BalanceHolder) {
            balanceHolder = (BalanceHolder) holder;
            balanceHolder.populate(wallet);
        }

        //Buttons
        if (holder instanceof TransferButtonsHolder) {
            buttonsHolder = (TransferButtonsHolder) holder;
            // The count is every row after the headers, including a loading footer if present.
            // Example: 2 headers, 3 transactions and a footer give 6 - 2 = 4; with only the
            // headers it is 0, and the holder shows its empty message.
            buttonsHolder.populate((items.size() - headerCount), wallet);
        }

        //Transaction
        if (holder instanceof TransactionHolder) {
            transactionHolder = (TransactionHolder) holder;

            // A LOADING row also gets a TransactionHolder, so it reaches this point with a null
            // transaction.
            TransferItem item = items.get(position);
            transactionHolder.populate(item.getTransaction());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TransferItem.Type.BALANCE) {
            View view = inflater.inflate(R.layout.holder_balance, parent, false);
            return new BalanceHolder(view, activity);
        }

        if (viewType == TransferItem.Type.BUTTONS) {
            View view = inflater.inflate(R.layout.holder_transfer_buttons, parent, false);
            return new TransferButtonsHolder(view, activity);
        }

        // TRANSACTION and LOADING view types both fall through to the transaction layout.
        View view = inflater.inflate(R.layout.holder_transaction, parent, false);
        return new TransactionHolder(view, parent.getContext(), 1);
    }

    /**
     * Drops one row from the end of the list for each element of the argument; only the argument's
     * size matters. Example: a list of two removes the last two rows, redrawing after each
     * removal.
     */
    public void remove(List<TransferXLDTransaction> transactions) {

        for (TransferXLDTransaction transaction : transactions) {

            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }

    }

    public void removeLoadMoreTransaction() {

        if (items.size() > 0) {

            TransferItem transferItem = items.get(items.size() - 1);

            if (transferItem.getType() == TransferItem.Type.LOADING) {

                items.remove(items.size() - 1);
                // After the removal, size() equals the footer's old index. Example: with 6 rows
                // the footer sits at 5, the size becomes 5, and position 5 is reported as removed.
                notifyItemRemoved(items.size());
            }
        }
    }

}
