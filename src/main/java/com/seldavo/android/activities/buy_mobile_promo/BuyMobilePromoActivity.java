/*
 * Lets the user choose a country, an operator and a mobile number, then loads data-promo SKUs and
 * opens the review screen for the one tapped. Control moves through a chain of asynchronous
 * callbacks. initViews starts the countries request. onGetCountrySuccess picks a country through
 * selectCountryFromList and selectCountry, and selectCountry starts the operators request.
 * onGetOperatorSuccess fills the operator spinner, and picking an operator sets selectedOperator.
 * The next button then starts the SKU request, and onGetSKUSuccess shows the list. The show*
 * helpers switch between four screen states: loader, operator card, next button and SKU list. A
 * contact pick goes through the permission result, onActivityResult and onGetSuccessPhoneNumber,
 * and ends in the same selectCountry path.
 */
package com.seldavo.android.activities.buy_mobile_promo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.buy_mobile_promo.BuyMobilePromoAdapter;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.adapters.country.CountryManager;
import com.seldavo.android.adapters.country.Flag;
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.adapters.payment.PaymentMethodAdapter;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.load.GetCountriesForDataPromosRequest;
import com.seldavo.android.api.load.GetOperatorsForDataPromosRequest;
import com.seldavo.android.api.load.GetSKUsForDataPromoRequest;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.ContactPicker;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.Phone;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * All state sits in public fields shared by the request, popup and contact callbacks, so the order
 * in which callbacks arrive decides what is on screen.
 */
