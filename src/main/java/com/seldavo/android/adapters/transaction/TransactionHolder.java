/*
 * Binds one transaction to a list row, in either the history layout or the home layout chosen by
 * viewType. The constructor looks up the child views once. populate stores the transaction, sets
 * the title, then calls the message, amount, conversion, date and status binders in that order,
 * and each of them reads the shared transaction field. Several binders act only on history rows,
 * because the message and conversion views are looked up only there. Clicking the row's button
 * opens the details screen for whichever transaction was last populated.
 */
package com.seldavo.android.adapters.transaction;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.entities.Status;
import com.seldavo.android.api.entities.TransactionType;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.schedule.Date;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

/**
 * Implements the click listener itself, so the single listener registered in the constructor can
 * route clicks back to the bound transaction.
 */
public class TransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * messageText and conversionText are assigned only for TRANSACTION_HISTORY rows and stay null
     * otherwise; dateText is found for every row but written only for HOME rows.
     */
    public FontedTextView dateText, titleText, messageText, xldText, conversionText;

    public Context context;

    /**
     * Set by populate and read by every bind method and by onClick; it stays null until the first
     * populate call.
     */
    public Transaction transaction;

    public LinearLayout button;

    public View rootView;

    /**
     * The adapter's display mode, not the RecyclerView item type; it decides which views are
     * looked up and which bind branches run.
     */
    public int viewType;

    /**
     * Both R classes are used here: the button id comes from com.facebook.R, and the text view ids
     * come from the app's own R.
     */
    public TransactionHolder(View v, Context context, int viewType) {
        super(v);

        rootView            = v;
        this.context        = context;
        this.viewType       = viewType;

        // A layout may lack this id, so the listener is attached only when the lookup finds a
        // view; onClick repeats the null check.
        button = (LinearLayout) v.findViewById(R.id.button);
        if (null != button) {
            button.setOnClickListener(this);
        }

        dateText        = (FontedTextView) v.findViewById(com.seldavo.android.R.id.ftv_date);
        titleText       = (FontedTextView) v.findViewById(com.seldavo.android.R.id.ftv_title);
        xldText         = (FontedTextView) v.findViewById(com.seldavo.android.R.id.ftv_xld);

        // Only the history layout has these two views, so on HOME rows they stay null and
        // bindMessage and bindConversion depend on their viewType guards.
        if (viewType == TransactionsAdapter.Display.TRANSACTION_HISTORY) {
            messageText         = (FontedTextView) v.findViewById(com.seldavo.android.R.id.ftv_message);
            conversionText      = (FontedTextView) v.findViewById(com.seldavo.android.R.id.ftv_conversion);
        }
    }

    /**
     * Sets the "= <currency><amount>" line for purchases and hides it for rewards and refunds. It
     * does nothing outside history rows. Types that match no branch leave the view hidden.
     */
    public final void bindConversion() {

        if (viewType == TransactionsAdapter.Display.TRANSACTION_HISTORY) {
            // Hidden first, so a recycled row never keeps a previous transaction's conversion when
            // no branch below matches.
            conversionText.setVisibility(View.GONE);
            if (transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD) && transaction.getBuyLoadTransaction() != null
                    && !Validation.isEmpty(transaction.getBuyLoadTransaction().getCurrency())) {

                String symbol   = transaction.getBuyLoadTransaction().getCurrency();

                if (symbol == null) {
                    Currency c  = Currency.findByCountryCode(transaction.getBuyLoadTransaction().getCountryCode());
                    if (c != null) {
                        symbol = c.getSymbol();
                    }
                }

                // The SKU is truncated to an int before formatting, so a SKU of 50.75 is formatted
                // as 50 and shown as "= " + symbol + that formatted value.
                int load = transaction.getBuyLoadTransaction().getSku().intValue();
                String currencyFormatUI     = Currency.format(load, true);
                conversionText.setText("= " + symbol + currencyFormatUI);
                conversionText.setVisibility(View.VISIBLE);
            }

            if (transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND) && transaction.getRefundedLoad() != null
                    && !Validation.isEmpty(transaction.getRefundedLoad().getCurrency())) {

                String symbol   = transaction.getRefundedLoad().getCurrency();

                if (symbol == null) {
                    Currency c  = Currency.findByCountryCode(transaction.getRefundedLoad().getCountryCode());

                    symbol  = c.getSymbol();
                }

                int load = transaction.getRefundedLoad().getSku().intValue();
                String currencyFormatUI     = Currency.format(load, true);
                conversionText.setText("= " + symbol + currencyFormatUI);
                conversionText.setVisibility(View.VISIBLE);
            }

            if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA) && transaction.getBuyDataTransaction() != null
                    && !Validation.isEmpty(transaction.getBuyDataTransaction().getCurrency())) {

                // Conversion is set but kept hidden for data transactions
                String symbol   = transaction.getBuyDataTransaction().getCurrency();
                // Unlike the load branches, the data SKU is kept as a double here.
                double xld        = transaction.getBuyDataTransaction().getSku();

                String currencyFormatUI  = Currency.format(xld, true);
                conversionText.setText("= " + symbol + currencyFormatUI);
                conversionText.setVisibility(View.GONE);
            }

            if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND) && transaction.getRefundedData() != null
                    && !Validation.isEmpty(transaction.getRefundedData().getCurrency())) {

                // Conversion is set but kept hidden for data transactions
                String symbol   = transaction.getRefundedData().getCurrency();
                double xld        = transaction.getRefundedData().getSku();
                String currencyFormatUI  = Currency.format(xld, true);
                conversionText.setText("= " + symbol + currencyFormatUI);
                conversionText.setVisibility(View.GONE);
            }

            // Runs last, so it overrides the VISIBLE set by the BUY_LOAD_REFUND branch above; a
            // load refund row ends up hidden even though its text was written.
            if (transaction.getTransactionType().isEquals(TransactionType.SIGN_UP_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT)
                    || transaction.getTransactionType().isEquals((TransactionType.OFFER_WALL))
                    || transaction.getTransactionType().isEquals(TransactionType.THEOREM_REACH_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.POLLFISH_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION)
                    || transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE)
                    || transaction.getTransactionType().isEquals(TransactionType.RATE_US)
                    || transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)
                    || transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND)
                    || transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.SWIPE_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.SPIN_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM)
                    || transaction.getTransactionType().isEquals(TransactionType.SLOTS_REWARD)
                    || transaction.getTransactionType().isEquals((TransactionType.CONVERT_PREPAID_REWARDS))
                    || transaction.getTransactionType().isEquals((TransactionType.DAILY_CHECK_IN))
                    || transaction.getTransactionType().isEquals((TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN))
                    || transaction.getTransactionType().isEquals((TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN))
                    || transaction.getTransactionType().isEquals(TransactionType.CONVERT_XLD_TO_PREPAID_REWARDS)
                    || transaction.getTransactionType().isEquals((TransactionType.XFT_REWARD))
                    || transaction.getTransactionType().isEquals((TransactionType.SHOP_FOR_LOAD_REWARD))) {

                conversionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For history rows, shows the transaction type's message as a format string whose %s slot
     * receives the mobile number prefixed with "+". This happens for load, card load, data and
     * their refunds, when the matching detail object and number are present. HOME rows are left
     * untouched.
     */
    public final void bindMessage() {

        if (viewType == TransactionsAdapter.Display.TRANSACTION_HISTORY) {
            // Reset before matching, so a recycled row does not keep an older message.
            messageText.setVisibility(View.GONE);

            // BUY_LOAD_BY_CARD reads the same load detail object here, but bindConversion has no
            // branch for it, so its conversion stays hidden.
            if ((transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD)
                || transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD))
                && transaction.getBuyLoadTransaction() != null
                    && !Validation.isEmpty(transaction.getBuyLoadTransaction().getMobileNumber())) {
                String message = transaction.getTransactionType().getMessage();
                String mobileNumber = "+" + transaction.getBuyLoadTransaction().getMobileNumber();
                messageText.setText(String.format(message, mobileNumber));
                messageText.setVisibility(View.VISIBLE);
            }

            if (transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND) && transaction.getRefundedLoad() != null
                    && !Validation.isEmpty(transaction.getRefundedLoad().getMobileNumber())) {
                String message = transaction.getTransactionType().getMessage();
                String mobileNumber = "+" + transaction.getRefundedLoad().getMobileNumber();
                messageText.setText(String.format(message, mobileNumber));
                messageText.setVisibility(View.VISIBLE);
            }

            if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA)  && transaction.getBuyDataTransaction() != null
                    && !Validation.isEmpty(transaction.getBuyDataTransaction().getMobileNumber())) {

                String message = transaction.getTransactionType().getMessage();
                String mobileNumber = "+" + transaction.getBuyDataTransaction().getMobileNumber();
                messageText.setText(String.format(message, mobileNumber));
                messageText.setVisibility(View.VISIBLE);
            }

            if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND) && transaction.getRefundedData() != null
                    && !Validation.isEmpty(transaction.getRefundedData().getMobileNumber())) {

                String mobileNumber = "+" + transaction.getRefundedData().getMobileNumber();
                String message      = transaction.getTransactionType().getMessage();
                messageText.setText(String.format(message, mobileNumber));
                messageText.setVisibility(View.VISIBLE);
            }

            // Evaluated after the refund branches, so BUY_LOAD_REFUND and BUY_DATA_REFUND rows end
            // with the message hidden again even when a number was formatted above.
            if (transaction.getTransactionType().isEquals(TransactionType.SIGN_UP_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT)
                    || transaction.getTransactionType().isEquals((TransactionType.OFFER_WALL))
                    || transaction.getTransactionType().isEquals(TransactionType.THEOREM_REACH_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.POLLFISH_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION)
                    || transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE)
                    || transaction.getTransactionType().isEquals(TransactionType.RATE_US)
                    || transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)
                    || transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND)
                    || transaction.getTransactionType().isEquals(TransactionType.SWIPE_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.SPIN_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD)
                    || transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM)
                    || transaction.getTransactionType().isEquals(TransactionType.SLOTS_REWARD)
                    || transaction.getTransactionType().isEquals((TransactionType.CONVERT_PREPAID_REWARDS))
                    || transaction.getTransactionType().isEquals((TransactionType.DAILY_CHECK_IN))
                    || transaction.getTransactionType().isEquals((TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN))
                    || transaction.getTransactionType().isEquals((TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN))
                    || transaction.getTransactionType().isEquals(TransactionType.CONVERT_XLD_TO_PREPAID_REWARDS)
                    || transaction.getTransactionType().isEquals((TransactionType.XFT_REWARD))
                    || transaction.getTransactionType().isEquals((TransactionType.SHOP_FOR_LOAD_REWARD))) {

                messageText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the amount line for both layouts from the type's operation text, the formatted value
     * and a currency abbreviation.
     */
    public final void bindAmount() {
        // A positive amount wins over the xld field. For example, amount 0 with xld 12.5 formats
        // 12.5, while amount 3 with xld 12.5 formats 3.
        double xld        = transaction.getAmount() > 0 ? transaction.getAmount() : transaction.getXld();
        // Card loads are matched by reference. They print the raw amount with the transaction's
        // own currency, without the operation text and without the xld fallback.
        if (transaction.getTransactionType() == TransactionType.BUY_LOAD_BY_CARD) {
            xldText.setText(Currency.format(transaction.getAmount(), false) + " " +transaction.getCurrency());
        } else if (transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN) ||
                transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN) ||
                transaction.getTransactionType().isEquals(TransactionType.XFT_REWARD) ||
                transaction.getTransactionType().isEquals(TransactionType.SHOP_FOR_LOAD_REWARD)) {
            // XLD check-ins, XFT rewards and shop-for-load rewards are formatted with false and
            // labelled with the XLD abbreviation; every other type is formatted with true and
            // labelled with the prepaid rewards abbreviation.
            String currencyFormatUI = Currency.format(xld, false);
            xldText.setText(transaction.getTransactionType().getOperation() + " " +
                    currencyFormatUI + " " + Currency.XLD.getAbbreviation());
        } else {
            String currencyFormatUI = Currency.format(xld, true);
            xldText.setText(transaction.getTransactionType().getOperation() + " " +
                    currencyFormatUI + " " + Currency.PREPAID_REWARDS.getAbbreviation());
        }
    }

    /**
     * History rows look up the date view by id on every bind, while HOME rows use dateText cached
     * in the constructor. The two patterns differ only by a period after the month, and other view
     * types get no date.
     */
    public final void bindDate() {
        if (viewType == TransactionsAdapter.Display.TRANSACTION_HISTORY) {
            FontedTextView view             = (FontedTextView) rootView.findViewById(com.seldavo.android.R.id.date);
            view.setText(Date.convertDate(transaction.getTimestamp(), "MMM dd, yyyy"));
        } else if (viewType == TransactionsAdapter.Display.HOME) {
            dateText.setText(Date.convertDate(transaction.getTimestamp(), "MMM. dd, yyyy"));
        }
    }

    public final void bindStatus() {
        if (viewType == TransactionsAdapter.Display.TRANSACTION_HISTORY && transaction.getTransactionStatus() != null) {
            // Looked up on each bind rather than cached; the cast assumes the status view is a
            // FontedTextView.
            TextView tv = (FontedTextView) rootView.findViewById(com.seldavo.android.R.id.status);
            // When the status value is empty, the view keeps whatever text it already had, which
            // on a recycled row is the previous transaction's status.
            if (!Validation.isEmpty(transaction.getTransactionStatus().getValue())) {
                tv.setText(transaction.getTransactionStatus().getValue());
            }

            // Statuses other than these three leave the background as it was.
            if (transaction.getTransactionStatus().equals(Status.PENDING)) {
                tv.setBackground(context.getDrawable(com.seldavo.android.R.drawable.rounded_corner_blue_light));
            } else if (transaction.getTransactionStatus().equals(Status.SUCCESS)) {
                tv.setBackground(context.getDrawable(com.seldavo.android.R.drawable.rounded_corner_green));
            } else if (transaction.getTransactionStatus().equals(Status.FAILED)) {
                tv.setBackground(context.getDrawable(com.seldavo.android.R.drawable.rounded_corner_red));
            }
        }
    }

    /**
     * SpamClickUtil.secure runs on every click before the id check. Only a click on the button
     * opens details, passing the transaction bound at that moment.
     */
    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);
        if (null != button && button.getId() == v.getId()) {
            Activities.openTransactionDetails(context, transaction);
        }
    }

    /**
     * Stores the transaction before binding because every bind method reads the field. A null
     * transaction is stored but nothing is rebound, so the views keep their previous content.
     */
    public void populate(Transaction transaction) {
        this.transaction        = transaction;

        if (transaction != null) {
            // Transfer titles append the other party's name when it is known: a type title T with
            // destination name N becomes "T to N", and with a source it becomes "T from N".
            // Without the party, only the type title is shown.
            if (transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION)) {
                if (transaction.getDestination() == null) {
                    titleText.setText(transaction.getTransactionType().getTitle());
                } else {
                    titleText.setText(String.format("%s %s %s", transaction.getTransactionType().getTitle(), "to", transaction.getDestination().getName()));
                }
            } else if (transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE)) {
                if (transaction.getSource() == null) {
                    titleText.setText(transaction.getTransactionType().getTitle());
                } else {
                    titleText.setText(String.format("%s %s %s", transaction.getTransactionType().getTitle(), "from", transaction.getSource().getName()));
                }
            } else if (transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD) || transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM)) {
                // SDK rewards and voucher claims replace the type title with the partner name.
                titleText.setText(String.format("Reward from %s", transaction.getPartnerName()));
            } else {
                titleText.setText(transaction.getTransactionType().getTitle());
            }

            // Each binder writes only its own views, so none depends on another's output; each
            // history binder resets its view before deciding what to show.
            this.bindMessage();
            this.bindAmount();
            this.bindConversion();
            this.bindDate();
            this.bindStatus();
        }
    }
}
