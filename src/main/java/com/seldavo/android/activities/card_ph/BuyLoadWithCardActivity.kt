/*
 * Collects card and billing details for buying a load SKU, sends them through BuyLoadViewModel and
 * reacts to its LiveData results. On setup it reads the operator, SKU and mobile number from the
 * intent, fills the summary labels, wires the listeners and at once asks the view model whether
 * the mobile number is verified. Until that answer arrives the confirm button is hidden behind the
 * loader. An unverified answer shows a dialog and the retry button, and the retry button repeats
 * the check. The payment result shows an error popup, opens a 3-D Secure link, or opens the
 * success screen, and each case logs an analytics event.
 */
package com.seldavo.android.activities.card_ph

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.wang.avi.AVLoadingIndicatorView
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.activities.verifications.VerifyMobileActivity
import com.seldavo.android.adapters.country.Country
import com.seldavo.android.adapters.country.CountryManager
import com.seldavo.android.api.Account
import com.seldavo.android.api.entities.Operator
import com.seldavo.android.api.models.card_ph.BillingAddress
import com.seldavo.android.api.models.card_ph.Payment
import com.seldavo.android.api.models.card_ph.UserBillingInfo
import com.seldavo.android.api.models.card_ph.UserCard
import com.seldavo.android.api.response.operator.Sku
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.hideKeyboard
import com.seldavo.android.libs.popups.CountrySelectorPopup
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedEditText
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.libs.views.TwoDigitsCardTextWatcher

/**
 * Holds the purchase context read from the intent and a Payment built from it; card and billing
 * data are added to that Payment only when confirm is pressed.
 */
class BuyLoadWithCardActivity : ActivityWithBackButton() {

    /**
     * Assigned in observeViewModel, so that call must come before requestMobileVerification or
     * submitPayment touch it.
     */
    private lateinit var buyLoadViewModel: BuyLoadViewModel

    private var operator: Operator? = null
    private var sku: Sku? = null
    private var mobileNumber: String? = null

    /**
     * Created in readIntentExtras with the number, SKU id and price text; submitPayment sets
     * billing info and card on this same object, so each submit overwrites the previous values.
     */
    private var payment: Payment? = null
    /**
     * Preselects the country popup only; submitPayment reads the country code from the text field,
     * not from this property.
     */
    private var country:Country? = null