@Deprecated
public class BuyMobilePromoActivity extends ActivityWithBackButton implements
        CountrySelectorPopup.Listener,
        ContactPicker.Listener,
        View.OnClickListener,
        TextWatcher,
        BuyMobilePromoAdapter.OnBuyMobileDataListener,
        GetCountriesForDataPromosRequest.Listener,
        GetOperatorsForDataPromosRequest.Listener,
        GetSKUsForDataPromoRequest.Listener {

    /**
     * Built once in initViews; showSoldOutPopup checks isShowing, so repeated empty results show
     * one popup, not a stack.
     */
    public MessagePopup soldOutPopup;
    public Account account;
    /**
     * Read from the "wallet" intent extra and only handed on to BuyMobilePromoAdapter; it is null
     * if the extra is absent.
     */
    public Wallet wallet;

    public AVLoadingIndicatorView loadingIndicator;
    public FontedButton nextButton;
    public ImageView contactsButton;
    public ImageView flagImage;
    public FontedTextView countryTextView;

    public CountrySelectorPopup countrySelectorPopup;
    public ContactPicker contactPicker;
    /**
     * showCountry replaces this with the CountryManager entry found by name, so name, dial code
     * and flag code come from local data rather than the server object.
     */
    public Country selectedCountry;
    public AppCompatEditText mobileNumberEditText;
    public FontedTextView countryCodeTextView;

    public AppCompatSpinner operatorSpinner;
    public CardView operatorNumberCard;
    /**
     * Set only from the operator spinner. It stays 0 until an operator is picked and is reset
     * when the country changes.
     */
    public int selectedOperatorId;
    /**
     * Null until an operator is picked in the spinner; submitMobileNumber returns without doing
     * anything while it is null.
     */
    public Operator selectedOperator;

    public AppCompatSpinner paymentSpinner;
    public PaymentMethod selectedPaymentMethod;


    public RecyclerView skuRecyclerView;
    /**
     * Assigned only on a non-empty SKU response, so it holds the last list that was shown.
     */
    public List<com.seldavo.android.api.response.operator.Sku> skus;


    public GetCountriesForDataPromosRequest countriesRequest;
    /**
     * Kept so that selectCountry can cancel a pending operators request before it starts one for a
     * new country.
     */
    public GetOperatorsForDataPromosRequest operatorsRequest;
    public GetSKUsForDataPromoRequest skusRequest;


    /**
     * Starts empty, so a contact picked before the countries load matches nothing and brings up
     * the sold-out popup.
     */
    public List<Country> countries = new ArrayList<>();

    @Override
    public int getStringResouceTitleId() {
        return R.string.buy_mobile_promo;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_buy_mobile_promo;
    }

    @Override
    public void start() {

    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {

        if (Account.getInstance(this).isLoggedIn()) {
            TrackEngagementRequest.track(this, "feautre_buy_data");
        }

        initViews();
    }

    private void initViews() {

        // The loader stays up until one of the three country callbacks calls closeLoader.
        showLoader("Please wait...");

        countrySelectorPopup = new CountrySelectorPopup(this, this);
        soldOutPopup = new MessagePopup(this, R.string.products_are_currently_sold_out);
        countriesRequest = new GetCountriesForDataPromosRequest(this);
        countriesRequest.setListener(this);
        countriesRequest.execute();


        account = Account.getInstance(this);


        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        contactPicker = new ContactPicker();
        contactPicker.addListener(this);

        skuRecyclerView = findViewById(R.id.rv_buy_mobile_data);
        loadingIndicator = findViewById(R.id.loading_operator);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        contactsButton = findViewById(R.id.btn_contacts);
        contactsButton.setOnClickListener(this);
        flagImage = findViewById(R.id.iv_flag);
        countryTextView = findViewById(R.id.ftv_country);
        countryTextView.setOnClickListener(this);
        mobileNumberEditText = findViewById(R.id.et_mobile_number);
        mobileNumberEditText.addTextChangedListener(this);
        countryCodeTextView = findViewById(R.id.ftv_country_code);
        flagImage = findViewById(R.id.iv_flag);
        flagImage.setOnClickListener(this);
        operatorNumberCard = findViewById(R.id.operator_number_card);
        operatorSpinner = findViewById(R.id.operator);
        setupPaymentSpinner();
        prefillMobileNumber();
    }

    /**
     * Spinner positions map to PaymentMethod.get(position). Any choice other than PREPAID_REWARDS
     * shows the unavailable popup and moves the spinner back to position 0.
     */
    public final void setupPaymentSpinner() {
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(this);

        paymentSpinner = findViewById(R.id.payment);
        paymentSpinner.setAdapter(adapter);

        paymentSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

                        // A position with no PaymentMethod gives null, and null is handled the
                        // same as an unsupported method.
                        selectedPaymentMethod = PaymentMethod.get(position);

                        // Only prepaid rewards are supported here
                        if (selectedPaymentMethod == null || !selectedPaymentMethod.isEquals(PaymentMethod.PREPAID_REWARDS)) {
                            resetPaymentSelection();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    @Override
    public void onGetCountrySuccess(List<Country> countries) {

        closeLoader();

        // An empty response disables the country text so the selector cannot be opened from it,
        // and shows the sold-out popup.
        if (countries.size() > 0) {
            // fillCountryCodes edits this list in place, so the filtered list stored here is the
            // same object passed to the popup below.
            this.countries = countries;
            fillCountryCodes(countries);

            // Lookup order is the account's country code, then the code "65".
            // selectCountryFromList then matches the result by name against the server list.
            selectedCountry = CountryManager.getCountryByCode(this, account.getCountryCode());
            if (selectedCountry == null) {
                selectedCountry = CountryManager.getCountryByCode(this, "65");
            }
            // With isFirst true, a non-empty list always produces a selection, so an operators
            // request always starts here.
            selectCountryFromList(countries, selectedCountry, true);
            countrySelectorPopup.setCountries(countries);
        } else {
            showSoldOutPopup();
            countryTextView.setEnabled(false);
        }


    }


    /**
     * Country objects from the server are given codes from the local CountryManager, looked up by
     * name. A name with no local match is removed from the list.
     */
    public final void fillCountryCodes(List<Country> countries) {
        for (int i = 0; i < countries.size(); i++) {
            Country c = CountryManager.getCountryByName(this, countries.get(i).getName());
            if (c == null) {
                countries.remove(i--);
                continue;
            }
            String code = c.getCode();
            countries.get(i).setCode(code);
        }
    }

    @Override
    public void onGetCountryFailed(Exception e) {
        // A failure leaves no country selected and offers no retry; the toast is the only
        // feedback.
        closeLoader();
        ToastManager.show(this, e);
    }

    @Override
    public void onGetCountryError(com.seldavo.android.api.Error error) {
        closeLoader();
        ToastManager.show(this, error);

    }


    /**
     * Each branch compares view ids separately. The flag image and the country text both open the
     * selector, preset to the current country.
     */
    @Override
    public void onClick(View v) {


        SpamClickUtil.secure(v);

        if (nextButton != null && nextButton.getId() == v.getId()) {
            submitMobileNumber();
        }


        if (contactsButton != null && contactsButton.getId() == v.getId()) {
            contactPicker.askContactPermission(this);
        }
        if (flagImage != null && flagImage.getId() == v.getId()) {
            countrySelectorPopup.setCountry(selectedCountry);
            countrySelectorPopup.show();
        }
        if (countryTextView != null && countryTextView.getId() == v.getId()) {
            countrySelectorPopup.setCountry(selectedCountry);
            countrySelectorPopup.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked contact with RESULT_OK is passed on; a cancelled pick does nothing. The
        // parsed number comes back through the ContactPicker.Listener methods below.
        if (requestCode == ContactPicker.PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                // A contact was picked
                contactPicker.onPickContactNumber(this, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == ContactPicker.PERMISSION_REQUEST_CONTACT) {
            // Contacts permission result
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                contactPicker.getContact(this);
            } else {
                ToastManager.show(this, "No permission for contacts");
            }
        }
    }


    @Override
    public void onCountrySelected(Country country) {

        // Countries are compared by name. Picking the current country again starts no new
        // operators request and keeps the chosen operator.
        if (selectedCountry == null || !selectedCountry.getName().equals(country.getName())) {
            selectCountry(country);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every keystroke calls showNextButton, which also hides the SKU list. Editing the number
        // after SKUs appear hides them until next is pressed again.
        showNextButton();
    }

    public final void showCountry(Country country) {

        // The country is resolved again by name, so the text, dial code and flag (found by code)
        // all come from the CountryManager entry.
        selectedCountry = CountryManager.getCountryByName(this, country.getName());
        countryTextView.setText(selectedCountry.getName());
        countryCodeTextView.setText(selectedCountry.getDialCode());
        Drawable flag = Flag.get(this, selectedCountry.getCode());

        flagImage.setImageDrawable(flag);
    }

    /**
     * The order matters. The loading state is shown first. The operator is then cleared so submit
     * is blocked until a new pick. Any earlier request is cancelled before a new one starts with
     * the server country's id. Texts and flag are updated last.
     */
    public final void selectCountry(Country country) {

        showOperatorLoading();
        selectedOperatorId = 0;
        selectedOperator = null;
        if (operatorsRequest != null) {
            operatorsRequest.cancel(true);
        }
        operatorsRequest = new GetOperatorsForDataPromosRequest(this, country.getId());
        operatorsRequest.setListener(this);
        operatorsRequest.execute();
        showCountry(country);
    }


    /**
     * The checks run in order. An empty number shows a popup only when online. Being offline
     * returns silently. A missing country or operator also returns silently.
     */
    public final void submitMobileNumber() {

        Keyboard.hide(this, mobileNumberEditText);

        if (Validation.isEmpty(mobileNumberEditText.getText().toString())) {
            if (InternetUtils.isConnected(this)) {
                new MessagePopup(this, R.string.please_set_the_mobile_number).show();
            }
            return;
        }

        if (!InternetUtils.isConnected(this)) {
            return;
        }

        if (selectedCountry == null || selectedOperator == null) {
            return;
        }


        // The country code and the typed digits are joined with no separator or "+"; for example,
        // "44" and "7000000000" give "447000000000".
        final String mobileNumber = selectedCountry.getCountryCode() + mobileNumberEditText.getText().toString();

        loadingIndicator.setVisibility(View.VISIBLE);
        skuRecyclerView.setVisibility(View.GONE);

        // Hidden until the SKU callback. Error, failure and an empty list restore it through
        // showNextButton, but a non-empty success leaves it hidden.
        nextButton.setVisibility(View.GONE);
        skusRequest = new GetSKUsForDataPromoRequest(
                this,
                selectedOperatorId,
                mobileNumber);
        skusRequest.setListener(this);
        skusRequest.execute();
    }


    @Override
    public void onGetSKUSuccess(List<com.seldavo.android.api.response.operator.Sku> skus) {

        // Only a non-empty list is stored. An empty one brings back the next button and the
        // sold-out popup, and leaves the previous skus unchanged.
        if (skus.size() > 0) {
            this.skus = skus;
            showSkus();
        } else {
            // On an empty SKU list the next button comes back and the sold-out popup appears.
            showNextButton();
            showSoldOutPopup();
        }
    }

    @Override
    public void onGetSKUError(com.seldavo.android.api.Error error) {
        showNextButton();
        ToastManager.show(this, error);

    }

    /**
     * A failure only restores the next button, with no toast, unlike the error path above.
     */
    @Override
    public void onGetSKUFailed(Exception e) {
        showNextButton();
    }

    @Override
    public void onGetOperatorSuccess(final List<Operator> operators) {
        if (operators.size() > 0) {


            // The listener captures the final operators list, so a spinner position indexes
            // straight into the same list the adapter shows.
            ArrayAdapter<Operator> spinnerArrayAdapter =
                    new ArrayAdapter<Operator>(this, android.R.layout.simple_spinner_item, operators);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            operatorSpinner.setAdapter(spinnerArrayAdapter);

            operatorSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(
                                AdapterView<?> parent,
                                View view,
                                int position,
                                long id) {

                            selectedOperator = operators.get(position);
                            selectedOperatorId = selectedOperator.getOperatorId();
                            showNextButton();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

            showOperatorNumberCard();
        } else {
            // The operator card and next button stay hidden from showOperatorLoading, so only
            // choosing another country moves the screen forward.
            loadingIndicator.setVisibility(View.GONE);
            showSoldOutPopup();
        }
    }

    @Override
    public void onGetOperatorFailed(Exception e) {
        // The next button returns, but the operator card stays hidden and selectedOperator is
        // null, so pressing next does nothing until another country is chosen.
        showNextButton();
        ToastManager.show(this, e);
    }

    @Override
    public void onGetOperatorError(com.seldavo.android.api.Error error) {
        showNextButton();
        ToastManager.show(this, error);

    }


    @Override
    public void onBuyMobileDataClick(com.seldavo.android.api.response.operator.Sku sku) {

        // The country code and the raw typed number are passed separately rather than as the
        // joined string that was sent to the SKU request.
        Activities.openBuyMobilePromoReviewDetails(
                this, selectedOperator, sku, selectedCountry.getCountryCode(), mobileNumberEditText.getText().toString());

    }

    @Override
    public void onGetSuccessPhoneNumber(String phoneNo) {
        Phone phone = Phone.getInstance(this, phoneNo);

        // The contact's dial code is mapped to a local country, which must also be in the loaded
        // server list. Otherwise the sold-out popup appears and the current selection stays.
        Country contactCountry = CountryManager.getByDialCode(this, phone.getCountryCode());

        // With isFirst false, a match calls selectCountry, which starts the operators request. The
        // lines below then override the code text that showCountry set, with "+" and the parsed
        // code.
        if (contactCountry != null && selectCountryFromList(countries, contactCountry, false)) {
            String phoneString = "+" + phone.getCountryCode();
            countryCodeTextView.setText(phoneString);
            // Setting the text fires onTextChanged, and showNextButton hides the loader. The next
            // three lines restore the loading state until operators arrive.
            mobileNumberEditText.setText(phone.getNumber());
            operatorNumberCard.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);


        } else {
            showSoldOutPopup();
        }
    }

    @Override
    public void onGetFailPhoneNumber() {

    }


    // Selects the given country if it is in the list; on first load falls back to Singapore
    public final boolean selectCountryFromList(List<Country> countries, Country country, boolean isFirst) {
        boolean isSelectable = false;
        int countryCount = 0;
        int singaporeCount = 0;

        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i) != null) {
                if (countries.get(i).getName().equals(country.getName())) {
                    countryCount = i;
                    isSelectable = true;
                    break;
                }
                if (countries.get(i).getName().equals("Singapore")) {
                    singaporeCount = i;
                }
            }
        }
        if (isFirst) {
            if (isSelectable) {
                selectCountry(countries.get(countryCount));
                return true;
            } else {
                selectCountry(countries.get(singaporeCount));
                return true;
            }
        } else {
            if (isSelectable) {
                selectCountry(countries.get(countryCount));
                return true;
            } else {
                return false;
            }
        }

    }


    /**
     * The state used while an operators request is pending: only the loader is visible.
     */
    public final void showOperatorLoading() {

        operatorNumberCard.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);

        skuRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Leaves the operator card as it is, so it works both before and after operators are loaded.
     */
    public final void showNextButton() {
        loadingIndicator.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        skuRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the next button and the popup, then moves the spinner back to its first position.
     */
    public final void resetPaymentSelection() {
        showNextButton();
        showFeatureUnavailable();

        paymentSpinner.setSelection(0);
    }

    public final void showOperatorNumberCard() {
        loadingIndicator.setVisibility(View.GONE);
        skuRecyclerView.setVisibility(View.GONE);

        operatorNumberCard.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * The next button stays hidden while SKUs are listed; tapping a SKU is the way forward.
     */
    public final void showSkuList() {
        operatorNumberCard.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        skuRecyclerView.setVisibility(View.VISIBLE);
    }

    public final void showSkus() {

        if (skus.size() > 0) {
            showSkuList();
        } else {
            showNextButton();
        }

        // A new adapter is built on every call from the current skus and wallet, with this
        // activity receiving SKU clicks.
        BuyMobilePromoAdapter adapter = new BuyMobilePromoAdapter(this, skus, wallet, this);
        skuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        skuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        skuRecyclerView.setAdapter(adapter);
    }

    public final void showSoldOutPopup() {
        if (!soldOutPopup.isShowing()) {
            soldOutPopup.show();
        }
    }


    public final void showFeatureUnavailable() {
        String message = getString(R.string.format_feature_is_not_yet_available_in_your_country);

        String selectedPaymentMethodString = paymentSpinner.getSelectedItem().toString();

        new MessagePopup(this, getString(R.string.feature_not_available)).show();
    }

    public final void prefillMobileNumber() {
        if (!Validation.isEmpty(getUser().getMobileNumber())) {
            mobileNumberEditText.setText(getUser().getMobileNumber());
        }
    }
}
