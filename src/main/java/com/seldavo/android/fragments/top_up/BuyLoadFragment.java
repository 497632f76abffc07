/*
 * Drives a screen for buying prepaid mobile load: the user picks a payment method in a spinner
 * plus a country and mobile number, and the Next button looks up the number's operator in the
 * background and lists its denominations in a grid. On start it fetches the remote payment config
 * and shows a loader, then a retry panel on failure; the config's PayPal flag decides whether that
 * spinner choice is accepted. Picking a price checks the user's access to the feature for the
 * chosen method and opens the matching checkout screen. Editing the number or switching country
 * while a lookup or price list is active cancels pending requests and returns to the Next button.
 */
package com.seldavo.android.fragments.top_up;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.buy_top_up.BuyPrepaidLoadActivity;
import com.seldavo.android.activities.home.MainExtensionsKt;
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
import com.seldavo.android.api.load.GetPaymentRemoteConfigRequest;
import com.seldavo.android.api.models.payment.PaymentConfig;
import com.seldavo.android.api.response.operator.OperatorResponse;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.fragments.BaseBuyLoadFragment;
import com.seldavo.android.libs.ContactPicker;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.Fonts;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.Measurements;
import com.seldavo.android.libs.Phone;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.TrackerExtensionsKt;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.verification.Feature;
import com.seldavo.android.libs.verification.XLoadVerification;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the single listener for clicks, price picks, the country popup, the contact
 * picker, both background requests and the number field's text changes, so all their callbacks
 * share the fields below.
 */