    /**
     * Set first in initializeComponents, before any observer can call logAnalyticsEvent.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * setAutofillHints exists only from API 26, hence the annotation and the version guard in
     * initializeComponents.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun setupAutofillHints() {
        findViewById<FontedEditText>(R.id.fetCardholderName).setAutofillHints("name")
        findViewById<FontedEditText>(R.id.fetCardNumber).setAutofillHints("creditCardNumber")
        findViewById<FontedEditText>(R.id.fetExpiryDate).setAutofillHints("creditCardExpirationDate")
        findViewById<FontedEditText>(R.id.fetCvv).setAutofillHints("creditCardSecurityCode")
        findViewById<FontedEditText>(R.id.fetCountry).setAutofillHints("addressCountry")
        findViewById<FontedEditText>(R.id.fetEmail).setAutofillHints("emailAddress")
        findViewById<FontedEditText>(R.id.fetMobileNumber).setAutofillHints("phoneNumberDevice")
        findViewById<FontedEditText>(R.id.fetFirstName).setAutofillHints("personGivenName")
        findViewById<FontedEditText>(R.id.fetLastName).setAutofillHints("personFamilyName")
        findViewById<FontedEditText>(R.id.fetLine1).setAutofillHints("streetAddress")
        findViewById<FontedEditText>(R.id.fetPostalCode).setAutofillHints("postalCode")
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_buy_load_with_card
    override fun getStringResouceTitleId(): Int = R.string.buy_load_with_card
    override fun start() {
    }

    /**
     * Order matters: analytics first, then the view model and its observers, then the intent data
     * that payment needs, and only then the verification request whose answer the observers
     * handle.
     */
    override fun initializeComponents(savedInstanceState: Bundle?) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            setupAutofillHints()
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        observeViewModel()
        readIntentExtras()
        setupListeners()
        requestMobileVerification()
    }

    fun setupListeners() {
        // Uses the profile country code when present and otherwise looks the country up by
        // residence name; the fetCountry field is not filled here, only by a popup selection.
        country = if (user.countryCode.isNotEmpty()) {
            CountryManager.getCountryByCode(this, user.countryCode)
        } else {
            CountryManager.getCountryByName(this, user.residence)
        }

        // The watcher is given the same field it listens to, so it can rewrite the expiry text as
        // it is typed.
        findViewById<FontedEditText>(R.id.fetExpiryDate)
            .addTextChangedListener(TwoDigitsCardTextWatcher(findViewById(R.id.fetExpiryDate)))

        findViewById<FontedButton>(R.id.btnConfirm).setOnClickListener { submitPayment() }
        findViewById<FontedButton>(R.id.btnRetry).setOnClickListener { requestMobileVerification() }
        findViewById<FontedEditText>(R.id.fetCountry).setOnClickListener { showCountrySelector() }
    }

    fun observeViewModel(){
        buyLoadViewModel = ViewModelProvider(this)[BuyLoadViewModel::class.java]
        // Null values are ignored; every non-null result clears the loading state before the
        // outcome is handled.
        buyLoadViewModel.payMongoResponse.observe(
            this, {paymongoResponse->

                if(paymongoResponse!=null){
                    setLoading(false)
                    if(!paymongoResponse.isSuccess) {
                        logAnalyticsEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.PAYMONGO_PAYMONGO_ERROR_CONFIRMED.tag, sku?.id.toString())
                        MessagePopup.show(this, paymongoResponse.message)
                    }else{
                        // Inside run the receiver is the has3dSecuredLink flag. return@run skips
                        // the success path only when the flag is true and the link is non-empty;
                        // for example, a true flag with an empty link falls through to
                        // PAYMONGO_CONFIRMED and the success screen.
                        paymongoResponse.has3dSecuredLink.run {
                            if(this){
                                if(paymongoResponse.paymongo3DSecuredLink.isNullOrEmpty().not()){
                                    logAnalyticsEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.PAYMONGO_PAYMONGO_3DS_CONFIRMED.tag, sku?.id.toString())
                                    Activities.openPayMongoBrowser(this@BuyLoadWithCardActivity,
                                        paymongoResponse.paymongo3DSecuredLink)
                                    return@run
                                }
                            }

                            logAnalyticsEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.PAYMONGO_CONFIRMED.tag, sku?.id.toString())
                            Activities.openBuyLoadSuccess(this@BuyLoadWithCardActivity)
                        }
                    }
                }
            }
        )
        // closeLoader dismisses the loader shown by requestMobileVerification; a verified number
        // restores the confirm button through setLoading(false).
        buyLoadViewModel.mobileVerificationResponse.observe(
            this, { mobileVerificationResponse ->
                if(mobileVerificationResponse!=null){
                    closeLoader()
                    if(mobileVerificationResponse.isMobileVerified){
                        setLoading(false)
                    }else{
                        // Both the dialog and the retry button are shown, so the user can re-check
                        // after leaving the verification screen.
                        showMobileVerificationDialog()
                        showRetryButton()
                    }
                }
            })
    }

    fun readIntentExtras(){
        // Both extras must be present and of these types, because the cast throws otherwise; the
        // mobile number may be absent and then stays null.
        operator = intent.getSerializableExtra("operator") as Operator
        sku = intent.getSerializableExtra("sku") as Sku
        mobileNumber = intent.getStringExtra("mobile_number")
        payment = Payment(mobileNumber, sku?.id, sku?.price.toString())

        findViewById<FontedTextView>(R.id.ftvBuying).text = "${operator?.currency} ${sku?.sku}"
        findViewById<FontedTextView>(R.id.ftvTelecom).text = operator?.name.toString()
        // Shown with a leading plus, so the extra is expected to hold the number without one.
        findViewById<FontedTextView>(R.id.ftvSentTo).text = "+$mobileNumber"
        // A missing price is formatted as 0.00 rather than left blank.
        findViewById<FontedTextView>(R.id.ftvAmountToPay).text = "${operator?.currency} ${Currency.format(sku?.price?: 0.00, true)}"
    }

    fun showCountrySelector() {
        val selectCountry = CountrySelectorPopup(this, object : CountrySelectorPopup.Listener{
            override fun onCountrySelected(selectedCountry: Country?) {
                setCountry(selectedCountry)
            }
        })
        selectCountry.setCountry(country)
        selectCountry.show()
    }

    /**
     * A null selection clears country but leaves the text field as it was.
     */
    fun setCountry(selectedCountry: Country?){
        country = selectedCountry
        country?.let {
            findViewById<FontedEditText>(R.id.fetCountry).setText(it.code)
        }
    }

    /**
     * No field is checked here; each value goes into the request as typed.
     */
    fun submitPayment(){
        hideKeyboard()

        val cname = findViewById<FontedEditText>(R.id.fetCardholderName).text.toString()
        val cnumber = findViewById<FontedEditText>(R.id.fetCardNumber).text.toString()
        val cvv = findViewById<FontedEditText>(R.id.fetCvv).text.toString()
        var month = 0
        var year = 0
        val expiryDate = findViewById<FontedEditText>(R.id.fetExpiryDate).text.toString()
        val userCard = UserCard(cnumber, month, year, cvv, expiryDate)

        val firstName = findViewById<FontedEditText>(R.id.fetFirstName).text.toString()
        val lastName = findViewById<FontedEditText>(R.id.fetLastName).text.toString()
        val email = findViewById<FontedEditText>(R.id.fetEmail).text.toString()
        val phoneNumber = findViewById<FontedEditText>(R.id.fetMobileNumber).text.toString()
        val countryCode = findViewById<FontedEditText>(R.id.fetCountry).text.toString()
        val city = findViewById<FontedEditText>(R.id.fetCity).text.toString()
        val line1 = findViewById<FontedEditText>(R.id.fetLine1).text.toString()
        val line2 = findViewById<FontedEditText>(R.id.fetLine2).text.toString()
        val postalCode = findViewById<FontedEditText>(R.id.fetPostalCode).text.toString()
        val state = findViewById<FontedEditText>(R.id.fetState).text.toString()
        val billingAddress = BillingAddress(city, countryCode, line1, line2, postalCode, state)
        // The full name joins the two fields with one space, e.g. "Ana" and "Cruz" give "Ana
        // Cruz"; two empty fields give a single space.
        payment?.userBillingInfo = UserBillingInfo(email, "${firstName} ${lastName}", phoneNumber, billingAddress, firstName, lastName)
        payment?.userCard = userCard

        // setLoading(true) hides confirm while the request runs, so it cannot be pressed again
        // until the payment observer clears the loading state.
        if (payment != null) {
            setLoading(true)
            buyLoadViewModel.buyLoadViaPaymongo(payment as Payment)
        }
    }

    fun showMobileVerificationDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.verify_mobile_number)
        builder.setMessage(R.string.warning_verify_mobile_number)
        // Not cancelable, so pressing OK is the only way to close it, and OK leads to the
        // verification screen.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.ok) { _, _ -> onMobileVerified() }

        val b = builder.create()

        // Button colours are set in the show listener because getButton returns the dialog buttons
        // only after the dialog is shown.
        b.setOnShowListener {
            val blue = ContextCompat.getColor(this, R.color.blue)
            b.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(blue)

            val red = ContextCompat.getColor(this, R.color.red)
            b.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(red)
        }

        b.show()
    }

    /**
     * Runs when OK is pressed, before any verification has happened; it shows the retry button
     * first so that a user who comes back unverified can run the check again.
     */
    fun onMobileVerified(){
        showRetryButton()
        Activities.openVerifyMobile(this)
    }

    /**
     * The loader and the hidden confirm button stay until mobileVerificationResponse delivers a
     * non-null value.
     */
    fun requestMobileVerification(){
        showLoader(R.string.please_wait)
        setLoading(true)
        buyLoadViewModel.verifyMobileRequest()
    }

    /**
     * Leaves retry as the only action, hiding both the spinner and confirm.
     */
    fun showRetryButton(){
        findViewById<AVLoadingIndicatorView>(R.id.loadingConfirm).visibility = View.GONE
        findViewById<FontedButton>(R.id.btnConfirm).visibility = View.GONE
        findViewById<FontedButton>(R.id.btnRetry).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The request code used when the verify-mobile screen is opened; any non-OK result
            // keeps the retry path.
            VerifyMobileActivity.CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A successful verification brings back the confirm button without asking
                        // the view model again.
                        setLoading(false)
                    }
                    else -> {
                        showRetryButton()
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always hides retry, so the retry button comes back only through showRetryButton.
     */
    fun setLoading(isLoading:Boolean){
        findViewById<AVLoadingIndicatorView>(R.id.loadingConfirm).visibility = if(isLoading) View.VISIBLE else View.GONE
        findViewById<FontedButton>(R.id.btnConfirm).visibility = if(isLoading) View.GONE else View.VISIBLE
        findViewById<FontedButton>(R.id.btnRetry).visibility = View.GONE
    }

    /**
     * The same bundle is logged twice, once under contentType as the event name and once as
     * "transaction"; itemId is the SKU id turned into text, which reads "null" when no SKU is
     * loaded.
     */
    fun logAnalyticsEvent(contentType:String, itemId:String){
        val bundle = Bundle()
        bundle.putString("select_item", contentType)
        bundle.putString(FirebaseAnalyticsEvent.Sku.ID.tag, itemId)
        bundle.putString("user_email", Account.getInstance(this).email)
        firebaseAnalytics.logEvent(contentType, bundle)
        firebaseAnalytics.logEvent("transaction", bundle)
    }
}
