/*
 * Shows the details of one transaction. The transaction comes either as a serialized intent extra
 * or is fetched by id through GetTransactionRequest, whose three callbacks report back to this
 * activity. bindTransaction first works out currencySymbol and then runs a chain of bind methods.
 * Each one fills in or hides one row of the layout, chosen by the transaction type. The request
 * field is shared with the lifecycle: onPause cancels and clears it, and onResume fetches again
 * whenever an id is known and no request is held. Back and up navigation depend on how the screen
 * was opened (redirectAt and transactionId).
 */
package com.seldavo.android.activities.transaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.entities.Status;
import com.seldavo.android.api.entities.TransactionType;
import com.seldavo.android.api.transaction.GetTransactionRequest;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.constant.BundleIds;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.schedule.Date;
import com.seldavo.android.libs.schedule.Timestamp;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

/**
 * Acts as the listener of its own GetTransactionRequest, so success, server error and failure each
 * arrive through one of the three callbacks at the bottom of the class.
 */
public class TransactionDetailsActivity extends ActivityWithBackButton implements GetTransactionRequest.Listener {

    /**
     * The transaction shown on screen, taken from the intent or from onTransactionSuccess. Every
     * bind method dereferences it, so it must be set before bindTransaction runs.
     */
    public Transaction transaction;
    /**
     * Set only when the screen is opened with a "transaction_id" extra. It drives the refetch in
     * onResume and the home navigation on back and up.
     */
    public Long transactionId;
    /**
     * Read from the "redirect_to" extra and null when that extra is absent. The value Notification
     * makes back and up simply finish this screen.
     */
    public BundleIds.RedirectAt redirectAt;
    /**
     * The request in flight, or null when none is held. onPause cancels it and sets it to null,
     * which is the signal onResume uses to start a new fetch.
     */
    public GetTransactionRequest transactionRequest;
    /**
     * The container of all detail rows. It is hidden while a fetch runs and shown again by
     * bindTransaction.
     */
    public LinearLayout contentLayout;

