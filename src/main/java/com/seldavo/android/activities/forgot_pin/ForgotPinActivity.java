/*
 * Screen where the user enters an email for a forgotten PIN. Send runs isEmailValid, which shows
 * an error for an empty or malformed address. When the address passes, it clears the error and
 * builds a JSON body from the field. Cancel closes the screen.
 */
package com.seldavo.android.activities.forgot_pin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPinActivity extends BaseActivity implements View.OnClickListener {

    public ImageView cancelButton;
    public FontedEditText emailField;
    public FontedButton sendButton;
    public FontedTextView errorText;
    public AVLoadingIndicatorView loadingIndicator;

    public final void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void hideError() {
        errorText.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_pin;
    }

    @Override
    public void initializeComponents(Bundle savedInstance) {
        // Views are looked up here, so the click handlers and validation must not run before
        // initializeComponents.
        emailField = (FontedEditText) findViewById(R.id.acet_email_address);
        loadingIndicator = (AVLoadingIndicatorView)findViewById(R.id.loading_forgot_pin);
        errorText = (FontedTextView)findViewById(R.id.ftv_error);
        cancelButton = (ImageView)findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        sendButton = (FontedButton)findViewById(R.id.btn_send_request);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_send_request:
                submitEmail();
                break;
            default:
                break;
        }
    }

    public final void submitEmail() {
        // isEmailValid both decides and reports, so the error text is already set when it returns
        // false.
        boolean isValid = isEmailValid();
        if(isValid) {
            try {
                hideError();
                JSONObject forgotPassData = new JSONObject();
                // The key here is "e-mail", with a hyphen; ForgotPasswordActivity uses "email".
                forgotPassData.put("e-mail", emailField.getText().toString());
            } catch(JSONException ignored) {
            }
        }
    }

    public final boolean isEmailValid() {
        String email = emailField.getText().toString();
        // Empty and malformed addresses both show the same invalid-email message.
        if(Validation.isEmpty(email)) {
            showError(getString(R.string.error_email_invalid));
        } else if(!Validation.isEmailValid(email)) {
            showError(getString(R.string.error_email_invalid));
        } else return true;
        // Reached only after one of the two error branches ran; a non-empty, well-formed address
        // has already returned true.
        return false;
    }
}
