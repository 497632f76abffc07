/*
 * Verifies the user's mobile number in two stages: a request layout with country code and number,
 * then a verify layout with a six-digit code entry. sendCode turns a VerifyMobile into a
 * JSONObject through Gson for SendOTPRequest. On success the verify layout opens and a five-minute
 * timer keeps the resend link disabled. verifyCode puts the entered code into the same
 * VerifyMobile and sends VerifyMobileRequest; on success the number is saved on the stored user
 * and the activity finishes with RESULT_OK and the user under RESULT. Any edit to the country code
 * or number fields re-shows the red not-verified status.
 */
package com.seldavo.android.activities.verifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.api.security.SendOTPRequest;
import com.seldavo.android.api.security.VerifyMobileRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.models.VerifyMobile;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyMobileActivity extends BaseActivity
        implements View.OnClickListener, CountrySelectorPopup.Listener,
        SendOTPRequest.Listener, VerifyMobileRequest.Listener {

    public static final int CODE = 123;
    public static final String RESULT = "result";

    /**
     * sendCode builds this from the typed fields, and resendCode and verifyCode reuse it
     * unchanged. The code is therefore checked against the number it was sent to, and
     * onVerifyMobileSuccess saves from it rather than from the fields.
     */
    private VerifyMobile verificationRequest;
    private ImageView backButton;
    private ImageView statusIcon;
    private FontedButton verifyButton;
    private FontedButton sendCodeButton;
    private FontedButton cancelButton;
    private FontedTextView statusText;
    private FontedEditText countryCodeField;
    private FontedEditText phoneNumberField;
    private FontedTextView mobileNumberText;
    private FontedTextView retryInText;
    private FontedTextView resendCodeText;
    private PinView codePinView;
    private AVLoadingIndicatorView sendLoader;
    private RelativeLayout verifyCodeLayout;
    private RelativeLayout requestCodeLayout;
    /**
     * Null until the first code is sent; cancelTimer allows for that.
     */
    private CountDownTimer expiryTimer = null;
    private Country selectedCountry;
    /**
     * Counts the start plus each timer expiry; updateResendState allows resending while it is at
     * most 3.
     */
    private int resendAttempts = 0;
    /**
     * Text captured at send time, used only to show the number the code went to.
     */
    private String countryCode = "";
    private String mobileNumber = "";

    @Override
    public void start() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_verify_mobile;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {

        sendCodeButton = findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);
        sendLoader = findViewById(R.id.loading_send_code);
        requestCodeLayout = findViewById(R.id.ll_mobile_request_code);
        countryCodeField = findViewById(R.id.fet_country_code);
        countryCodeField.setOnClickListener(this);
        countryCodeField.addTextChangedListener(countryCodeWatcher);
        statusIcon = findViewById(R.id.iv_status);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        phoneNumberField = findViewById(R.id.fet_phone_number);
        phoneNumberField.addTextChangedListener(phoneNumberWatcher);
        codePinView = findViewById(R.id.pv_code);
        verifyCodeLayout = findViewById(R.id.ll_verify_code);
        mobileNumberText = findViewById(R.id.ftv_mobile_number);
        resendCodeText = findViewById(R.id.ftv_resend_code);
        resendCodeText.setOnClickListener(this);
        verifyButton = findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(this);
        statusText = findViewById(R.id.ftv_status);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        retryInText = findViewById(R.id.ftv_retry_in);

        // Starts the count at 1, so with the limit of 3 in updateResendState only the first two
        // expiries re-enable resending.
        resendAttempts++;
        showRequestLayout();
        // The screen opens showing the red not-verified status.
        showVerificationError();
        // The fields are filled after the watchers are attached, so both setText calls fire them
        // and enable the send button.
        fillUserFields();
        focusPhoneNumber();
    }

    private void cancelTimer() {
        if (expiryTimer != null)
            expiryTimer.cancel();
    }

    private void startExpiryTimer() {
        disableResend();
        final String expiryMessage = getString(R.string.format_code_will_expire_in);
        // Counts down 300000 ms (60 * 5 * 1000, five minutes) in one-second ticks; each tick shows
        // the whole seconds left, so 299999 ms shows 299.
        expiryTimer = new CountDownTimer(60 * 5 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                retryInText.setText(
                        String.format(expiryMessage,
                                Long.toString(millisUntilFinished / 1000)));
            }

            public void onFinish() {
                // Runs only when the full countdown ends; cancel() stops it from running.
                updateResendState();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // Each case matches the clicked view's id; an id without a case does nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                hideKeyboard();
                this.finish();
                break;
            case R.id.iv_back:
            // The back icon and cancel finish without setResult, so the caller gets
            // RESULT_CANCELED.
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.fet_country_code:
                showCountrySelector();
                break;
            case R.id.btn_send_code:
                hideKeyboard();
                sendCode();
                break;
            case R.id.ftv_resend_code:
                hideKeyboard();
                resendCode();
                break;
            case R.id.btn_verify:
                hideKeyboard();
                verifyCode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    private void showCountrySelector() {
        CountrySelectorPopup countrySelectorPopup =
                new CountrySelectorPopup(this, this);
        // Passes in the previous choice, which is null before any selection.
        countrySelectorPopup.setCountry(selectedCountry);
        countrySelectorPopup.show();
    }

    @Override
    public void onCountrySelected(Country country) {
        selectedCountry = country;
        // A null selection clears selectedCountry but leaves the field text as it was; setting the
        // text fires the country code watcher.
        if (country != null)
            countryCodeField.setText(String.valueOf(country.getCountryCode()));
    }

    private void verifyCode() {
        // The loader goes up before validation, so each early return closes it again.
        showLoader(R.string.loading_verify_code);
        String otp = Objects.requireNonNull(codePinView.getText()).toString();
        if (Validation.isEmpty(otp)) {
            ToastManager.show(this, R.string.fields_cannot_be_empty);
            closeLoader();
            return;
        }

        // A code of any length but six is rejected here, so a five-digit entry never reaches the
        // server.
        if (otp.length() != 6) {
            ToastManager.show(this, getString(R.string.verification_please_complete_code));
            closeLoader();
            return;
        }

        try {
            // The code is written into the VerifyMobile from sendCode, so the request carries the
            // country code, the number and the code together.
            verificationRequest.setOpt(otp);
            String jsonString = new Gson().toJson(verificationRequest);
            VerifyMobileRequest verifyMobileRequest = new VerifyMobileRequest(this,
                    new JSONObject(jsonString));
            verifyMobileRequest.setListener(this);
            verifyMobileRequest.execute();

        } catch (JSONException e) {
            ToastManager.show(this, getString(R.string.error_please_try_again));
            closeLoader();
        }
    }

    private void sendCode() {

        // The field text is stored before validation, so even a rejected attempt overwrites
        // countryCode and mobileNumber.
        countryCode = countryCodeField.getText().toString();
        mobileNumber = phoneNumberField.getText().toString();

        try {

            if (!Validation.isEmpty(countryCode) &&
                    !Validation.isEmpty(mobileNumber)) {
                // Swaps the send button for the inline spinner; every failure callback brings the
                // button back through showSendButton.
                showSendingLoader();

                // A fresh VerifyMobile for each send means the number verified later is the one
                // sent here.
                verificationRequest = new VerifyMobile();
                verificationRequest.setCountryCode(countryCode);
                verificationRequest.setMobileNumber(mobileNumber);

                String jsonString = new Gson().toJson(verificationRequest);
                SendOTPRequest sendOTPRequest = new SendOTPRequest(this,
                        new JSONObject(jsonString));

                sendOTPRequest.setListener(this);
                sendOTPRequest.execute();
            } else {
                showSendButton();
                ToastManager.show(this, getString(R.string.verification_check_error));
            }

        } catch (JSONException ignore) {

        }
    }

    private void resendCode() {
        try {
            showSendingLoader();
            // Shows both the inline spinner and the full loader; onSendOTPSuccess closes the
            // loader and showSendButton brings the button back.
            showLoader(R.string.verification_request_code);

            // Resends with the VerifyMobile from the last sendCode; the resend link can only be
            // reached in the verify layout, which opens after a send succeeded.
            String jsonString = new Gson().toJson(verificationRequest);
            SendOTPRequest sendOTPRequest = new SendOTPRequest(this,
                    new JSONObject(jsonString));

            sendOTPRequest.setListener(this);
            sendOTPRequest.execute();

        } catch (JSONException e) {
            closeLoader();
            ToastManager.show(this, getString(R.string.verification_try_again));
        }
    }

    private void fillUserFields() {
        countryCodeField.setText(getUser().getCountryCode());
        phoneNumberField.setText(getUser().getMobileNumber());
    }

    @Override
    public void onSendOTPError(com.seldavo.android.api.Error error) {
        MessagePopup.show(this, error);
        closeLoader();
        showSendButton();
    }

    @Override
    public void onSendOTPFailed(Exception exception) {
        ToastManager.show(this, exception);
        closeLoader();
        showSendButton();
    }

    private void focusPhoneNumber() {
        phoneNumberField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open with the number field focused.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard() {
        // Needs a focused view for its window token; with no focus it does nothing.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onSendOTPSuccess() {

        closeLoader();

        // With the back icon hidden, cancel and system back are the ways out once a code has been
        // sent.
        backButton.setVisibility(View.GONE);
        showSendButton();
        showVerifyLayout();
        // Shows the number the code went to, so "44" and "7700900000" become +447700900000.
        mobileNumberText.setText("+" + countryCode + mobileNumber);
        Keyboard.show(this);
    }

    @Override
    public void onVerifyMobileError(com.seldavo.android.api.Error error) {
        closeLoader();
        MessagePopup.show(this, error);
    }

    @Override
    public void onVerifyMobileFailed(Exception exception) {
        closeLoader();
        ToastManager.show(this, R.string.oops_theres_something_wrong);
    }

    @Override
    public void onVerifyMobileSuccess() {
        //Save data into user
        User user = getUser();
        // Saves the number held in verificationRequest, the one the code was sent to, rather than
        // whatever the fields hold now.
        user.setMobileNumber(verificationRequest.getMobileNumber());
        user.setCountryCode(verificationRequest.getCountryCode());
        UserManager.update(user);

        Intent returnIntent = new Intent();
        // The extra carries the text of the user's toString() under the RESULT key.
        returnIntent.putExtra(RESULT, user.toString());

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void showRequestLayout() {
        cancelTimer();
        requestCodeLayout.setVisibility(View.VISIBLE);
        verifyCodeLayout.setVisibility(View.GONE);
    }

    private void showVerifyLayout() {
        // Each entry to the verify layout restarts the five-minute timer and disables resending
        // until it ends.
        startExpiryTimer();
        requestCodeLayout.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.VISIBLE);
    }

    private void showCountryCodeError(String countryCode) {
        statusText.setTextColor(ContextCompat.getColor(this, R.color.red));
        statusText.setText(R.string.error_mobile_is_not_verified);
        statusIcon.setImageDrawable(ContextCompat
                .getDrawable(this, R.drawable.error));
        // Any edit to the country code re-enables the send button and re-shows the not-verified
        // status.
        sendCodeButton.setEnabled(true);
    }

    private void showPhoneNumberError(String phoneNumber) {
        statusText.setTextColor(ContextCompat.getColor(this, R.color.red));
        statusText.setText(R.string.error_mobile_is_not_verified);
        statusIcon.setImageDrawable(ContextCompat
                .getDrawable(this, R.drawable.error));
        sendCodeButton.setEnabled(true);
    }

    private void showVerificationError() {
        statusText.setTextColor(ContextCompat.getColor(this, R.color.red));
        statusText.setText(R.string.error_mobile_is_not_verified);
        statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error));
    }

    private void showSendButton() {
        sendCodeButton.setVisibility(View.VISIBLE);
        sendLoader.setVisibility(View.GONE);
        closeLoader();
    }

    private void showSendingLoader() {
        sendCodeButton.setVisibility(View.GONE);
        sendLoader.setVisibility(View.VISIBLE);
    }

    /**
     * The count goes from 1 to 2 after the first expiry and resend is enabled; after the third
     * expiry it reaches 4, resend stays disabled and the timer is cancelled.
     */
    private void updateResendState() {
        resendAttempts++;
        if (resendAttempts <= 3) {
            retryInText.setVisibility(View.GONE);
            resendCodeText.setEnabled(true);
            resendCodeText.setAlpha(1.0f);
        } else {
            retryInText.setVisibility(View.GONE);
            resendCodeText.setEnabled(false);
            resendCodeText.setAlpha(0.5f);
            cancelTimer();
        }
    }

    /**
     * Shows the countdown text and dims the resend link to half opacity while it cannot be tapped.
     */
    private void disableResend() {
        retryInText.setVisibility(View.VISIBLE);
        resendCodeText.setEnabled(false);
        resendCodeText.setAlpha(0.5f);
    }

    /**
     * Field initialisers run at construction, before initializeComponents attaches these watchers.
     */
    private final TextWatcher countryCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change, including setText from fillUserFields and onCountrySelected.
            showCountryCodeError(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            showPhoneNumberError(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
