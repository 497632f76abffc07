/*
 * View holder for the send/receive header row of the transfer list. Clicks on either button open
 * the matching screen through Activities, passing the wallet that the adapter last handed to
 * populate. populate also switches the row between a history heading with a border and an
 * empty-list message, depending on how many rows follow the headers.
 */
package com.seldavo.android.adapters.transfer;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

public class TransferButtonsHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public Activity activity;
    public LinearLayout receiveButton;
    public LinearLayout sendButton;
    public View rootView;
    /**
     * Null until populate runs; onClick passes whatever is stored here to the opened screen.
     */
    public Wallet wallet;


    public TransferButtonsHolder(View view, Activity activity) {
        super(view);

        this.rootView = view;
        this.activity = activity;

        receiveButton = (LinearLayout) view.findViewById(R.id.receive);
        receiveButton.setOnClickListener(this);

        sendButton = (LinearLayout) view.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Runs on every click before dispatching, for either button.
        SpamClickUtil.secure(v);

        if (receiveButton != null) {

            // The two buttons are told apart by comparing resource ids with the clicked view.
            if (v.getId() == receiveButton.getId()) {
                Activities.openReceiveXLD(activity, wallet);
            }
        }

        if (sendButton != null) {

            if (v.getId() == sendButton.getId()) {
                Activities.openSendXLD(activity, wallet);
            }
        }

    }

    /**
     * itemCount comes from the adapter as rows after the two headers. Zero or a negative value
     * hides the history heading and border and shows the message; any positive count does the
     * reverse. The three views are looked up again on each call.
     */
    public void populate(int itemCount, Wallet wallet) {
        this.wallet = wallet;

        TextView historyTextView = (FontedTextView) rootView.findViewById(R.id.history);
        View border = rootView.findViewById(R.id.border);
        TextView message = (FontedTextView) rootView.findViewById(R.id.message);

        if (itemCount <= 0) {
            historyTextView.setVisibility(View.GONE);
            border.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);

        } else {
            historyTextView.setVisibility(View.VISIBLE);
            border.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        }
    }

}
