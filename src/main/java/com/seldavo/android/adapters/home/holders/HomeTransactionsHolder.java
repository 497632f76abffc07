/*
 * Shows recent transactions on the home screen in a nested RecyclerView, with a view-all button
 * that opens the full transaction history. populate shows the section only when the item carries
 * at least one transaction. If the list is null or empty, the section is hidden.
 */
package com.seldavo.android.adapters.home.holders;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.adapters.home.HomeItem;
import com.seldavo.android.adapters.home.ViewHolder;
import com.seldavo.android.adapters.transaction.TransactionsAdapter;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

public class HomeTransactionsHolder extends ViewHolder implements View.OnClickListener {

    public Activity activity;
    public View view;
    public FontedTextView viewAllButton;

    public HomeTransactionsHolder(Activity activity, View itemView) {
        super(itemView);

        this.activity = activity;
        this.view = itemView;
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        if (viewAllButton != null && viewAllButton.getId() == view.getId()) {
            Activities.openTransactionHistory(activity);
        }
    }

    public void populate(HomeItem data) {
        if (data.getTransactions() != null && data.getTransactions().size() > 0) {
            setVisibility(true);

            // init transaction adapter
            TransactionsAdapter adapter = new TransactionsAdapter(view.getContext(), 2);

            // set transactions
            RecyclerView transactionsView = view.findViewById(R.id.rv_transactions);
            // With nested scrolling off, the inner list moves with the home list instead of
            // scrolling separately.
            transactionsView.setNestedScrollingEnabled(false);
            transactionsView.setLayoutManager(adapter.getLinearLayoutManager());
            transactionsView.setAdapter(adapter);
            // A new adapter is built on each populate, so the list starts empty before the item's
            // transactions are added.
            adapter.add(data.getTransactions());

            // view all button
            viewAllButton = view.findViewById(R.id.btn_view_all);
            // The listener is attached only here, so the button does nothing until populate has
            // seen transactions.
            viewAllButton.setOnClickListener(this);
        } else {
            setVisibility(false);
        }
    }

}
