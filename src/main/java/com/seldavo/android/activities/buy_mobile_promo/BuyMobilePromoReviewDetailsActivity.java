/*
 * Shows the SKU chosen on the previous screen and, once confirmed, submits its purchase. The SKU,
 * country code and mobile number come from intent extras. The price is shown after conversion to
 * XLD, and the destination as "+" followed by code and number. initializeComponents must run
 * readIntentExtras and bindViews before fillReviewDetails, which needs both the extras and the
 * text views. Confirming builds a JSON body, executes CreateBuyMobilePromoTransactionRequest with
 * no listener, logs analytics, opens the success screen and finishes at once. Results for request
 * code 123 switch between confirm and back button states.
 */
package com.seldavo.android.activities.buy_mobile_promo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.load.CreateBuyMobilePromoTransactionRequest;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyMobilePromoReviewDetailsActivity extends ActivityWithBackButton implements View.OnClickListener{


    public FirebaseAnalytics firebaseAnalytics;

    public FontedButton confirmButton;
    public FontedButton backButton;
    public FontedTextView priceTextView;
    public FontedTextView telecomTextView;
    public FontedTextView xldTextView;
    public FontedTextView sendToTextView;


    public Sku sku;
    public String countryCode;
    public String mobileNumber;

    public AVLoadingIndicatorView confirmLoadingIndicator;


    @Override
    public int getStringResouceTitleId() {
        return R.string.confirm_buy_mobile_promo;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_buy_mobile_promo_review_details;
    }

    @Override
    public void start() {

    }
    /**
     * The same bundle is logged twice, once under the given event name and once as "transaction".
     * It carries the event name under "select_item", the SKU id and the account email.
     */
    public final void logPurchaseEvent(String event, String skuid) {
        Bundle bundle = new Bundle();
        bundle.putString("select_item", event);
        bundle.putString(FirebaseAnalyticsEvent.Sku.ID.getTag(), skuid);
        bundle.putString("user_email", Account.getInstance(this).getEmail());
        firebaseAnalytics.logEvent(event, bundle);
        firebaseAnalytics.logEvent("transaction", bundle);
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {

        // Must be set before any confirm click, since logPurchaseEvent uses it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Account.getInstance(this);
        readIntentExtras();
        bindViews();
        fillReviewDetails();


        // Bound after fillReviewDetails, which only needs the four text views from bindViews.
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        confirmLoadingIndicator = findViewById(R.id.loading_confirm);
    }

    public final void readIntentExtras(){

        Operator operator = (Operator) getIntent().getSerializableExtra("operator");
        sku = (Sku) getIntent().getSerializableExtra("sku");

        // Code and number are kept apart. They are joined only for display and sent as separate
        // JSON fields.
        countryCode = getIntent().getStringExtra("country_code");
        mobileNumber = getIntent().getStringExtra("mobile_number");
    }

    public final void bindViews(){
        priceTextView = findViewById(R.id.ftv_price);
        telecomTextView = findViewById(R.id.ftv_telecom);
        xldTextView = findViewById(R.id.ftv_xld);
        sendToTextView = findViewById(R.id.ftv_send_to);
    }

    public final void fillReviewDetails(){
        priceTextView.setText(sku.getTitle());
        telecomTextView.setText(sku.getOperator());


        double xldDouble = Currency.convertDollarToXLD(sku.getPrice());
        // Whole amounts print without a decimal part: 5.0 shows as "5", while 5.5 stays "5.5".
        if (xldDouble % 1 == 0) {
            int xldInt = (int) xldDouble;
            xldTextView.setText("" + xldInt);
        } else {
            xldTextView.setText("" + xldDouble);
        }


        // For example, a code "44" and number "7000000000" show as "+447000000000".
        sendToTextView.setText("+" + getCountryCodeAndNumber());
    }



    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);
        // Only the confirm button is handled; back button clicks reach this method but match no
        // branch.
        if (confirmButton != null && confirmButton.getId() == v.getId()) {

            if (!InternetUtils.isConnected(this)) {
                return;
            }

            try {

                JSONObject params = new JSONObject();
                params.put("country_code", countryCode);
                params.put("mobile_number", mobileNumber);
                params.put("product_id", sku.getId());
                // The operator id is taken from the SKU, not from the operator extra.
                params.put("operator_id", sku.getOperatorId());
                CreateBuyMobilePromoTransactionRequest request = new CreateBuyMobilePromoTransactionRequest(this, params);
                request.execute();
                logPurchaseEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.XLOAD_BUY_DATA_CONFIRMED.getTag(), String.valueOf(sku.getId()));
                Activities.openBuyLoadSuccess(this);
                // Finishing here means going back from the success screen skips this review. A
                // JSONException from put skips the request and the navigation without any message.
                this.finish();
            } catch (JSONException e) {
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        XLog.d(BuyMobilePromoReviewDetailsActivity.class, "onActivityResult", String.valueOf(requestCode));
        XLog.d(BuyMobilePromoReviewDetailsActivity.class, "onActivityResult", String.valueOf(resultCode));

        // Only request code 123 is handled. RESULT_OK leads to the confirm state, and any other
        // result leads to the back-button state.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                onTransactionResult(data.getStringExtra("result"));
            }
            else {
                showProceedButton();
            }
        }

    }

    /**
     * The result string is not read; any successful result just restores the confirm button.
     */
    public final void onTransactionResult(String result){
        showConfirmButton();
    }


    public final String getCountryCodeAndNumber(){
        return countryCode + mobileNumber;
    }

    public final void showProceedButton() {
        backButton.setVisibility(View.VISIBLE);
        confirmLoadingIndicator.setVisibility(View.GONE);

        confirmButton.setVisibility(View.GONE);
    }

    public final void showConfirmButton(){
        confirmLoadingIndicator.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }
}