    /**
     * Set by bindTransaction only for load and data purchases and refunds. For other types it
     * keeps its previous value, which is null on first bind. bindTotalAmount and bindAmountBody
     * prepend it to amounts.
     */
    public String currencySymbol;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_transaction_details;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.transaction_details;
    }

    /**
     * Nothing happens here; loading and binding start in initializeComponents.
     */
    @Override
    public void start() {

    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {

        // A serialized transaction extra takes priority. When it is present there is no network
        // call and transactionId stays null, so onResume never fetches and back does not open
        // home.
        transaction = (Transaction) getIntent().getSerializableExtra("transaction");
        contentLayout = findViewById(R.id.ll_content);

        if (transaction != null)
            bindTransaction();
        else {
            // Fallback path: the screen was opened with only an id, for example from a
            // notification.
            Bundle extras = getIntent().getExtras();

            if (extras != null && extras.containsKey("transaction_id")) {
                // The id arrives as a string extra. Long.valueOf throws NumberFormatException if
                // the text is not a whole number.
                this.transactionId = Long.valueOf(extras.getString("transaction_id"));
                this.redirectAt = (BundleIds.RedirectAt) extras.getSerializable("redirect_to");
                // If neither extra is present, nothing is bound and the content layout is left as
                // it was inflated.
                fetchTransaction();
            }
        }
    }

    /**
     * Shows the loader and hides the content until a callback arrives. It keeps the request in a
     * field so onPause can cancel it.
     */
    public final void fetchTransaction() {
        showLoader(R.string.loading);
        hideContent();
        this.transactionRequest = new GetTransactionRequest(this, this.transactionId);
        // Registers this activity for the callbacks before the request is started.
        this.transactionRequest.setListener(this);
        this.transactionRequest.execute();
    }

    public final void hideContent() {
        this.contentLayout.setVisibility(View.GONE);
    }

    public final void showContent() {
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets currencySymbol before the bind calls because bindTotalAmount and bindAmountBody read
     * it. It also shows the content, which fetchTransaction hid.
     */
    public final void bindTransaction() {

        showContent();

        // Card load purchases take this branch without the null check that prepaid loads get. Both
        // read the currency of the nested buy-load record.
        if ((transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD) && transaction.getBuyLoadTransaction() != null) || transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD)) {

            currencySymbol = transaction.getBuyLoadTransaction().getCurrency();

            // When the record has no currency, the symbol is looked up from its country code
            // instead.
            if (currencySymbol == null) {
                currencySymbol = Currency.findByCountryCode(transaction.getBuyLoadTransaction().getCountryCode()).getSymbol();
            }

        } else if (transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND) && transaction.getRefundedLoad() != null) {

            currencySymbol = transaction.getRefundedLoad().getCurrency();

            if (currencySymbol == null) {
                currencySymbol = Currency.findByCountryCode(transaction.getRefundedLoad().getCountryCode()).getSymbol();
            }
        } else if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA) && transaction.getBuyDataTransaction() != null) {
            // Data purchases and data refunds use the record's currency with no country-code
            // fallback, so the symbol can stay null here.
            currencySymbol = transaction.getBuyDataTransaction().getCurrency();
        } else if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND) && transaction.getRefundedData() != null) {
            currencySymbol = transaction.getRefundedData().getCurrency();
        }

        // The bind methods are independent of each other; apart from reading currencySymbol, each
        // touches only its own row, so their order does not matter.
        bindType();
        bindTotalAmount();
        bindTimestamp();
        bindTypeAndXld();
        bindMobileNetwork();
        bindProduct();
        bindAmountBody();
        bindSendTo();
        bindReceiveFrom();
        bindPaymentMethod();
        bindDisbursementDate();
        bindStatus();
        bindReferenceId();
        bindEtherscanButton();
    }

    /**
     * Fills the type line and the signed amount line in the body.
     */
    public final void bindTypeAndXld() {

        FontedTextView type = findViewById(R.id.ftv_type_body);

        if (transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD) || transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM)) {
            // Partner rewards name the partner, so a partner named Shop gives "Reward from Shop";
            // all other types use the type's title.
            type.setText(String.format("Reward from %s", transaction.getPartnerName()));
        } else {
            type.setText(transaction.getTransactionType().getTitle());
        }

        FontedTextView xld = findViewById(R.id.ftv_xld);

        // Prefers amount when it is positive and otherwise falls back to the xld value. For
        // example, amount 0 and xld 12.5 gives 12.5.
        double amount = transaction.getAmount() > 0 ? transaction.getAmount() : transaction.getXld();

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD)) {
            // Card load purchases show the raw amount followed by the transaction's own currency,
            // with no operation prefix.
            xld.setText(Currency.format(transaction.getAmount().doubleValue(), true) + " " + transaction.getCurrency());
        } else if (transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN) || transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN)
            || transaction.getTransactionType().isEquals(TransactionType.XFT_REWARD) || transaction.getTransactionType().isEquals(TransactionType.SHOP_FOR_LOAD_REWARD)) {
            // Check-in, XFT and shop-for-load rewards show the type's operation, the amount and
            // the XLD abbreviation.
            xld.setText(transaction.getTransactionType().getOperation() + " " + Currency.format(amount, true) + " " + Currency.XLD.getAbbreviation());
        } else {
            // Every other type is labelled with the prepaid rewards abbreviation.
            xld.setText(transaction.getTransactionType().getOperation() + " " + Currency.format(amount, true) + " " + Currency.PREPAID_REWARDS.getAbbreviation());
        }
    }

    /**
     * The button is made visible only for on-chain check-ins that carry a hash. For all other
     * types its visibility is left as set in the layout.
     */
    public final void bindEtherscanButton() {

        if (transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN) && transaction.getTransactionHash() != null) {

            // Production builds link to the main network explorer, other builds to the test network
            String endpoint = Config.Build.getBuild().equals("xload-production") ? "https://etherscan.io/tx/" : "https://rinkeby.etherscan.io/tx/";

            FontedButton etherscanButton = findViewById(R.id.btn_etherscan);
            etherscanButton.setVisibility(View.VISIBLE);
            // Tapping opens the explorer page for this hash through ACTION_VIEW. Whichever
            // installed app handles the URI shows it.
            etherscanButton.setOnClickListener(view -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(endpoint + transaction.getTransactionHash())));
            });
        }

    }

    /**
     * The row appears only for DISBURSEMENT when the timestamp formats to a non-empty date. The
     * same date string is formatted again for display.
     */
    public final void bindDisbursementDate() {
        RelativeLayout rlDisbursementDate = findViewById(R.id.rl_disbursement_date);

        if (transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT) && !Validation.isEmpty(Date.convertDate(transaction.getTimestamp().longValue(), "MMM dd, yyyy"))) {

            rlDisbursementDate.setVisibility(View.VISIBLE);
            FontedTextView disbursementDateValue = rlDisbursementDate.findViewById(R.id.ftv_disbursement_date);
            disbursementDateValue.setText(Date.convertDate(transaction.getTimestamp().longValue(), "MMM dd, yyyy"));
        } else {
            rlDisbursementDate.setVisibility(View.GONE);
        }
    }

    /**
     * Prepaid load and data purchases are both paid with prepaid rewards, so both show that
     * abbreviation.
     */
    public final void bindPaymentMethod() {

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD)) {
            FontedTextView paymentMethodFTV = findViewById(R.id.ftv_payment_method);
            paymentMethodFTV.setText(Currency.PREPAID_REWARDS.getAbbreviation());
        } else if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA)) {
            FontedTextView paymentMethodFTV = findViewById(R.id.ftv_payment_method);
            paymentMethodFTV.setText(Currency.PREPAID_REWARDS.getAbbreviation());
        } else {
            // For any other type the whole payment method row is hidden, not just the value.
            RelativeLayout rlPaymentMethod = findViewById(R.id.rl_payment_method);
            rlPaymentMethod.setVisibility(View.GONE);
        }
    }

    /**
     * The product row is used only for data purchases and data refunds, which show the title of
     * their nested record. Every other type hides the row.
     */
    public final void bindProduct() {
        RelativeLayout rlProduct = findViewById(R.id.rl_product);
        FontedTextView productNameFTV = findViewById(R.id.ftv_product_name);

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA)) {
            productNameFTV.setText(transaction.getBuyDataTransaction().getTitle());
        } else if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)) {
            productNameFTV.setText(transaction.getRefundedData().getTitle());
        } else {
            rlProduct.setVisibility(View.GONE);
        }
    }

    /**
     * The listed types hide the network row. The separate ifs below then write the operator from
     * the nested record that matches the type.
     */
    public final void bindMobileNetwork() {
        RelativeLayout rlMobileNetwork = findViewById(R.id.rl_mobile_network);
        if (transaction.getTransactionType().isEquals(TransactionType.SIGN_UP_REWARD) || transaction.getTransactionType().isEquals(TransactionType.REFERRAL_REWARD)
                || transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT) || transaction.getTransactionType().isEquals(TransactionType.OFFER_WALL)
                || transaction.getTransactionType().isEquals(TransactionType.THEOREM_REACH_REWARD) || transaction.getTransactionType().isEquals(TransactionType.POLLFISH_REWARD)
                || transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION) || transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE)
                || transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND) || transaction.getTransactionType().isEquals(TransactionType.RATE_US)
                || transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND) || transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD)
                || transaction.getTransactionType().isEquals(TransactionType.SWIPE_REWARD) || transaction.getTransactionType().isEquals(TransactionType.SPIN_REWARD)
                || transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD) || transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM)
                || transaction.getTransactionType().isEquals(TransactionType.SLOTS_REWARD) || transaction.getTransactionType().isEquals(TransactionType.CONVERT_PREPAID_REWARDS)
                || transaction.getTransactionType().isEquals(TransactionType.DAILY_CHECK_IN) || transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN)
                || transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN) || transaction.getTransactionType().isEquals(TransactionType.CONVERT_XLD_TO_PREPAID_REWARDS)
                || transaction.getTransactionType().isEquals(TransactionType.XFT_REWARD) || transaction.getTransactionType().isEquals(TransactionType.SHOP_FOR_LOAD_REWARD)) {
            rlMobileNetwork.setVisibility(View.GONE);
        }

        // Prepaid load and card load purchases both read the operator from the buy-load record.
        if (transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD)) {
            FontedTextView mobileNetwork = findViewById(R.id.ftv_mobile_network);
            mobileNetwork.setText(transaction.getBuyLoadTransaction().getOperator());
        }

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD)) {
            FontedTextView mobileNetwork = findViewById(R.id.ftv_mobile_network);
            mobileNetwork.setText(transaction.getBuyLoadTransaction().getOperator());
        }

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND)) {
            FontedTextView mobileNetwork = findViewById(R.id.ftv_mobile_network);
            mobileNetwork.setText(transaction.getRefundedLoad().getOperator());
        }

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA)) {
            FontedTextView mobileNetwork = findViewById(R.id.ftv_mobile_network);
            mobileNetwork.setText(transaction.getBuyDataTransaction().getOperator());
        }

        if (transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)) {
            FontedTextView mobileNetwork = findViewById(R.id.ftv_mobile_network);
            mobileNetwork.setText(transaction.getRefundedData().getOperator());
        }
    }

    /**
     * Each type check is a separate if, so a type that matches several blocks ends with the text
     * of the last one. BUY_DATA and BUY_DATA_REFUND match their own block and also the final list,
     * so they end in the prepaid rewards format.
     */
    public final void bindTotalAmount() {

        FontedTextView amount = findViewById(R.id.ftv_amount);

        // Uses the same positive-amount-else-xld rule as bindTypeAndXld.
        double xld = this.transaction.getAmount() > 0 ? this.transaction.getAmount() : transaction.getXld();

        if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD) || this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD)) {
            // intValue drops any fraction of the SKU before formatting. For example, a SKU of 99.5
            // is shown as 99 after the symbol.
            amount.setText(currencySymbol + " " + Currency.format(this.transaction.getBuyLoadTransaction().getSku().intValue(), true));
        }

        if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND)) {
            amount.setText(currencySymbol + " " + Currency.format(this.transaction.getRefundedLoad().getSku().intValue(), true));
        }

        if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA)) {
            // Data SKUs keep their fraction through doubleValue, unlike load SKUs.
            amount.setText(currencySymbol + " " + Currency.format(this.transaction.getBuyDataTransaction().getSku().doubleValue(), true));
        }

        if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)) {
            amount.setText(currencySymbol + " " + Currency.format(this.transaction.getRefundedData().getSku().doubleValue(), true));
        }

        if (this.transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN) || this.transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN)
            || this.transaction.getTransactionType().isEquals(TransactionType.XFT_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.SHOP_FOR_LOAD_REWARD)) {
            // The XLD currency supplies a format string into which the formatted number is placed.
            amount.setText(String.format(Currency.XLD.getFormat(), Currency.format(xld, true)));
        }

        if (this.transaction.getTransactionType().isEquals(TransactionType.SIGN_UP_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT)
                || this.transaction.getTransactionType().isEquals(TransactionType.REFERRAL_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.OFFER_WALL)
                || this.transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION) || this.transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE)
                || this.transaction.getTransactionType().isEquals(TransactionType.RATE_US) || this.transaction.getTransactionType().isEquals(TransactionType.THEOREM_REACH_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.POLLFISH_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA) || this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)
                || this.transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.OFFER_WALL)
                || this.transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.SWIPE_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.SPIN_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM) || this.transaction.getTransactionType().isEquals(TransactionType.SLOTS_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.CONVERT_PREPAID_REWARDS) || this.transaction.getTransactionType().isEquals(TransactionType.DAILY_CHECK_IN)
                || this.transaction.getTransactionType().isEquals(TransactionType.CONVERT_XLD_TO_PREPAID_REWARDS)) {
            // Reward, transfer and conversion types use the prepaid rewards format string.
            amount.setText(String.format(Currency.PREPAID_REWARDS.getFormat(), Currency.format(xld, true)));
        }
    }

    /**
     * The listed types hide the body amount row. The text below is still written for every type,
     * but it is only visible for types that are not in the list.
     */
    public final void bindAmountBody() {

        /** Hide body amount for this transactions **/
        if (this.transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE) || this.transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION)
                || this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND) || this.transaction.getTransactionType().isEquals(TransactionType.THEOREM_REACH_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.SIGN_UP_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.POLLFISH_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.REFERRAL_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT)
                || this.transaction.getTransactionType().isEquals(TransactionType.OFFER_WALL) || this.transaction.getTransactionType().isEquals(TransactionType.LOCKSCREEN_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA) || this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)
                || this.transaction.getTransactionType().isEquals(TransactionType.RATE_US) || this.transaction.getTransactionType().isEquals(TransactionType.SWIPE_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.SPIN_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM) || this.transaction.getTransactionType().isEquals(TransactionType.SLOTS_REWARD)
                || this.transaction.getTransactionType().isEquals(TransactionType.CONVERT_PREPAID_REWARDS) || this.transaction.getTransactionType().isEquals(TransactionType.DAILY_CHECK_IN)
                || this.transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_OFF_CHAIN) || this.transaction.getTransactionType().isEquals(TransactionType.XLD_DAILY_CHECKIN_ON_CHAIN)
                || this.transaction.getTransactionType().isEquals(TransactionType.CONVERT_XLD_TO_PREPAID_REWARDS)
                || this.transaction.getTransactionType().isEquals(TransactionType.XFT_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.SHOP_FOR_LOAD_REWARD)) {
            RelativeLayout rlAmountBody = findViewById(R.id.rl_amount_body);
            rlAmountBody.setVisibility(View.GONE);
        }

        FontedTextView amountBody = findViewById(R.id.ftv_amount_body);

        if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD)) {
            // Prepaid load purchases show the truncated SKU after the currency symbol, the same as
            // the headline amount.
            amountBody.setText(currencySymbol + " " + Currency.format(this.transaction.getBuyLoadTransaction().getSku().intValue(), true));
        } else if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD)) {
            amountBody.setText(currencySymbol + " " + Currency.format(this.transaction.getBuyLoadTransaction().getSku().intValue(), true));
        } else if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND)) {
            amountBody.setText(currencySymbol + " " + Currency.format(this.transaction.getRefundedLoad().getSku().intValue(), true));
        } else {
            // Any remaining type falls back to amount or xld, prefixed with whatever
            // currencySymbol holds.
            double xld = this.transaction.getAmount() > 0 ? this.transaction.getAmount() : this.transaction.getXld();
            amountBody.setText(currencySymbol + " " + Currency.format(xld, true));
        }
    }

    /**
     * The row stays visible only for TRANSFER_PR_SOURCE with a non-null source; the early return
     * skips the hiding step.
     */
    public final void bindReceiveFrom() {

        RelativeLayout rlReceiveFrom = findViewById(R.id.rl_receive_from);
        FontedTextView receivedFrom = findViewById(R.id.ftv_receive_from);

        if (this.transaction.getSource() != null && this.transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_SOURCE)) {
            receivedFrom.setText(this.transaction.getSource().getName());
            return;
        }
        rlReceiveFrom.setVisibility(View.GONE);
    }

    public final void bindSendTo() {

        RelativeLayout rlSendTo = findViewById(R.id.rl_send_to);
        // Made visible first so that only the final else decides whether the row is hidden.
        rlSendTo.setVisibility(View.VISIBLE);

        FontedTextView sentTo = findViewById(R.id.ftv_sent_to);

        if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_PREPAID_LOAD) || this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_BY_CARD)) {
            // Mobile numbers are stored without a leading plus, which is added here. For example,
            // 639171234567 is shown as +639171234567.
            sentTo.setText("+" + this.transaction.getBuyLoadTransaction().getMobileNumber());
        } else if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_LOAD_REFUND)) {
            sentTo.setText("+" + this.transaction.getRefundedLoad().getMobileNumber());
        } else if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA)) {
            sentTo.setText("+" + this.transaction.getBuyDataTransaction().getMobileNumber());
        } else if (this.transaction.getTransactionType().isEquals(TransactionType.BUY_DATA_REFUND)) {
            sentTo.setText("+" + this.transaction.getRefundedData().getMobileNumber());
        } else if (this.transaction.getDestination() != null && this.transaction.getTransactionType().isEquals(TransactionType.TRANSFER_PR_DESTINATION)) {
            // Outgoing transfers show the destination's name, but only when a destination is
            // present.
            sentTo.setText(this.transaction.getDestination().getName());
        } else if (this.transaction.getTransactionType().isEquals(TransactionType.SIGN_UP_REWARD) || this.transaction.getTransactionType().isEquals(TransactionType.DISBURSEMENT)
                || this.transaction.getTransactionType().isEquals(TransactionType.OFFER_WALL)) {
            // Sign-up rewards, disbursements and offer wall credits name the current user as the
            // recipient.
            sentTo.setText(getUser().getFullName());
        } else {
            rlSendTo.setVisibility(View.GONE);
        }
    }

    public final void bindReferenceId() {
        FontedTextView referenceId = findViewById(R.id.ftv_reference_id);

        String format = getString(R.string.format_reference_id);
        // The transaction id is placed into the reference id format string resource.
        referenceId.setText(String.format(format, transaction.getId()));
    }

    /**
     * Pending, success and failed statuses each get their own coloured background. Any other
     * status keeps the default background, and a null status hides the label.
     */
    public final void bindStatus() {

        FontedTextView status = findViewById(R.id.ftv_status);

        if (this.transaction.getTransactionStatus() != null) {

            status.setText(this.transaction.getTransactionStatus().getValue());

            if (this.transaction.getTransactionStatus().equals(Status.PENDING)) {
                status.setBackground(getDrawable(R.drawable.rounded_corner_blue_light));
            } else if (this.transaction.getTransactionStatus().equals(Status.SUCCESS)) {
                status.setBackground(getDrawable(R.drawable.rounded_corner_green));
            } else if (this.transaction.getTransactionStatus().equals(Status.FAILED)) {
                status.setBackground(getDrawable(R.drawable.rounded_corner_red));
            }
        } else
            status.setVisibility(View.GONE);
    }

    public final void bindTimestamp() {

        FontedTextView timestampFTV = findViewById(R.id.ftv_timestamp);
        // Shows the date formatted as "MMM. dd, yyyy", followed by the time produced by
        // Timestamp.convert, both from the same timestamp.
        timestampFTV.setText(Date.convertDate(transaction.getTimestamp().longValue(), "MMM. dd, yyyy") + " " + Timestamp.convert(transaction.getTimestamp().longValue()));

    }

    /**
     * Sets the header title: the partner name for partner rewards, and the type's title otherwise.
     */
    public final void bindType() {

        FontedTextView typeFTV = findViewById(R.id.ftv_type);

        if (transaction.getTransactionType().isEquals(TransactionType.SDK_REWARD) || transaction.getTransactionType().isEquals(TransactionType.VOUCHER_CLAIM)) {
            typeFTV.setText(transaction.getPartnerName());
        } else {
            typeFTV.setText(transaction.getTransactionType().getTitle());
        }
    }


    /**
     * Opened from a notification, back just finishes. Opened by id otherwise, it also opens home.
     * super.onBackPressed runs in every case.
     */
    @Override
    public void onBackPressed() {
        if (this.redirectAt == BundleIds.RedirectAt.Notification)
            finish();
        else if (this.transactionId != null) {
            Activities.openHome(TransactionDetailsActivity.this);
        }
        super.onBackPressed();
    }

    /**
     * The toolbar up button follows the same rules as back, then hands the item to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (this.redirectAt == BundleIds.RedirectAt.Notification)
                finish();
            else if (this.transactionId != null) {
                Activities.openHome(TransactionDetailsActivity.this);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the loader and cancels any held request, then sets the field to null. The field is
     * not cleared on success, so after any pause the next resume fetches the transaction again.
     */
    @Override
    public void onPause() {

        if (transactionRequest != null) {
            closeLoader();
            transactionRequest.cancel(true);
            transactionRequest = null;
        }
        super.onPause();
    }

    /**
     * When initializeComponents has already started a request, the field is non-null and no second
     * fetch starts. Screens opened with a serialized transaction never fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.transactionRequest == null && this.transactionId != null)
            fetchTransaction();
    }

    /**
     * The content stays hidden after a server error; only the loader is closed before the popup is
     * shown.
     */
    @Override
    public void onTransactionError(com.seldavo.android.api.Error error) {
        closeLoader();
        MessagePopup.show(this, error);
    }

    /**
     * A failed request closes the loader and shows the exception as a toast, leaving the content
     * hidden.
     */
    @Override
    public void onTransactionFailed(Exception e) {
        closeLoader();
        ToastManager.show(this, e);

    }

    @Override
    public void onTransactionSuccess(Transaction transaction) {
        this.transaction = transaction;
        bindTransaction();
        closeLoader();
    }


}
