/*
 * Shows the chosen top-up for confirmation and submits it on confirm. initializeComponents reads
 * the operator, SKU, country code and number from the intent, binds the text views, fills them,
 * then wires the confirm and modify buttons. That order matters because displayDetails reads both
 * the extras and the bound views. Confirming logs an analytics event, starts
 * CreateBuyLoadTransactionRequest and opens the success screen, while the request callbacks close
 * the loader and report errors.
 */
package com.seldavo.android.activities.buy_load;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.load.CreateBuyLoadTransactionRequest;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyLoadReviewDetailsActivity extends ActivityWithBackButton implements View.OnClickListener, CreateBuyLoadTransactionRequest.Listener {

    public Operator operator;
    public Sku sku;
    public String countryCode;
    public String mobileNumber;

    public FontedTextView ftvPrice;
    public FontedTextView ftvTelecom;
    public FontedTextView ftvXld;
    public FontedTextView ftvSendTo;

    public FontedButton btnConfirm;
    public FontedButton btnModify;

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_buy_load_review_details;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.confirm_buy_prepaid_topup;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // Init analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        readExtras();
        bindViews();
        displayDetails();
        btnConfirm = (FontedButton) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        btnModify = (FontedButton) findViewById(R.id.modify);
        btnModify.setOnClickListener(this);
    }

    /**
     * The event name is logged both as the event itself and under the select_item key, together
     * with the SKU id.
     */
    public final void logSelectItemEvent(String eventType, String skuId) {
        Bundle bundle = new Bundle();
        bundle.putString("select_item", eventType);
        bundle.putString(FirebaseAnalyticsEvent.Sku.ID.getTag(), skuId);
        firebaseAnalytics.logEvent(eventType, bundle);
    }

    public final void displayDetails() {
        ftvPrice.setText(operator.getCurrency() + " " + sku.getSKU());
        ftvTelecom.setText(operator.getName());
        // Whole XLD amounts drop the decimal part: 25.0 shows as "25", while 25.5 shows as "25.5".
        double price = Currency.convertDollarToXLD(sku.getPrice());
        if (price % 1 == 0) {
            ftvXld.setText("" + (int) price);
        } else {
            ftvXld.setText("" + price);
        }
        // The country code and number are joined and prefixed with "+" for display; the request
        // sends them without the "+".
        ftvSendTo.setText("+" + getFullMobileNumber());
    }

    public final String getFullMobileNumber() {
        return countryCode + mobileNumber;
    }

    public final void readExtras() {
         // All four extras are read without checks, so the calling screen has to supply operator,
         // sku, country_code and mobile_number.
         operator = (Operator) getIntent().getSerializableExtra("operator");
         sku = (Sku) getIntent().getSerializableExtra("sku");
         countryCode = getIntent().getStringExtra("country_code");
         mobileNumber = getIntent().getStringExtra("mobile_number");

    }

    public final void bindViews() {
        this.ftvPrice = findViewById(R.id.ftv_price);
        this.ftvTelecom = findViewById(R.id.ftv_telecom);
        this.ftvXld = findViewById(R.id.ftv_xld);
        this.ftvSendTo = findViewById(R.id.ftv_send_to);
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);
        // Only a confirm tap is handled here, and nothing happens without a connection.
        if (btnConfirm != null && btnConfirm.getId() == v.getId()) {
            if (InternetUtils.isConnected(this)) {
                try {
                    // The SKU id is sent and logged as the plain decimal string of its long value.
                    String skuId = String.valueOf(sku.getId().longValue());
                    logSelectItemEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.XLOAD_CONFIRMED.getTag(), skuId);

                    JSONObject params = new JSONObject();
                    params.put("mobile_number", getFullMobileNumber());
                    params.put("sku_id", skuId);
                    CreateBuyLoadTransactionRequest createTransaction = new CreateBuyLoadTransactionRequest(this, params);
                    createTransaction.execute();

                    // The success screen opens right after the request is started, not from its
                    // success callback.
                    Activities.openBuyLoadSuccess(this);

                } catch (JSONException exception) {
                    // Should not happen.
                }
            }
        }
    }

    @Override
    public void onCreateBuyLoadTransactionSuccess() {
        closeLoader();
    }

    @Override
    public void onCreateBuyLoadTransactionError(com.seldavo.android.api.Error error) {
        closeLoader();
        MessagePopup.show(this, error);
    }

    @Override
    public void onCreateBuyLoadTransactionFailed(Exception exception) {
        closeLoader();
        ToastManager.show(this, exception);
    }

    @Override
    public void start() {

    }
}
