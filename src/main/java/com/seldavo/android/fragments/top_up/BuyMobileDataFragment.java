/*
 * Drives a screen for buying mobile data promos. It loads the countries on offer, then the
 * operators for the chosen country, then the SKUs for the entered number, and passes a chosen SKU
 * to a review screen. Each step is a request whose callback on this fragment fills the next widget
 * and switches among the loading, idle, operator-selection and promo-list view states. The
 * country, operator and operatorId fields hold the shared selection: loadOperators clears the
 * operator and sets the country, and the operator spinner sets both operator fields. A picked
 * contact can fill the number and country, and picking a payment method other than prepaid rewards
 * shows a not-available popup and resets the payment spinner.
 */
package com.seldavo.android.fragments.top_up;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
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
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.fragments.BaseBuyLoadFragment;
import com.seldavo.android.libs.ContactPicker;
import com.seldavo.android.libs.Keyboard;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the country popup, contact picker, clicks, text edits, promo items
 * and all three requests, so every result comes back to the methods below.
 */
public class BuyMobileDataFragment extends BaseBuyLoadFragment implements CountrySelectorPopup.Listener, ContactPicker.Listener, View.OnClickListener, TextWatcher, BuyMobilePromoAdapter.OnBuyMobileDataListener, GetCountriesForDataPromosRequest.Listener, GetOperatorsForDataPromosRequest.Listener, GetSKUsForDataPromoRequest.Listener{

    public Wallet wallet;
    public User user;
    public CountrySelectorPopup countrySelectorPopup;
    public Country country;
    public Operator operator;
    /**
     * Operator id sent with the SKU request. The operator spinner sets it together with operator,
     * and loadOperators resets it to 0.
     */
    public int operatorId;
    public ImageView contactsButton;
    public FontedButton nextButton;
    public ImageView flagView;
    public FontedTextView countryNameView;
    public FontedTextView countryCodeView;
    public AppCompatEditText mobileNumberInput;
    public AppCompatSpinner operatorSpinner;
    public RecyclerView promoList;
    public AVLoadingIndicatorView loadingIndicator;
    public ContactPicker contactPicker;
    /**
     * Starts empty, so a contact picked before the country list arrives matches nothing. It is
     * replaced by the filtered server list on success.
     */
    public List<Country> countries = new ArrayList<>();
    /**
     * Stays null until the first non-empty SKU response, and showPromos reads it.
     */
    public List<Sku> skus;
    public MessagePopup soldOutPopup;
    public CardView operatorNumberCard;
    public GetCountriesForDataPromosRequest countriesRequest;
    public GetOperatorsForDataPromosRequest operatorsRequest;
    public GetSKUsForDataPromoRequest skusRequest;
    public AppCompatSpinner paymentSpinner;

