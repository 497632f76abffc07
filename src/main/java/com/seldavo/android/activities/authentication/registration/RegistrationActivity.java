/*
 * Collects sign-up details from a form, checks them field by field, and sends them to the server
 * through RegisterUserRequest. BaseActivity.onCreate calls initializeComponents, which binds the
 * views before the referral-code and user prefill steps run, because both steps write into those
 * views. A User passed in the intent under "user_key" switches the screen to a password-less mode:
 * the name fields are locked, the password row is hidden and its check is skipped. Every wired
 * click arrives at one onClick, which matches on the view id. The Next path validates the form,
 * builds a User and starts the request, and the listener callbacks close the loading popup and
 * then either log analytics and open the verification screen, or show an error.
 */
package com.seldavo.android.activities.authentication.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.user.RegisterUserRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.helpers.DateHelper;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

public class RegistrationActivity extends BaseActivity
        implements View.OnClickListener, CountrySelectorPopup.Listener
        , RegisterUserRequest.Listener {

    /**
     * Created in initializeComponents and used only by onRegisterUserSuccess to log the sign-up
     * events.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    public ImageView backButton;
    public RelativeLayout nextButton;

    //personal info
    public FontedEditText firstNameField, lastNameField, emailField;
    public TextInputEditText passwordField;

    /**
     * Set only by onCountrySelected. Its name becomes the user's residence, and validateCountry
     * rejects the form while it is null or its name is empty.
     */
    public Country selectedCountry;

    //residence
    public FontedEditText countryCodeField, mobileNumberField;

    public FontedEditText birthdayField;
    public RadioGroup genderGroup;

    public FontedEditText referralCodeField;

    public FontedTextView referralCodeButton;

    public LinearLayout referralCodeLayout;

    /**
     * A popup separate from BaseActivity's loader, carrying a fixed saving message. It is shown in
     * registerUser and closed at the start of each of the three request callbacks.
     */
    public LoadingPopup loadingPopup;

    /**
     * Non-null only when the starting intent carried a User (see prefillUserData). It decides
     * whether a typed password is required and sent, or the existing social ids are copied
     * instead.
     */
    public User existingUser;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_registration;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        loadingPopup = new LoadingPopup(this);

        loadingPopup.setMessage(getString(R.string.saving_your_account));

        // bindViews must run before the two prefill calls, which dereference referralCodeLayout,
        // referralCodeField and the name fields.
        bindViews();
        prefillReferralCode();
        prefillUserData();
    }

    /**
     * Must run after bindViews. There, setOnClickListener makes referralCodeButton clickable
     * again, so running it in the other order would undo setClickable(false) and leave the locked
     * code able to be hidden.
     */
    public final void prefillReferralCode() {
        if (ApplicationSharedPreference.getInstance(this).hasReferralCode()) {
            referralCodeLayout.setVisibility(View.VISIBLE);
            this.referralCodeField.setText(ApplicationSharedPreference.getInstance(this).getReferralCode());
            referralCodeField.setEnabled(false);
            referralCodeButton.setClickable(false);
        }
    }

    /**
     * Empty here. BaseActivity.onActivityResult calls it for request code 3000, so that result
     * changes nothing on this screen.
     */
    @Override
    public void start() {

    }

    /**
     * Looks up every form view and makes this activity the click listener for the country code
     * field, the birthday field and the referral toggle. The back and next buttons are wired in
     * initializeComponents instead.
     */
    public final void bindViews() {

        firstNameField = findViewById(R.id.fet_first_name);
        lastNameField = findViewById(R.id.fet_last_name);
        emailField = findViewById(R.id.fet_email);
        passwordField = findViewById(R.id.tiet_password);
        countryCodeField = findViewById(R.id.fet_country_code);
        countryCodeField.setOnClickListener(this);

        mobileNumberField = findViewById(R.id.fet_mobile_number);
        birthdayField = findViewById(R.id.fet_birthday);
        birthdayField.setOnClickListener(this);
        referralCodeField = findViewById(R.id.fet_referral_code);
        referralCodeButton = findViewById(R.id.btn_referral_code);
        referralCodeButton.setOnClickListener(this);
        referralCodeLayout = findViewById(R.id.ll_referral_code);

        genderGroup = findViewById(R.id.radio_gender);

    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        if (backButton != null && backButton.getId() == view.getId()) {
            finish();
        }

        if (nextButton != null && nextButton.getId() == view.getId()) {
            // Short-circuit order: the first check that fails shows its own popup, and the checks
            // after it are not run. The user therefore sees one message at a time, from the top of
            // the form down. Example: with an empty first name and a bad email, only the
            // first-name message appears.
            if (!validateFirstName() || !validateLastName()
                    || !validateEmail()
                    || !validatePassword()
                    || !validateCountry()
                    || !validateMobileNumber()
                    || !validateBirthday()) {
                return;
            }

            // Any state other than the male button being checked, including nothing checked, is
            // sent as FEMALE.
            Gender selectedGender = Gender.FEMALE;
            if (genderGroup.getCheckedRadioButtonId() == R.id.radio_male) {
                selectedGender = Gender.MALE;
            }

            // The field is read even while the referral layout is hidden, because GONE does not
            // clear its text. A code that was typed and then toggled away is still sent, and an
            // empty field goes through as an empty string.
            String referralCode = referralCodeField.getText().toString();

            User user = new User();
            user.setFirstName(firstNameField.getText().toString());
            user.setLastName(lastNameField.getText().toString());
            user.setEmail(emailField.getText().toString());
            user.setCountryCode(countryCodeField.getText().toString());
            user.setMobileNumber(mobileNumberField.getText().toString());
            // The birthday is the exact text that DateHelper wrote into the field. It is sent
            // without reformatting.
            user.setBirthday(birthdayField.getText().toString());
            user.setGender(selectedGender);
            // selectedCountry cannot be null here, because validateCountry has already passed.
            user.setResidence(selectedCountry.getName());
            // A prefilled user is registered with the Facebook or Google id and no password.
            // Otherwise the typed password is sent.
            if (existingUser != null) {
                user.setFacebookId(existingUser.getFacebookId());
                user.setGoogleId(existingUser.getGoogleId());
            } else
                //password
                user.setPassword(passwordField.getText().toString());
            registerUser(user, referralCode);
        }

        if (countryCodeField != null && countryCodeField.getId() == view.getId()) {
            // A new popup is built on each click and handed the current selection, which is null
            // before the first pick. The choice comes back through onCountrySelected.
            CountrySelectorPopup countrySelectorPopUp = new CountrySelectorPopup(this, this);

            countrySelectorPopUp.setCountry(selectedCountry);

            countrySelectorPopUp.show();
        }

        if (birthdayField != null && birthdayField.getId() == view.getId()) {
            pickBirthDate();
        }

        if (referralCodeButton != null && referralCodeButton.getId() == view.getId()) {
            toggleReferralCode();
        }

    }

    public final void pickBirthDate() {

        // The callback writes the chosen date string straight into birthdayField, and
        // validateBirthday later checks only that this text is not empty.
        DateHelper.onBirthDateSelected(this, date -> {

            birthdayField.setText(date);

        });


    }

    /**
     * Flips the referral row between VISIBLE and GONE. GONE also releases the row's layout space,
     * and hiding the row does not clear the typed code.
     */
    public final void toggleReferralCode() {
        if (referralCodeLayout.getVisibility() == View.VISIBLE) {
            referralCodeLayout.setVisibility(View.GONE);

        } else {
            referralCodeLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * No password is collected for a prefilled user, so the check passes at once. Otherwise the
     * rules run in order (empty, then too short, then no digits), and only the first rule that
     * fails shows a popup.
     */
    public final boolean validatePassword() {

        if (existingUser != null) {
            //dont validate password
            return true;
        }

        boolean isValid = true;

        if (Validation.isEmpty(passwordField.getText().toString())) {
            isValid = false;
            //no password
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_password);
        } else {
            if (!Validation.isPasswordLong(passwordField.getText().toString())) {
                isValid = false;
                MessagePopup.show(this, R.string.password_is_not_long_enough);
            } else if (!Validation.ifPasswordHasNumbers(passwordField.getText().toString())) {
                isValid = false;
                //password must have digits on it
                MessagePopup.show(this, R.string.please_add_numbers_to_your_password);
            }
        }
        return isValid;
    }

    /**
     * Each single-field validator shows its own popup and returns false on failure, which lets
     * onClick chain them with a short-circuit ||.
     */
    public final boolean validateFirstName() {
        boolean isValid = true;
        if (Validation.isEmpty(firstNameField.getText().toString())) {
            isValid = false;
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_first_name);
        }
        return isValid;
    }

    public final boolean validateLastName() {
        boolean isValid = true;
        if (Validation.isEmpty(lastNameField.getText().toString())) {
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_last_name);
            isValid = false;
        }
        return isValid;
    }

    public final boolean validateEmail() {

        boolean isValid = true;
        // An empty email gets the reminder message, and the format is checked only when something
        // was typed.
        if (Validation.isEmpty(emailField.getText().toString())) {
            //EMAIL IS REQUIRED
            isValid = false;
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_email);
        } else {
            if (!Validation.isEmailValid(emailField.getText().toString())) {
                isValid = false;
                //invalid email
                MessagePopup.show(this, R.string.please_enter_a_valid_email);
            }
        }

        return isValid;

    }

    public final boolean validateCountry() {
        boolean isValid = true;

        // Two conditions share one message: the code field must hold text, and a country with a
        // non-empty name must be held.
        if (Validation.isEmpty(countryCodeField.getText().toString())) {
            MessagePopup.show(this, R.string.dont_forget_to_choose_the_country_code);
            isValid = false;
        } else {

            // Catches a field that still shows an old code after onCountrySelected received null
            // and cleared selectedCountry.
            if (selectedCountry == null || Validation.isEmpty(selectedCountry.getName())) {
                isValid = false;
                MessagePopup.show(this, R.string.dont_forget_to_choose_the_country_code);
            }
        }
        return isValid;
    }

    public final boolean validateMobileNumber() {
        boolean isValid = true;
        if (Validation.isEmpty(mobileNumberField.getText().toString())) {
            //MOBILE NUMBER IS REQUIRED
            isValid = false;
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_mobile_number);
        }
        return isValid;
    }

    public final boolean validateBirthday() {

        boolean isValid = true;
        if (Validation.isEmpty(birthdayField.getText().toString())) {
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_birth_date);
            isValid = false;
        }
        return isValid;
    }


    @Override
    public void onCountrySelected(Country country) {
        // A null selection still overwrites selectedCountry but keeps the previous code text,
        // which validateCountry then rejects.
        selectedCountry = country;
        if (country != null)
            countryCodeField.setText(String.valueOf(country.getCountryCode()));
    }

    @Override
    public void onRegisterUserError(com.seldavo.android.api.Error error) {
        // Closing the popup first keeps it from staying over the error popup. The error object
        // itself is passed on for display.
        loadingPopup.close();
        //no success

        //show error popup
        MessagePopup.show(this, error);

    }

    @Override
    public void onRegisterUserFailed(Exception e) {
        // Any exception from the request gets only a generic toast, and e is not shown.
        loadingPopup.close();
        //show error unknown error
        ToastManager.show(this, R.string.oops_theres_something_wrong);

    }

    @Override
    public void onRegisterUserSuccess(String message) {
        loadingPopup.close();

        // Only the exact message "email_verification_sent" counts as success. Any other text shows
        // the generic error toast, and the screen stays open.
        if (message.equals("email_verification_sent")) {
            /*
            1 - Select Content Type  (email)
            2 - Email id (email)
             */
            Bundle bundle = new Bundle();
            bundle.putString("select_item", "email");
            // The email is read from Account, not from the form field.
            bundle.putString("user_email", Account.getInstance(this).getEmail());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

            /*
            1-Email Id (email)
            2-Code (if available)
             */
            Bundle bundle1 = new Bundle();
            bundle1.putString("user_email", Account.getInstance(this).getEmail());

            // The referral field decides the second event. When it is empty, organic_sign_up is
            // logged with no parameters. Otherwise, referral_sign_up carries both the email and
            // the code.
            if (referralCodeField.getText().toString().isEmpty()) {
                mFirebaseAnalytics.logEvent("organic_sign_up", null);
            } else {
                bundle1.putString("code", referralCodeField.getText().toString());
                mFirebaseAnalytics.logEvent("referral_sign_up", bundle1);
            }

            // Opens the verification screen, where both OK and back lead to login.
            Activities.openVerifyUserRegistration(this);
        } else {
            //show an error or default message

            ToastManager.show(this, R.string.oops_theres_something_wrong);

        }
    }

    /**
     * Wraps the user and referral code in CommonRegistrationParameters and shows the saving popup
     * before starting the request. The outcome arrives later through this activity's three
     * RegisterUserRequest.Listener callbacks.
     */
    public final void registerUser(User user, String referralCode) {
        loadingPopup.show();
        CommonRegistrationParameters commonRegistrationParameters = new CommonRegistrationParameters();
        commonRegistrationParameters.setUser(user);
        commonRegistrationParameters.setReferralCode(referralCode);
        RegisterUserRequest registerUserRequest = new RegisterUserRequest(this, commonRegistrationParameters);
        registerUserRequest.setListener(this);
        registerUserRequest.execute();
    }

    public final void prefillUserData() {
        // An optional serialized User under "user_key". Without it, the form stays empty and a
        // password is required.
        existingUser = (User) getIntent().getSerializableExtra("user_key");

        if (existingUser != null) {
            //facebook user
            View passwordLayout = findViewById(R.id.ll_password);
            passwordLayout.setVisibility(View.GONE);
            firstNameField.setText(existingUser.getFirstName());
            firstNameField.setEnabled(false);
            lastNameField.setText(existingUser.getLastName());
            lastNameField.setEnabled(false);

            // When no email is given, the field stays empty for typing, and validateEmail still
            // requires a value. A filled email is left editable, unlike the names.
            if (existingUser.getEmail() != null)
                emailField.setText(existingUser.getEmail());

        }
    }
}
