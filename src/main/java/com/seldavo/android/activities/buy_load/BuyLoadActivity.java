/*
 * Drives the prepaid top-up form: it seeds the country and mobile number from the user profile,
 * looks up the carrier for the entered number, and shows that carrier's denominations in a grid. A
 * tap on the next button sends GetOperatorRequest, and its callbacks switch the screen between
 * three states (loading, next button, price grid) through showLoading, showNextButton and
 * showPrices. Editing the number, choosing a different country or changing the payment method
 * cancels any running lookup and returns to the next button. Picking a price opens a review screen
 * that depends on the payment method.
 */
package com.seldavo.android.activities.buy_load;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.adapters.country.CountryManager;
import com.seldavo.android.adapters.country.Flag;
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.adapters.payment.PaymentMethodAdapter;
import com.seldavo.android.adapters.price.PriceAdapter;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.load.GetOperatorRequest;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.api.response.operator.OperatorResponse;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.ContactPicker;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.Fonts;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.Measurements;
import com.seldavo.android.libs.Phone;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for Buy Load process.
 */

@Deprecated
public abstract class BuyLoadActivity extends ActivityWithBackButton implements
        View.OnClickListener,
        PriceAdapter.Listener,
        CountrySelectorPopup.Listener,
        ContactPicker.Listener,
        GetOperatorRequest.Listener,
        TextWatcher {

    public User user;
    public Wallet wallet;
    public Operator operator;

    public ImageView ivFlag;
    public FontedTextView ftvCountry;
    public Country selectedCountry;

    public TextView tvCountryCode;
    public EditText etMobileNumber;

    /**
     * Full number (dial code plus typed digits) last sent for lookup. afterTextChanged compares
     * against it, and it stays null until the first lookup, so earlier edits change nothing.
     */
    public String lastMobileNumber;
    public ImageView btnContacts;
    public FontedTextView ftvFiatDisclaimer;
    public Button btnNext;
    public AVLoadingIndicatorView loadingOperator;
    public ContactPicker contactPicker;
    public AppCompatSpinner spPaymentMethod;
    public LinearLayout llPrices;
    public PaymentMethod selectedPaymentMethod;
    /**
     * Kept so that country changes, number edits, payment switches and onDestroy can cancel an
     * in-flight lookup; null until the first lookup.
     */
    public GetOperatorRequest getOperatorRequest = null;
    /**
     * Fallback for when an unsupported payment method is picked. It is set to the first method at
     * setup and afterwards only to PREPAID_REWARDS or CARD.
     */
    public PaymentMethod lastValidPaymentMethod;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_buy_load;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.buy_prepaid_topup;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        user = getUser();

        Account account = Account.getInstance(this);
        if (account.isLoggedIn()) {
            TrackEngagementRequest.track(this, "feature_buy_load");
        }

        contactPicker = new ContactPicker();
        contactPicker.addListener(this);

        // Views must be bound before the profile number is written into etMobileNumber below.
        bindViews();

        // Get wallet for transacting
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        // Without a wallet extra, a wallet is built that holds only the user's XLD balance, and
        // the price grid later receives it.
        if (wallet == null) {
            wallet = new Wallet();
            wallet.setXLD(getUser().getXld());
        }

        // Set the mobile number from user profile
        etMobileNumber.setText(user.getMobileNumber());
        // The watcher is attached after the profile number is set, so that initial setText does
        // not run afterTextChanged.
        etMobileNumber.addTextChangedListener(this);

        // Setup next button

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        // Initialize contacts button
        btnContacts = (ImageView) findViewById(R.id.btn_contacts);
        btnContacts.setOnClickListener(this);

        // Initialize loading operator
        loadingOperator = (AVLoadingIndicatorView) findViewById(R.id.loading_operator);
        // llPrices, btnNext and loadingOperator must be found before onCountrySelected below,
        // because it reads llPrices visibility and may switch states.
        llPrices = (LinearLayout) findViewById(R.id.ll_prices);

        // Initialize default country
        if (!Validation.isEmpty(user.getCountryCode())) {
            // The country comes from the profile dial code, else from the residence name, else
            // from dial code "1".
            selectedCountry = CountryManager.getByDialCode(this, user.getCountryCode());
        }
        else {
            selectedCountry = CountryManager.getCountryByName(this, user.getResidence());
        }
        if (selectedCountry != null) {
            // Going through onCountrySelected also binds ivFlag and ftvCountry and their click
            // listeners; until then they are null, which onClick guards against.
            onCountrySelected(selectedCountry);
        }
        else {
            selectedCountry = CountryManager.getByDialCode(this, "1");
            onCountrySelected(selectedCountry);
        }

        // This runs last because choosing a method touches ftvCountry, etMobileNumber and btnNext,
        // which must all be bound by now.
        setupPaymentSpinner();

    }

    public final void setupPaymentSpinner() {
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(BuyLoadActivity.this);
        // Set before the listener is attached, so a revert on the very first selection has a
        // method to fall back to.
        lastValidPaymentMethod = PaymentMethod.get(0);
        spPaymentMethod = (AppCompatSpinner) findViewById(R.id.payment);
        spPaymentMethod.setAdapter(adapter);
        spPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the PaymentMethod index.
                selectedPaymentMethod = PaymentMethod.get(position);
                onPaymentMethodSelected(selectedPaymentMethod);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public final void bindViews() {
        ftvFiatDisclaimer = (FontedTextView) findViewById(R.id.ftv_fiat_disclaimer);

        TextView lblMobileNumber = (TextView) findViewById(R.id.tv_mobile_number);
        lblMobileNumber.setTypeface(Fonts.getUbuntuRegular(this));

        etMobileNumber = (EditText) findViewById(R.id.et_mobile_number);
        etMobileNumber.setTypeface(Fonts.getUbuntuRegular(this));
    }

    /**
     * Exactly one of the loader, the next button and the price list is visible at a time, and
     * these three methods are the only places that switch between them.
     */
    public final void showLoading() {
        loadingOperator.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);
        llPrices.setVisibility(View.GONE);
    }

    public final void showNextButton() {
        loadingOperator.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        llPrices.setVisibility(View.GONE);
    }

    public final void showPrices() {
        loadingOperator.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        llPrices.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 201 is handled. A grant on the first entry goes on to pick a contact;
        // a denial or an empty result shows a popup.
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactPicker.getContact(this);
            }
            else {
                MessagePopup.show(this, R.string.no_permission_request);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 301 is passed to the picker; cancelled results
        // are ignored.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            contactPicker.onPickContactNumber(this, data);
        }
    }

    public final boolean isPricesVisible() {
        return llPrices.getVisibility() == View.VISIBLE;

    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        if (btnNext != null && btnNext.getId() == v.getId()) {
            loadOperator(selectedPaymentMethod);
        }

        if (btnContacts != null && btnContacts.getId() == v.getId()) {
            // Ask for contacts permission before picking a contact
            contactPicker.askContactPermission(this);
        }

        // && binds tighter than ||, so a tap on either the flag or the country name opens the
        // selector. Both views are null until onCountrySelected first runs.
        if (ivFlag != null && ivFlag.getId() == v.getId() || ftvCountry != null && ftvCountry.getId() == v.getId()) {
            CountrySelectorPopup popup = new CountrySelectorPopup(BuyLoadActivity.this, BuyLoadActivity.this);
            popup.setCountry(selectedCountry);
            popup.show();
        }
    }

    @Override
    public void onCountrySelected(Country country) {

        // A running lookup or visible prices are discarded only when the country code really
        // changes; reselecting the same country keeps them.
        if ((isPricesVisible() || (getOperatorRequest != null && getOperatorRequest.getStatus() == AsyncTask.Status.RUNNING))
                && (selectedCountry != null && country != null && !selectedCountry.getCode().equals(country.getCode()))) {

            cancelOperatorRequest();
            showNextButton();
        }

        selectedCountry = country;

        // The flag and name views are looked up again on every call, so they are ready the first
        // time this runs from initializeComponents.
        ivFlag = (ImageView) findViewById(R.id.iv_flag);
        if (country != null) {
            Drawable flag = Flag.get(this, country.getCode());
            ivFlag.setImageDrawable(flag);
        }
        ivFlag.setOnClickListener(this);

        ftvCountry = (FontedTextView) findViewById(R.id.ftv_country);
        ftvCountry.setText(country.getName());
        ftvCountry.setOnClickListener(this);

        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        tvCountryCode.setText(country.getDialCode());
    }

    public void loadOperator(PaymentMethod paymentMethod) {
        Keyboard.hide(this);
        // An empty number shows a popup only when online; offline nothing is shown here.
        if (!Validation.isEmpty(etMobileNumber.getText().toString()) &&
                InternetUtils.isConnected(this)) {
            try {
                JSONObject params = new JSONObject();
                // substring(1) drops the first character of dial code plus number before sending.
                // lastMobileNumber below keeps the unstripped form so afterTextChanged can compare
                // it.
                params.put("mobile_number", getFullMobileNumber().substring(1));
                // The payment method's position is sent as the lookup type.
                params.put("type", paymentMethod.getPosition());

                lastMobileNumber = getFullMobileNumber();

                showLoading();

                // Only PREPAID_REWARDS and CARD start a lookup, and its results arrive in the
                // onGetOperator callbacks.
                if (paymentMethod.isEquals(PaymentMethod.PREPAID_REWARDS)
                        || paymentMethod.isEquals(PaymentMethod.CARD)) {
                    getOperatorRequest = new GetOperatorRequest(this, params);
                    getOperatorRequest.setListener(BuyLoadActivity.this);
                    getOperatorRequest.execute();
                }


            } catch (JSONException e) {
                // Do nothing.
            }
        }
        else {
            if (InternetUtils.isConnected(this)) {
                new MessagePopup(this, R.string.please_set_the_mobile_number).show();
            }
        }
    }

    public final String getFullMobileNumber() {
        // Dial code and typed digits are joined with no separator. Both the lookup and
        // afterTextChanged use this form.
        return selectedCountry.getDialCode() + etMobileNumber.getText().toString();
    }

    public void featureNotAvailable(String feature) {
        new MessagePopup(this, getString(R.string.feature_not_available)).show();
    }
    // Operator related methods

    @Override
    public void onGetOperatorError(com.seldavo.android.api.Error error) {
        // Errors and failures both return to the next button so the user can try again.
        showNextButton();
        new MessagePopup(this, error.getMessage()).show();
    }

    @Override
    public void onGetOperatorFailed(Exception exception) {
        showNextButton();
        ToastManager.show(this, exception);
    }

    @Override
    public void onGetOperatorSuccess(OperatorResponse operatorResponse) {

        // Results are used only while a method that supports lookup is still selected.
        if (selectedPaymentMethod.isEquals(PaymentMethod.PREPAID_REWARDS)
                || selectedPaymentMethod.isEquals(PaymentMethod.CARD)) {

            operator = operatorResponse.getOperator();
            // An operator with zero SKUs has nothing to show, so a popup appears and the next
            // button comes back.
            if (operator.getSkus().size() > 0) {

                setOperator(operator);
                showPriceGrid(operator);
                showPrices();
            }
            else {
                MessagePopup.show(this, R.string.no_operator_message);
                showNextButton();
            }


        }
        // Runs whatever the outcome of the checks above.
        closeLoader();
    }

    public void setOperator(Operator operator) {
        String operatorText = getString(R.string.format_buying_load_from);

        TextView tvOperator = findViewById(R.id.tv_operator);
        tvOperator.setText(String.format(operatorText, operator.getName()));
        tvOperator.setTypeface(Fonts.getUbuntuRegular(this));
    }

    // Denominations related methods

    public final void showPriceGrid(Operator operator) {

        // Each column is half the screen width minus 40dp converted to pixels. For example, on a
        // 1080px screen where 40dp becomes 120px, a column is 540 − 120 = 420px.
        int columnWidth = Device.getScreenWidth(this) / 2 - Measurements.convertDpToPx(this, 40);
        // Populates the grid view with skus of an operator
        PriceAdapter gridPriceAdapter = new PriceAdapter(wallet, operator, selectedPaymentMethod, PriceAdapter.Caller.BUY_LOAD);
        // Picks in the grid come back through onPricePicked with the SKU position.
        gridPriceAdapter.setListener(this);

        GridView gv = (GridView) findViewById(R.id.gv_denominations);
        gv.setColumnWidth(columnWidth);
        gv.setAdapter(gridPriceAdapter);
    }

    @Override
    public void onPricePicked(int skuPosition) {
        // Rewards purchases open the in-app review with the country code and number kept apart;
        // card purchases open the PayPal review with them joined. Any other method does nothing.
        if (selectedPaymentMethod == PaymentMethod.PREPAID_REWARDS) {
            Activities.openBuyLoadReviewDetails(this, operator,
                    operator.getSkus().get(skuPosition), selectedCountry.getCountryCode(), etMobileNumber.getText().toString());
        }
        else if (selectedPaymentMethod == PaymentMethod.CARD){
            Activities.openPayPalReviewDetails(this,
                    operator.getSkus().get(skuPosition), selectedCountry.getCountryCode() + etMobileNumber.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before teardown so that a pending lookup does not deliver results to a
        // destroyed activity.
        cancelOperatorRequest();
        super.onDestroy();
    }

    public final void cancelOperatorRequest() {
        if (getOperatorRequest != null) {
            // cancel(true) also interrupts the task's worker thread; a task that has already
            // finished is unaffected.
            getOperatorRequest.cancel(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Resets only after a lookup has been made and the full number no longer matches it;
        // typing the same number back keeps the shown prices.
        if (lastMobileNumber != null && !lastMobileNumber.equals(getFullMobileNumber())) {
            cancelOperatorRequest();
            showNextButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void start() {

    }

    @Override
    public void onGetFailPhoneNumber() {
        // do nothing
    }

    @Override
    public void onGetSuccessPhoneNumber(String phoneNumber) {

        Phone phone = Phone.getInstance(this, phoneNumber);
        // The label is set here first, so it shows the picked number's code even if no known
        // country matches it.
        String countryCode = "+" + phone.getCountryCode();
        tvCountryCode.setText(countryCode);
        // This setText triggers afterTextChanged, which may cancel a lookup and show the next
        // button.
        etMobileNumber.setText(phone.getNumber());
        Country country = CountryManager.getByDialCode(this, phone.getCountryCode());
        if (country != null) {
            onCountrySelected(country);
        }
        else {
            // When no known country has this code, the label goes back to the current country so
            // that the label and selectedCountry agree.
            tvCountryCode.setText(selectedCountry.getDialCode());
        }
    }

    @Override
    public void onTopUpWithFiatPicked(int skuPosition) {
    }

    /**
     * PREPAID_REWARDS and CARD become the new fallback and re-enable the form; they differ only in
     * whether the fiat disclaimer shows. Any other method, or null, disables inputs, shows a popup
     * and moves the spinner back to the last valid position.
     */
    public final void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        if (paymentMethod != null) {
            if (paymentMethod.isEquals(PaymentMethod.PREPAID_REWARDS)) {
                lastValidPaymentMethod = paymentMethod;
                ftvFiatDisclaimer.setVisibility(View.GONE);
                enableInputs();
                // enableInputs has already returned to the next button, so any running lookup made
                // under the old method is dropped.
                cancelOperatorRequest();
            }
            else if (paymentMethod.isEquals(PaymentMethod.CARD)) {
                lastValidPaymentMethod = paymentMethod;
                ftvFiatDisclaimer.setVisibility(View.VISIBLE);
                enableInputs();
                cancelOperatorRequest();
            }
            else {
                disableInputs();
                featureNotAvailable(paymentMethod.getMethod());
                selectedPaymentMethod = lastValidPaymentMethod;
                spPaymentMethod.setSelection(lastValidPaymentMethod.getPosition());
            }
        }
        else {
            disableInputs();
            featureNotAvailable(getString(R.string.buy_prepaid_topup));
            selectedPaymentMethod = lastValidPaymentMethod;
            spPaymentMethod.setSelection(lastValidPaymentMethod.getPosition());
        }
    }

    public final void disableInputs() {
        ftvCountry.setEnabled(false);
        etMobileNumber.setEnabled(false);
        btnNext.setEnabled(false);
        btnNext.setAlpha(0.5f);
    }

    public final void enableInputs() {
        ftvCountry.setEnabled(true);
        etMobileNumber.setEnabled(true);
        btnNext.setEnabled(true);
        btnNext.setAlpha(1);
        // Re-enabling always resets to the next button, which hides any prices shown under the
        // previous method.
        showNextButton();
    }
}
