/*
 * Makes a signed-in user with an unverified email either request a verification email or leave. On
 * creation it fetches the account email behind a loading popup, fills the field and shows a red
 * not-verified status. Editing the address hides that status, and the verify button validates the
 * text and sends a verification request for it. Leaving by the back icon or by system back logs
 * the account out and opens the login screen. Each request callback closes the shared loading
 * popup.
 */
package com.seldavo.android.activities.verifications;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.user.GetEmailRequest;
import com.seldavo.android.api.user.verification.SendEmailVerificationRequest;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

public class VerifyEmailActivity extends AppCompatActivity implements
        View.OnClickListener, SendEmailVerificationRequest.Listener,
        GetEmailRequest.Listener {

    private FontedEditText emailField;
    private ImageView backButton;
    private Button verifyButton;
    private ImageView statusIcon;
    private FontedTextView messageText;
    /**
     * One popup serves both the email lookup and the verification send, and its message is
     * switched before each show.
     */
    private LoadingPopup loadingPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        GetEmailRequest getEmailRequest = new GetEmailRequest(this);
        getEmailRequest.setListener(this);
        getEmailRequest.execute();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        emailField = findViewById(R.id.et_email_settings);
        statusIcon = findViewById(R.id.icon);
        messageText = findViewById(R.id.message);
        verifyButton = findViewById(R.id.button);
        verifyButton.setOnClickListener(this);
        loadingPopup = new LoadingPopup(this);
        loadingPopup.setMessage(getString(R.string.getting_your_email));
        loadingPopup.show();
    }

    @Override
    public void onBackPressed() {
        // Back always ends the session: super finishes the activity, then the account is logged
        // out and login is opened.
        super.onBackPressed();
        Account.getInstance(this).logout();
        Activities.openLogin(this);
    }

    @Override
    public void onClick(View view) {
        // The two id checks are separate ifs, each compared with the clicked view's id.
        if (backButton != null &&
                backButton.getId() == view.getId()) {
            Account.getInstance(this).logout();
            Activities.openLogin(this);
        }

        if (verifyButton != null &&
                verifyButton.getId() == view.getId()) {

            // Invalid input gets a popup from isValidated and nothing is sent.
            if (isValidated()) {
                loadingPopup
                        .setMessage(getString(R.string.sending_prepaid_rewards));
                loadingPopup.show();
                SendEmailVerificationRequest request =
                        new SendEmailVerificationRequest(this,
                                emailField.getText().toString());
                request.setListener(this);
                request.execute();
            }
        }
    }

    private boolean isValidated() {

        // Emptiness is checked before the format, so a blank field gets the reminder message
        // rather than the invalid-email one.
        if (Validation.isEmpty(emailField.getText().toString())) {
            MessagePopup.show(this,
                    R.string.dont_forget_to_enter_your_email);
            return false;
        } else if (!Validation.isEmailValid(emailField.getText().toString())) {
            MessagePopup.show(this,
                    R.string.please_enter_a_valid_email);
            return false;
        }

        return true;
    }

    //--------------------------------------------------------------
    //  Request email
    //--------------------------------------------------------------

    @Override
    public void onGetEmailError(com.seldavo.android.api.Error error) {
        // Only closes the popup; the field stays empty and no status is shown.
        MessagePopup.show(this, error);
        loadingPopup.close();
    }

    @Override
    public void onGetEmailFailed(Exception exception) {
        MessagePopup.show(this, R.string.oops_theres_something_wrong);
        loadingPopup.close();
    }

    @Override
    public void onGetEmailSuccess(String email) {
        emailField.setText(email);
        // The watcher is attached after setText, so filling in the fetched email does not fire
        // hideStatus; only later edits hide the status.
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The not-verified status appears only after a successful lookup.
        showError();
        loadingPopup.close();
    }

    //--------------------------------------------------------------
    //  Sending email for verification
    //--------------------------------------------------------------

    @Override
    public void onSendEmailVerificationError(com.seldavo.android.api.Error error) {
        MessagePopup.show(this, error);
        loadingPopup.close();
    }

    @Override
    public void onSendEmailVerificationFailed(Exception exception) {
        MessagePopup.show(this, R.string.oops_theres_something_wrong);
        loadingPopup.close();
    }

    @Override
    public void onSendEmailVerificationSuccess() {
        // Success closes the popup and leaves the screen as it is.
        loadingPopup.close();
    }

    /**
     * Sets a red error icon and message and makes both visible; hideStatus hides the same two
     * views.
     */
    private void showError() {
        statusIcon.setImageDrawable(ContextCompat
                .getDrawable(this, R.drawable.error));
        messageText.setTextColor(ContextCompat
                .getColor(this, R.color.red));
        messageText.setText(R.string.email_is_not_verified);
        statusIcon.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
    }

    private void hideStatus() {
        statusIcon.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
    }
}