public class BuyLoadFragment extends BaseBuyLoadFragment implements
        View.OnClickListener,
        PriceAdapter.Listener,
        CountrySelectorPopup.Listener,
        ContactPicker.Listener,
        GetOperatorRequest.Listener, GetPaymentRemoteConfigRequest.Listener, TextWatcher {
    public static final String TAG = BuyLoadFragment.class.getSimpleName();
    public GridView denominationsGrid;
    public LinearLayout pricesLayout;
    public LinearLayout statusContainer;
    public ScrollView paymentContainer;
    public AppCompatSpinner paymentSpinner;
    public AVLoadingIndicatorView operatorLoader;
    public AVLoadingIndicatorView loadingIndicator;
    public ImageView contactsButton;
    public Button nextButton;
    public TextView operatorName, countryCode;
    public FontedTextView countryName;
    public EditText mobileNumberInput;
    public ImageView flagImage;
    public User user;
    public Operator operator;
    public Wallet wallet;
    public Country country;
    public FontedButton retryButton;
    public CardView topUpDetails;
    public String redirectAction;
    public FirebaseAnalytics firebaseAnalytics;
    public FontedTextView errorText;
    /**
     * The spinner's current choice; onPricePicked and onGetOperatorSuccess branch on it, and
     * updatePaymentMethod resets it to confirmedMethod when the choice is rejected.
     */
    public PaymentMethod selectedMethod;
    /**
     * The last method updatePaymentMethod accepted, used to revert the spinner; it starts as
     * position 0 in setupPaymentSpinner.
     */
    public PaymentMethod confirmedMethod;
    public FontedTextView mobileNumberLabel;
    /**
     * Null until the first lookup and replaced by each new lookup; cancelRequests and
     * afterTextChanged cancel it if it exists.
     */
    public GetOperatorRequest operatorRequest = null;
    public GetPaymentRemoteConfigRequest paymentConfigRequest = null;
    public BuyPrepaidLoadActivity activity;
    /**
     * Full number (dial code plus input) sent by the last lookup; it stays null until Next is
     * first used, so edits made before any lookup change nothing in afterTextChanged.
     */
    public String lastRequestedNumber;
    public ContactPicker contactPicker;
    public FontedTextView fiatDisclaimer;
    /**
     * Stays false until the payment config arrives, so choosing PayPal before then is rejected by
     * updatePaymentMethod.
     */
    public boolean paypalEnabled = false;

    /**
     * Both argument keys are read back in initializeView; a redirect action of
     * "buy_load_with_fiat" makes setupPaymentSpinner preselect spinner position 1.
     */
    public static BuyLoadFragment newInstance(Wallet wallet, String redirectAction) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("wallet", wallet);
        arguments.putString("buy_prepaid_redirect_action", redirectAction);
        BuyLoadFragment fragment = new BuyLoadFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * onCountrySelected reads this to tell whether a price list is currently on screen.
     */
    public final boolean isPricesVisible() {
        return pricesLayout.getVisibility() == View.VISIBLE;
    }

    // Request code 201: contacts permission
    public final void requestContactPermission() {
        // From API 23 READ_CONTACTS must be granted at runtime, so the picker waits for
        // onRequestPermissionsResult when it is missing; on older versions it is granted at
        // install and the picker opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != 0) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 201);
            } else {
                pickContact();
            }
        } else {
            pickContact();
        }
    }

    /**
     * Either task may still be null if it was never started. cancel(true) also interrupts a
     * running task. This is called on destroy, on every accepted method change and on a country
     * change during a lookup.
     */
    public final void cancelRequests() {
        if (operatorRequest != null) {
            operatorRequest.cancel(true);
        }
        if (paymentConfigRequest != null) {
            paymentConfigRequest.cancel(true);
        }
    }

    /**
     * Used when a payment method is rejected; the dimmed Next button shows it cannot be pressed.
     */
    public final void disableInputs() {
        countryName.setEnabled(false);
        mobileNumberInput.setEnabled(false);
        nextButton.setEnabled(false);
        nextButton.setAlpha(.5f);
    }

    /**
     * This also calls showNextButton, so re-enabling inputs hides any operator loader or price
     * grid.
     */
    public final void enableInputs() {
        countryName.setEnabled(true);
        mobileNumberInput.setEnabled(true);
        nextButton.setEnabled(true);
        nextButton.setAlpha(1f);
        showNextButton();
    }

    /**
     * Plain concatenation of the selected country's dial code and the raw input with no separator;
     * loadOperator sends it without its first character and also stores it for comparison in
     * afterTextChanged.
     */
    public final String getFullNumber() {
        return country.getDialCode() + mobileNumberInput.getText().toString();
    }

    // Request code 301: contact pick result
    public final void pickContact() {
        // The picked contact comes back in onActivityResult under the same request code.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 301);
    }

    /**
     * A new task is built on each call because an AsyncTask can run only once, which lets the
     * retry button call this again; the result arrives in the onPaymentRemoteConfig callbacks.
     */
    public final void fetchPaymentConfig() {
        paymentConfigRequest = new GetPaymentRemoteConfigRequest(requireContext(), this);
        paymentConfigRequest.execute();
    }

    public final void hideTopUpDetails() {
        mobileNumberLabel.setVisibility(View.GONE);
        topUpDetails.setVisibility(View.GONE);
    }

    public final void showPaymentContainer() {
        statusContainer.setVisibility(View.GONE);
        paymentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Initial state while the payment config loads: the status panel with its spinner replaces the
     * payment form.
     */
    public final void showLoading() {
        statusContainer.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
        paymentContainer.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Shown when the config request errors or fails; the retry button sends the request again.
     */
    public final void showRetry() {
        statusContainer.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        paymentContainer.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Shown after a retry tap: the spinner runs while the previous error text stays visible.
     */
    public final void showLoadingWithError() {
        statusContainer.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
        paymentContainer.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    /**
     * This and the next two methods switch the area below the number among three exclusive states:
     * lookup loader, Next button, or price grid.
     */
    public final void showOperatorLoader() {
        operatorLoader.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        pricesLayout.setVisibility(View.GONE);
    }

    public final void showNextButton() {
        operatorLoader.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        pricesLayout.setVisibility(View.GONE);
    }

    public final void showPrices() {
        operatorLoader.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        pricesLayout.setVisibility(View.VISIBLE);
    }

    public final void showTopUpDetails() {
        mobileNumberLabel.setVisibility(View.VISIBLE);
        topUpDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Acts only after a lookup has been made and the full number now differs from the one
        // sent. For example, after a lookup for a number, changing one digit cancels a running
        // lookup and hides the prices; typing the original number back before that leaves the
        // prices shown.
        if (this.lastRequestedNumber != null && !this.lastRequestedNumber.equals(getFullNumber())) {
            if (operatorRequest != null) {
                operatorRequest.cancel(true);
            }
            showNextButton();
        }
    }

    /**
     * Sets fonts on the number label and field; the label is looked up again in initializeView as
     * mobileNumberLabel.
     */
    public final void bindViews(View view) {
        fiatDisclaimer = view.findViewById(R.id.ftv_fiat_disclaimer);
        TextView tvMobileNumber = view.findViewById(R.id.tv_mobile_number);
        tvMobileNumber.setTypeface(Fonts.getUbuntuRegular(requireContext()));
        mobileNumberInput = view.findViewById(R.id.et_mobile_number);
        mobileNumberInput.setTypeface(Fonts.getUbuntuRegular(requireContext()));
    }

    @Override
    public void initializeView(View view) {
        // Order matters here: the number field must be bound before it is filled, the text
        // listener is added only after the prefill, and the flag, code and country views must be
        // found before onCountrySelected runs. The host activity must be a BuyPrepaidLoadActivity
        // or the cast throws.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        this.activity = (BuyPrepaidLoadActivity) getActivity();
        user = getUser();
        wallet = (Wallet) getArguments().getSerializable("wallet");
        redirectAction = getArguments().getString("buy_prepaid_redirect_action","");
        // Without a wallet argument, a wallet is built from the user's own XLD balance so the
        // price adapter always gets one.
        if (wallet == null) {
            wallet = new Wallet();
            wallet.setXLD(getUser().getXld());
        }
        statusContainer = view.findViewById(R.id.statusContainer);
        paymentContainer = view.findViewById(R.id.paymentContainer);
        loadingIndicator = view.findViewById(R.id.refreshLoading);
        errorText = view.findViewById(R.id.ftvError);
        retryButton = view.findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);
        contactPicker = new ContactPicker();
        contactPicker.addListener(this);
        bindViews(view);
        mobileNumberInput.setText(user.getMobileNumber());
        mobileNumberInput.addTextChangedListener(this);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        contactsButton = view.findViewById(R.id.btn_contacts);
        contactsButton.setOnClickListener(this);
        flagImage = view.findViewById(R.id.iv_flag);
        countryName = view.findViewById(R.id.ftv_country);
        countryCode = view.findViewById(R.id.tv_country_code);
        operatorName = view.findViewById(R.id.tv_operator);
        denominationsGrid = view.findViewById(R.id.gv_denominations);
        operatorLoader = view.findViewById(R.id.loading_operator);
        pricesLayout = view.findViewById(R.id.ll_prices);
        topUpDetails = view.findViewById(R.id.top_up_details);
        mobileNumberLabel = view.findViewById(R.id.tv_mobile_number);
        // The country is resolved from the user's stored dial code, falling back to matching the
        // residence name, and then to dial code "1" if neither matches.
        if (!Validation.isEmpty(user.getCountryCode())) {
            this.country = CountryManager.getByDialCode(requireContext(), user.getCountryCode());
        } else {
            this.country = CountryManager.getCountryByName(requireContext(), user.getResidence());
        }
        if (country != null) {
            onCountrySelected(country);
        } else {
            onCountrySelected(CountryManager.getByDialCode(requireContext(), "1"));
        }
        // The spinner is set up before the config is fetched, so the PayPal choice is rejected
        // until onPaymentRemoteConfigSuccess sets paypalEnabled.
        setupPaymentSpinner(view);
        showLoading();
        fetchPaymentConfig();
    }

    /**
     * A lookup is sent only when the number is non-empty and the device is online; offline,
     * nothing is sent and no popup appears. Lookups run only for prepaid rewards and PayPal, and
     * the card choice opens an external site instead.
     */
    public void loadOperator(PaymentMethod selectedMethod) {
        Keyboard.hide(requireActivity());
        Bundle params = new Bundle();
        if (!Validation.isEmpty(mobileNumberInput.getText().toString()) && InternetUtils.isConnected(requireContext())) {
            try {
                JSONObject params2 = new JSONObject();
                // The request carries the full number without its first character, plus the
                // method's spinner position as its type.
                params2.put("mobile_number", getFullNumber().substring(1));
                params2.put("type", selectedMethod.getPosition());
                // Recorded before the request is sent, so any edit from now on is detected by
                // afterTextChanged.
                this.lastRequestedNumber = getFullNumber();
                showOperatorLoader();
                // Each method logs its own click event, named by prefixing its tag with
                // "buy_top_up_".
                if (selectedMethod.isEquals(PaymentMethod.PREPAID_REWARDS)){
                    params.putString("select_item", FirebaseAnalyticsEvent.BUY_TOP_UP.XLOAD_CLICKS.getTag());
                    firebaseAnalytics.logEvent("buy_top_up_" + FirebaseAnalyticsEvent.BUY_TOP_UP.XLOAD_CLICKS.getTag(), params);
                }
                if (selectedMethod.isEquals(PaymentMethod.PAYPAL)){
                    params.putString("select_item", FirebaseAnalyticsEvent.BUY_TOP_UP.PAYPAL_CLICKS.getTag());
                    firebaseAnalytics.logEvent("buy_top_up_" + FirebaseAnalyticsEvent.BUY_TOP_UP.PAYPAL_CLICKS.getTag(), params);
                }
                if (selectedMethod.isEquals(PaymentMethod.PREPAID_REWARDS) || selectedMethod.isEquals(PaymentMethod.PAYPAL)) {
                    operatorRequest = new GetOperatorRequest(requireContext(), params2);
                    operatorRequest.setListener(this);
                    operatorRequest.execute();
                }
            } catch (JSONException ignored) {

            }
        }
        else {
            if (InternetUtils.isConnected(requireContext())) {
                new MessagePopup(requireContext(), R.string.please_set_the_mobile_number).show();
            }
        }
        // This branch sits outside the number check, so the card choice opens the browser even
        // with an empty number or no connection.
        if (selectedMethod.isEquals(PaymentMethod.CARD)){
            params.putString("select_item", FirebaseAnalyticsEvent.BUY_TOP_UP.DING_CLICKS.getTag());
            firebaseAnalytics.logEvent("buy_top_up_" + FirebaseAnalyticsEvent.BUY_TOP_UP.DING_CLICKS.getTag(), params);
            MainExtensionsKt.openBrowser(activity,
                    "https://www.ding.com/?utm_source=affiliate&utm_medium=banner&utm_campaign=affiliate_banner_acquisition_xload_121120XL");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; the contact picker reports the parsed number through
        // onGetSuccessPhoneNumber or onGetFailPhoneNumber.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            contactPicker.onPickContactNumber(requireContext(), data);
        }
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);
        // The checks are independent ifs matched by view id; the flag image and the country name
        // both open the same country popup, preselected with the current country.
        if (nextButton != null && nextButton.getId() == v.getId()) {
            loadOperator(selectedMethod);
        }
        if (contactsButton != null && contactsButton.getId() == v.getId()) {
            requestContactPermission();
        }
        if ((flagImage != null && flagImage.getId() == v.getId()) || (countryName != null && countryName.getId() == v.getId())) {
            CountrySelectorPopup popup = new CountrySelectorPopup(requireContext(), this);
            popup.setCountry(this.country);
            popup.show();
        }
        // The retry button is matched by its resource id because its field is set before the other
        // views are bound.
        if (v.getId() == R.id.btnRetry) {
            showLoadingWithError();
            fetchPaymentConfig();
        }
    }

    @Override
    public void onCountrySelected(Country country2) {
        // The simple branch runs when no price list is shown and no lookup is running, or when
        // either country is null, or when the code is unchanged. Otherwise pending requests are
        // cancelled and the Next button returns. For example, with prices shown for one country,
        // picking another resets the screen, but picking the same one again keeps the prices.
        if ((!isPricesVisible() && (operatorRequest == null || operatorRequest.getStatus() != AsyncTask.Status.RUNNING))
                || this.country == null || country2 == null || this.country.getCode().equals(country2.getCode())) {
            this.country = country2;
            // This reads the field just assigned, so a null selection skips only the flag update.
            if (country != null) {
                Drawable flag = Flag.get(requireContext(), country.getCode());
                flagImage.setImageDrawable(flag);
            }
            flagImage.setOnClickListener(this);
            countryCode.setText(this.country.getDialCode());
            countryName.setText(this.country.getName());
            countryName.setOnClickListener(this);
        }
        else {
            // Country changed while operator lookup or prices were active
            cancelRequests();
            showNextButton();
            this.country = country2;
            if (country != null) {
                Drawable flag = Flag.get(requireContext(), country.getCode());
                flagImage.setImageDrawable(flag);
            }
            flagImage.setOnClickListener(this);
            countryCode.setText(this.country.getDialCode());
            countryName.setText(this.country.getName());
            countryName.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so no request callback runs after destruction, where requireContext
        // would throw.
        cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onEarnXLoadClick() {
        Activities.openEarnXload(requireContext());
    }

    @Override
    public void onGetFailPhoneNumber() {
    }

    /**
     * Both paths bring back the Next button; a blocked number gets an appeal dialog instead of the
     * plain error message.
     */
    @Override
    public void onGetOperatorError(com.seldavo.android.api.Error error) {
        // 8003: blocked mobile number
        if (error.getCode() == 8003) {
            showAppealBlockedNumberDialog(error.getMessage());
            showNextButton();
        }else{
            showNextButton();
            new MessagePopup(requireContext(), error.getMessage()).show();
        }
    }

    @Override
    public void onGetOperatorFailed(Exception e) {
        showNextButton();
        ToastManager.show(requireContext(), e);
    }

    @Override
    public void onGetOperatorSuccess(OperatorResponse response) {
        // The operator is kept in a field because onPricePicked later indexes its SKU list by grid
        // position.
        if (selectedMethod.isEquals(PaymentMethod.PREPAID_REWARDS) || selectedMethod.isEquals(PaymentMethod.CARD) || selectedMethod.isEquals(PaymentMethod.PAYPAL)) {
            operator = response.getOperator();
            // An operator with no SKUs gets a message and a return to the Next button instead of
            // an empty grid.
            if (operator.getSkus().size() > 0) {
                setOperator(operator);
                setupPrices(operator);
                showPrices();
            } else {
                MessagePopup.show(requireContext(), R.string.no_operator_message);
                showNextButton();
            }
        }
        closeLoader();
    }

    @Override
    public void onGetSuccessPhoneNumber(String number) {
        // The picked number is split into country code and local number; the local part goes into
        // the field, which runs afterTextChanged. A known dial code selects that country, which
        // rewrites the code label; otherwise the label goes back to the current country's dial
        // code so it matches the country field.
        Phone phone = Phone.getInstance(getActivity(), number);
        String countryCode2 = "+" + phone.getCountryCode();
        this.countryCode.setText(countryCode2);
        this.mobileNumberInput.setText(phone.getNumber());
        Country pickedCountry = CountryManager.getByDialCode(requireContext(), phone.getCountryCode());
        if (pickedCountry != null) {
            onCountrySelected(pickedCountry);
        }
        else {
            this.countryCode.setText(this.country.getDialCode());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops back to the Next button; a lookup still running is not
        // cancelled here.
        showNextButton();
    }

    @Override
    public void onPaymentRemoteConfigError(@Nullable com.seldavo.android.api.Error error) {
        showRetry();
    }

    @Override
    public void onPaymentRemoteConfigFailed(@Nullable Exception exception) {
        showRetry();
    }

    @Override
    public void onPaymentRemoteConfigSuccess(PaymentConfig config) {
        // Only the PayPal flag is kept; updatePaymentMethod reads it when PayPal is chosen.
        paypalEnabled = config.getPaypal();
        config.getPaymongo();
        showPaymentContainer();
    }


    @Override
    public void onPricePicked(int position) {
        // Each method checks its own feature access; without it, a verification popup is shown
        // instead of a checkout. For card and PayPal the number passed on is the country's country
        // code joined to the raw input, while prepaid rewards passes the two separately.
        if (selectedMethod == PaymentMethod.PREPAID_REWARDS) {
            Log.d("DEBUG::","payment access" + XLoadVerification.with(this).hasUserAccessToFeature(Feature.BUY_XLOAD));
            if (XLoadVerification.with(this).hasUserAccessToFeature(Feature.BUY_XLOAD)) {
                // The grid position maps directly to the operator's SKU list because setupPrices
                // built the adapter from this same operator.
                Sku sku = operator.getSkus().get(position);
                logPurchaseEvent(PaymentMethod.PREPAID_REWARDS.getSymbol(),sku);
                Activities.openBuyLoadReviewDetails(getActivity(), operator, sku, country.getCountryCode(), mobileNumberInput.getText().toString());
            }
            else{
                XLoadVerification.with(this).showPopupForVerification(requireContext());
            }
        }
        else if (selectedMethod == PaymentMethod.CARD) {
            if (XLoadVerification.with(this).hasUserAccessToFeature(Feature.BUY_PAYMONGO)) {
                Sku sku = operator.getSkus().get(position);
                logPurchaseEvent(PaymentMethod.CARD.getSymbol(),sku);
                String mobileNumber = country.getCountryCode() + mobileNumberInput.getText().toString();
                Activities.openBuyLoadWithCard(getActivity(), operator, sku, mobileNumber);
            }else{
                XLoadVerification.with(this).showPopupForVerification(requireContext());
            }
        }
        else if (selectedMethod == PaymentMethod.PAYPAL) {
            if (XLoadVerification.with(this).hasUserAccessToFeature(Feature.BUY_PAYPAL)) {
                Sku sku = operator.getSkus().get(position);
                logPurchaseEvent(PaymentMethod.PAYPAL.getSymbol(),sku);
                String mobileNumber = country.getCountryCode() + mobileNumberInput.getText().toString();
                Activities.openPayPalReviewDetails(getActivity(), sku, mobileNumber);
            }else{
                XLoadVerification.with(this).showPopupForVerification(requireContext());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 201:
                // A result of 0 is PERMISSION_GRANTED; an empty result array, which happens when
                // the request is interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    pickContact();
                    return;
                } else {
                    MessagePopup.show(requireContext(), R.string.no_permission_request);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTopUpWithFiatPicked(int position) {
        // Switches to position 1, which, if the selection changes, fires onItemSelected and so
        // runs updatePaymentMethod.
        paymentSpinner.setSelection(1);
    }

    public void setOperator(Operator operator) {
        String welcomeTemplateMessage = getString(R.string.format_buying_load_from);
        // The format string receives the operator's name as its only argument.
        operatorName.setText(String.format(welcomeTemplateMessage, new Object[]{operator.getName()}));
        operatorName.setTypeface(Fonts.getUbuntuRegular(requireContext()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_buy_load;
    }

    public final void setupPaymentSpinner(View view) {
        PaymentMethodAdapter paymentAdapter = new PaymentMethodAdapter(requireContext());
        // Starting at position 0 gives a rejected first choice something to revert to.
        confirmedMethod = PaymentMethod.get(0);
        paymentSpinner = view.findViewById(R.id.payment);
        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedMethod = PaymentMethod.get(position);
                updatePaymentMethod(selectedMethod);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // redirectAction defaults to an empty string in initializeView, so this compare never sees
        // null; position 1 is the same one onTopUpWithFiatPicked selects.
        if (redirectAction.equals("buy_load_with_fiat")){
            paymentSpinner.setSelection(1);
        }
    }

    public final void updatePaymentMethod(PaymentMethod method) {
        // Accepted methods update confirmedMethod, re-enable inputs and cancel pending requests.
        // The card branch hides the number details and leaves the disclaimer's visibility as it
        // was. PayPal is accepted only once the config has enabled it.
        if (method != null) {
            if (method.isEquals(PaymentMethod.PREPAID_REWARDS)){
                confirmedMethod = method;
                fiatDisclaimer.setVisibility(View.GONE);
                showTopUpDetails();
                enableInputs();
                cancelRequests();
            }else if (method.isEquals(PaymentMethod.CARD)){
                confirmedMethod = method;
                hideTopUpDetails();
                enableInputs();
                cancelRequests();
            }else if (method.isEquals(PaymentMethod.PAYPAL) && paypalEnabled){
                confirmedMethod = method;
                fiatDisclaimer.setVisibility(View.VISIBLE);
                fiatDisclaimer.setText(R.string.paypal_disclaimer);
                showTopUpDetails();
                enableInputs();
                cancelRequests();
            }else{
                // Unavailable method: revert the spinner to the last accepted one
                disableInputs();
                showFeatureUnavailable(method.getMethod());
                selectedMethod = confirmedMethod;
                paymentSpinner.setSelection(confirmedMethod.getPosition());
            }
        }else{
            disableInputs();
            showFeatureUnavailable(getString(R.string.buy_prepaid_topup));
            selectedMethod = confirmedMethod;
            paymentSpinner.setSelection(confirmedMethod.getPosition());
        }
    }

    public final void showFeatureUnavailable(String method) {
        // The same generic message is shown whichever method was rejected.
        MessagePopup popup = new MessagePopup(requireContext(), requireContext().getString(R.string.feature_not_available));
        popup.show();
    }

    public final void setupPrices(Operator operator) {
        // Two columns each take half the screen minus 40dp; with one SKU or none, the column spans
        // the width minus 40dp. For example, on a 1080px screen at density 3, 40dp is 120px,
        // giving 420px columns or a single 960px column.
        int columnWidth = (Device.getScreenWidth(requireContext()) / 2) - Measurements.convertDpToPx(requireContext(), 40);
        // The adapter gets the wallet, the operator and the current method, and reports taps back
        // to onPricePicked.
        PriceAdapter priceAdapter = new PriceAdapter(this.wallet, operator, selectedMethod, PriceAdapter.Caller.BUY_LOAD);
        priceAdapter.setListener(this);
        if (operator.getSkus().size() <= 1) {
            columnWidth = Device.getScreenWidth(requireContext()) - Measurements.convertDpToPx(requireContext(), 40);
        }
        denominationsGrid.setColumnWidth(columnWidth);
        denominationsGrid.setAdapter(priceAdapter);
    }

    public final void logPurchaseEvent(String name, Sku item) {
        // For example, a symbol "X" gives "buy_load_X_payment" before toEventKey converts it.
        String eventName = "buy_load_".concat(name).concat("_payment");
        eventName  = TrackerExtensionsKt.toEventKey(eventName);
        Bundle params = new Bundle();
        // Only SKU fields that are non-null are added, so absent values are left out of the bundle
        // rather than logged as text.
        if (item.getId() != null) {
            params.putString(FirebaseAnalyticsEvent.Sku.ID.getTag(), item.getId().toString());
        }
        if (item.getSKU() != null) {
            params.putString(FirebaseAnalyticsEvent.Sku.SKU.getTag(), item.getSKU().toString());
        }
        if (item.getOperator() != null) {
            params.putString(FirebaseAnalyticsEvent.Sku.OPERATOR.getTag(), item.getOperator().toString());
        }
        if (item.getCountry() != null) {
            params.putString(FirebaseAnalyticsEvent.Sku.COUNTRY.getTag(), item.getCountry().toString());
        }
        if (item.getTitle() != null) {
            params.putString(FirebaseAnalyticsEvent.Sku.TITLE.getTag(), item.getTitle().toString());
        }
        if (item.getDescription() != null) {
            params.putString(FirebaseAnalyticsEvent.Sku.TITLE.getTag(), item.getDescription().toString());
        }
        // The same bundle is logged twice, once under the method's event name and once as
        // "transaction".
        params.putString("user_email", Account.getInstance(context).getEmail());
        firebaseAnalytics.logEvent(eventName, params);
        firebaseAnalytics.logEvent("transaction",params);
    }
}