    public PaymentMethod paymentMethod;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * The wallet goes into the arguments bundle under "wallet" and is read back in initializeView
     * and bindViews, so it must be Serializable.
     */
    public static BuyMobileDataFragment newInstance(Wallet x) {
        Bundle args = new Bundle();
        args.putSerializable("wallet", x);
        BuyMobileDataFragment fragment = new BuyMobileDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code 201 must match the check in onRequestPermissionsResult, which opens the picker
     * once the permission is granted. Below API 23 the permission is granted at install, so the
     * picker opens directly.
     */
    public final void requestContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS}, 201);
            } else {
                pickContact();
            }
        } else {
            pickContact();
        }
    }

    /**
     * Runs when an unsupported payment is picked. It returns the screen to idle, shows the popup
     * and moves the payment spinner back to its first entry.
     */
    public final void resetUnavailablePayment() {
        showIdleState();
        showNotAvailablePopup();
        paymentSpinner.setSelection(0);
    }

    /**
     * Shown once operators arrive. Next becomes visible so the user can fetch SKUs for the chosen
     * operator.
     */
    public final void showOperatorSelection() {
        loadingIndicator.setVisibility(View.GONE);
        promoList.setVisibility(View.GONE);
        operatorNumberCard.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    public final void showNotAvailablePopup() {
        String template = getString(R.string.format_feature_is_not_yet_available_in_your_country);
        String selectedPayment = paymentSpinner.getSelectedItem().toString();
        MessagePopup popup = new MessagePopup(context, getString(R.string.feature_not_available));
        popup.show();
    }

    /**
     * Must match the check in onActivityResult so that only this pick is forwarded to the contact
     * picker.
     */
    private final static int REQUEST_CODE_PICK_CONTACT = 301;

    public final void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
    }

    /**
     * Checks its inputs before requesting. An empty number shows a prompt only when online, and
     * being offline or having no country or operator returns silently with the view unchanged.
     */
    public final void fetchSkus() {
        Keyboard.hide(context, mobileNumberInput);

        if (Validation.isEmpty(mobileNumberInput.getText().toString())) {
            if (InternetUtils.isConnected(context)) {
                MessagePopup popup = new MessagePopup(context, R.string.please_set_the_mobile_number);
                popup.show();
            }
            return;
        }

        if (!InternetUtils.isConnected(context) || country == null || operator == null)
            return;

        // The country code and the typed number are joined with no separator, so code "44" and
        // number "7700900123" give "447700900123".
        final String recipient = country.getCountryCode() + mobileNumberInput.getText().toString();
        loadingIndicator.setVisibility(View.VISIBLE);
        promoList.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        // The request is keyed by operatorId, which the operator spinner sets, and its results
        // return in the onGetSKU callbacks.
        skusRequest = new GetSKUsForDataPromoRequest(context, operatorId, recipient);
        skusRequest.setListener(this);
        skusRequest.execute();
    }

    /**
     * Runs after bindViews attaches the text watcher, so setting the text also fires onTextChanged
     * and the idle state.
     */
    public final void prefillMobileNumber() {
        if (!Validation.isEmpty(getUser().getMobileNumber())) {
            mobileNumberInput.setText(getUser().getMobileNumber());
        }
    }

    /**
     * Called only from onGetSKUSuccess with a non-empty list, so the promo-list branch is the one
     * taken there. The adapter is rebuilt on each call and gets this fragment for item clicks.
     */
    public final void showPromos() {
        if (skus.size() > 0) {
            showPromoList();
        } else {
            showIdleState();
        }

        BuyMobilePromoAdapter adapter = new BuyMobilePromoAdapter(context, skus, wallet, this);
        promoList.setLayoutManager(new LinearLayoutManager(context));
        promoList.setItemAnimator(new DefaultItemAnimator());
        promoList.setAdapter(adapter);
    }


    /**
     * Hides the operator card as well, unlike showIdleState, so the spinner can't be used while
     * operators load.
     */
    public final void showLoading() {
        operatorNumberCard.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        promoList.setVisibility(View.GONE);
    }

    /**
     * Leaves the operator card as it is. Errors, typing, pausing and operator changes all return
     * here.
     */
    public final void showIdleState() {
        loadingIndicator.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        promoList.setVisibility(View.GONE);
    }

    /**
     * Keeps the operator card visible above the list so the number and operator stay editable.
     */
    public final void showPromoList() {
        operatorNumberCard.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        promoList.setVisibility(View.VISIBLE);
    }

    /**
     * The check stops repeated empty responses from showing the shared popup twice.
     */
    public final void showSoldOutPopup() {
        if (!soldOutPopup.isShowing())
            soldOutPopup.show();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_buy_mobile_data;
    }

    @Override
    public void initializeView(View parentView) {

        // The user must be set before the country response arrives, since onGetCountrySuccess
        // reads the user's dial code and residence.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        user = getUser();
        wallet = (Wallet) this.getArguments().getSerializable("wallet");
        bindViews(parentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed pick is forwarded. The picker reports back through the
        // ContactPicker.Listener methods of this fragment.
        if (requestCode == REQUEST_CODE_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            contactPicker.onPickContactNumber(context, data);
        }
    }

    @Override
    public void onBuyMobileDataClick(Sku sku) {
        // Users without access to the feature get the verification popup instead. The logged
        // symbol comes from paymentMethod, which the payment spinner sets on selection.
        if (XLoadVerification.with(this).hasUserAccessToFeature(Feature.BUY_XLOAD)){
            logSkuEvent(paymentMethod.getSymbol(), sku);
            Activities.openBuyMobilePromoReviewDetails(getActivity(), operator, sku, country.getCountryCode(), mobileNumberInput.getText().toString());
        } else {
            XLoadVerification.with(this).showPopupForVerification(requireContext());
        }
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // The three checks compare view ids independently, and each one is guarded against views
        // that are not yet bound.
        if (nextButton != null && nextButton.getId() == view.getId()) {
            fetchSkus();
        }

        if (contactsButton != null && contactsButton.getId() == view.getId()) {
            requestContactPermission();
        }

        // && binds tighter than ||, so either the flag or the country name opens the selector,
        // preset to the current country.
        if (flagView != null && flagView.getId() == view.getId() || (countryNameView != null && countryNameView.getId() == view.getId())) {
            countrySelectorPopup.setCountry(country);
            countrySelectorPopup.show();
        }
    }

    @Override
    public void onCountrySelected(Country country) {
        // The comparison is by name, so picking the current country again does not reload
        // operators.
        if (this.country == null || !this.country.getName().equals(country.getName())) {
            loadOperators(country);
        }
    }

    @Override
    public void onGetCountryError(com.seldavo.android.api.Error error) {
        closeLoader();
        ToastManager.show(context, error);
    }

    @Override
    public void onGetCountryFailed(Exception exception) {
        closeLoader();
        ToastManager.show(context, exception);
    }

    @Override
    public void onGetCountrySuccess(List<Country> countries) {
        closeLoader();
        // An empty list means nothing is on offer, so the sold-out popup shows and the country
        // picker is disabled.
        if (countries.size() > 0) {
            this.countries = countries;

            // Mutates the list in place, dropping names that CountryManager doesn't know, before
            // any lookup below.
            loadCountryCodes(countries);

            // get country by dial code, or by residence if there is none
            if (!Validation.isEmpty(user.getCountryCode())) {
                this.country = CountryManager.getByDialCode(context, user.getCountryCode());
            } else {
                this.country = CountryManager.getCountryByName(context, user.getResidence());
            }

            // When this.country was just found, onCountrySelected sees the same name and loads
            // nothing. When it is null, the country for dial code "1" is loaded instead, which
            // sets this.country through selectCountry.
            if (this.country != null) {
                onCountrySelected(this.country);
            } else {
                onCountrySelected(CountryManager.getByDialCode(context, "1"));
            }

            // This call loads the operators for this.country, or for Singapore or the first entry
            // if it is not in the list. loadOperators cancels any request started just above.
            findAndSelectCountry(countries, this.country, true);
            countrySelectorPopup.setCountries(countries);

        } else {
            showSoldOutPopup();
            countryNameView.setEnabled(false);
        }
    }

    @Override
    public void onGetFailPhoneNumber() {

    }

    @Override
    public void onGetOperatorError(com.seldavo.android.api.Error error) {
        showIdleState();
        ToastManager.show(context, error);
    }

    @Override
    public void onGetOperatorFailed(Exception exception) {
        showIdleState();
        ToastManager.show(context, exception);
    }

    @Override
    public void onGetOperatorSuccess(List<Operator> operators) {
        // With an empty list the operator card stays hidden from showLoading and the sold-out
        // popup appears.
        if (operators.size() > 0) {
            ArrayAdapter<Operator> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, operators);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            operatorSpinner.setAdapter(adapter);
            operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list given to the adapter, so it maps straight
                    // to the operator.
                    operator = operators.get(position);
                    operatorId = operator.getOperatorId();
                    showIdleState();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            showOperatorSelection();
        } else {
            loadingIndicator.setVisibility(View.GONE);
            showSoldOutPopup();
        }
    }

    @Override
    public void onGetSKUError(com.seldavo.android.api.Error error) {
        showIdleState();
        // Error code 8003 opens the base class's appeal dialog with the server's message. Any
        // other error is shown as a toast.
        if (error.getCode() == 8003){
            showAppealBlockedNumberDialog(error.getMessage());
        } else {
            ToastManager.show(context, error);
        }
    }

    @Override
    public void onGetSKUFailed(Exception exception) {
        // Returns to idle without a message.
        showIdleState();
    }

    @Override
    public void onGetSKUSuccess(List<Sku> skus) {
        // An empty SKU list is treated as sold out.
        if (skus.size() > 0) {
            this.skus = skus;
            showPromos();
        } else {
            showIdleState();
            showSoldOutPopup();
        }
    }

    @Override
    public void onGetSuccessPhoneNumber(String number) {
        // Phone splits the picked number into a country code and a local number.
        Phone phone = Phone.getInstance(context, number);
        // get country
        Country pickedCountry = CountryManager.getByDialCode(context, phone.getCountryCode());
        // With false as the last argument, findAndSelectCountry loads operators only when the
        // country is in the served list, and reports whether it is. A dial code that
        // CountryManager doesn't know skips the search.
        boolean isExisting = pickedCountry != null && findAndSelectCountry(countries, pickedCountry, false);

        if (isExisting == true) {
            // Overwrites the dial code that selectCountry just set with a "+"-prefixed one (code
            // "1" shows as "+1"), then fills in the local number.
            String code = "+" + phone.getCountryCode();
            countryCodeView.setText(code);
            mobileNumberInput.setText(phone.getNumber());
            // show loading operator
            operatorNumberCard.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            showSoldOutPopup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets to idle so a loading indicator or promo list is not left showing when the screen
        // returns.
        showIdleState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // 201 matches requestContactPermission. Only the first result is checked because only one
        // permission is requested.
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                ToastManager.show(context,"No permission for contacts");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any edit hides the promo list and shows Next, so listed promos are not kept for an
        // edited number.
        showIdleState();
    }


    public final void setupPaymentSpinner(View view) {
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(context);
        paymentSpinner = view.findViewById(R.id.payment);
        paymentSpinner.setAdapter(adapter);
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the spinner position to a method. A null result, or any method but prepaid
                // rewards, shows the popup and sets the spinner back to position 0.
                paymentMethod = PaymentMethod.get(position);
                if (paymentMethod == null) {
                    showFeatureUnavailable(BuyMobileDataFragment.this);
                } else if (!paymentMethod.isEquals(PaymentMethod.PREPAID_REWARDS)) {
                    showFeatureUnavailable(BuyMobileDataFragment.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public final void bindViews(View parentView) {
        // The country callbacks close this loader on success, error or failure.
        showLoader("Please wait...");
        wallet = (Wallet) this.getArguments().getSerializable("wallet");
        countrySelectorPopup = new CountrySelectorPopup(context, this);
        soldOutPopup = new MessagePopup(context, R.string.products_are_currently_sold_out);

        // loadCountries
        countriesRequest = new GetCountriesForDataPromosRequest(context);
        countriesRequest.setListener(this);
        countriesRequest.execute();

        // Set up here in the same order as the listeners they feed: the contact picker reports to
        // this fragment, and each view below routes its clicks or edits to onClick or
        // onTextChanged.
        Account account = Account.getInstance(context);
        contactPicker = new ContactPicker();
        contactPicker.addListener(this);
        promoList = (RecyclerView) parentView.findViewById(R.id.rv_buy_mobile_data);
        loadingIndicator = (AVLoadingIndicatorView) parentView.findViewById(R.id.loading_operator);
        nextButton = (FontedButton) parentView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        contactsButton = (ImageView) parentView.findViewById(R.id.btn_contacts);
        contactsButton.setOnClickListener(this);
        flagView = (ImageView) parentView.findViewById(R.id.iv_flag);
        countryNameView = (FontedTextView) parentView.findViewById(R.id.ftv_country);
        countryNameView.setOnClickListener(this);
        mobileNumberInput = (AppCompatEditText) parentView.findViewById(R.id.et_mobile_number);
        mobileNumberInput.addTextChangedListener(this);
        countryCodeView = (FontedTextView) parentView.findViewById(R.id.ftv_country_code);
        flagView = (ImageView) parentView.findViewById(R.id.iv_flag);
        flagView.setOnClickListener(this);
        operatorNumberCard = (CardView) parentView.findViewById(R.id.operator_number_card);
        operatorSpinner = (AppCompatSpinner) parentView.findViewById(R.id.operator);

        setupPaymentSpinner(parentView);

        prefillMobileNumber();
    }

    public final void loadCountryCodes(List<Country> countries) {
        // Stepping i back after a removal keeps the loop from skipping an entry. Removing B from
        // [A, B, C] at i = 1 sets i to 0, and the increment revisits index 1, which now holds C.
        for (int i = 0; i < countries.size(); i++) {
            // A name from the server with no match in CountryManager is removed from the list. The
            // code later picks the flag in selectCountry.
            Country country = CountryManager.getCountryByName(context, countries.get(i).getName());
            if (country == null) {
                countries.remove(i--);
                continue;
            }
            // Copies CountryManager's code onto the server's country object.
            countries.get(i).setCode(country.getCode());
        }
    }

    public final void selectCountry(Country country) {
        // Replaces the given country with CountryManager's copy, looked up by name, so
        // this.country carries the dial code and flag code. The name must be known to
        // CountryManager.
        this.country = CountryManager.getCountryByName(context, country.getName());
        countryNameView.setText(this.country.getName());
        countryCodeView.setText(this.country.getDialCode());
        Drawable imageDrawable = Flag.get(context, this.country.getCode());
        flagView.setImageDrawable(imageDrawable);
    }

    /**
     * Returns false only when the country is not found and defaultSelectSingapore is false. Every
     * true result has already started loadOperators.
     */
    public final boolean findAndSelectCountry(List<Country> countries, Country country, boolean defaultSelectSingapore) {
        boolean isCountryExisting = false;
        int countryIndex = 0;
        int defaultCountryIndex = 0;

        // verify if country is existing
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i) != null) {
                if (countries.get(i).getName().equals(country.getName())) {
                    isCountryExisting = true;
                    countryIndex = i;
                    break;
                } else if (countries.get(i).getName().equals("Singapore")) {
                    // Get index of SG default country
                    defaultCountryIndex = i;
                }
            }
        }

        if (defaultSelectSingapore == true) {
            if (isCountryExisting == true) {
                loadOperators(countries.get(countryIndex));
            } else {
                loadOperators(countries.get(defaultCountryIndex));
            }
            return true;
        } else {
            if (isCountryExisting == true) {
                loadOperators(countries.get(countryIndex));
            } else {
                return false;
            }
        }

        return true;
    }

    public final void loadOperators(Country country) {
        showLoading();
        // Cleared before the request so fetchSkus cannot use the previous country's operator while
        // the new operators load.
        operatorId = 0;
        operator = null;
        // Cancels the pending request so that only the latest country's request is left running.
        if(operatorsRequest != null) {
            operatorsRequest.cancel(true);
        }

        operatorsRequest = new GetOperatorsForDataPromosRequest(context, country.getId());
        operatorsRequest.setListener(this);
        operatorsRequest.execute();

        // select country
        selectCountry(country);
    }

    /**
     * Static access to the fragment's selection fields. Each setter returns the value it stored.
     */
    public static PaymentMethod getPaymentMethod(BuyMobileDataFragment fragment) {
        return fragment.paymentMethod;
    }

    public static PaymentMethod setPaymentMethod(BuyMobileDataFragment fragment, PaymentMethod newPaymentMethod) {
        fragment.paymentMethod = newPaymentMethod;
        return newPaymentMethod;
    }

    public static Operator getOperator(BuyMobileDataFragment f) {
        return f.operator;
    }

    public static Operator setOperator(BuyMobileDataFragment f, Operator newOperator) {
        f.operator = newOperator;
        return newOperator;
    }

    public static int setOperatorId(BuyMobileDataFragment f, int newOperatorId) {
        f.operatorId = newOperatorId;
        return newOperatorId;
    }

    /**
     * Static entry point to resetUnavailablePayment, used by the payment spinner's listener.
     */
    public static void showFeatureUnavailable(BuyMobileDataFragment fragment) {
        fragment.resetUnavailablePayment();
    }

    /**
     * Static entry point to showIdleState.
     */
    public static void resetToIdle(BuyMobileDataFragment fragment) {
        fragment.showIdleState();
    }

    public final void logSkuEvent(String paymentMethod, Sku sku) {

        // The event name is "buy_mobile_data_" + symbol + "_payment", so symbol "PR" gives
        // "buy_mobile_data_PR_payment" before toEventKey converts it.
        String tag = "buy_mobile_data_".concat(paymentMethod);
        String value = "payment";
        String evetnName = tag.concat("_").concat(value);

        String eventKey = TrackerExtensionsKt.toEventKey(evetnName);
        Bundle params = new Bundle();

        // Only non-null SKU fields are added, each in its string form.
        if(sku.getId() != null)
            params.putString(FirebaseAnalyticsEvent.Sku.ID.getTag(), sku.getId().toString());

        if(sku.getSKU() != null)
            params.putString(FirebaseAnalyticsEvent.Sku.SKU.getTag(), sku.getSKU().toString());

        if(sku.getOperator() != null)
            params.putString(FirebaseAnalyticsEvent.Sku.OPERATOR.getTag(), sku.getOperator().toString());

        if(sku.getCountry() != null)
            params.putString(FirebaseAnalyticsEvent.Sku.COUNTRY.getTag(), sku.getCountry().toString());

        if(sku.getTitle() != null)
            params.putString(FirebaseAnalyticsEvent.Sku.TITLE.getTag(), sku.getTitle().toString());

        if(sku.getDescription() != null)
            params.putString(FirebaseAnalyticsEvent.Sku.TITLE.getTag(), sku.getDescription().toString());

        // Uses the Firebase instance that initializeView creates, so this must run after the view
        // is initialized.
        firebaseAnalytics.logEvent(eventKey, params);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
