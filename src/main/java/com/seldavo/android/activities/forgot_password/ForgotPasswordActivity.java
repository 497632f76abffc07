/*
 * Screen where the user enters an email to ask for a password reset. A click on send validates the
 * address, shows the loader and executes a ForgotPasswordRequest with this activity as its
 * listener. The three listener callbacks bring back the send button and either open the success
 * screen or show an error under the field.
 */
package com.seldavo.android.activities.forgot_password;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.forgot_password.ForgotPasswordRequest;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener,
        ForgotPasswordRequest.Listener {

    public ImageView cancelButton;
    public FontedButton sendButton;
    public FontedEditText emailField;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Hidden by hideError and shown with text by showError; holds one message at a time.
     */
    public FontedTextView errorText;
    public final void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void hideError() {
        errorText.setVisibility(View.GONE);
    }

    /**
     * showLoading and showSendButton are opposites: after either call, exactly one of the button
     * and the loader is visible.
     */
    public final void showLoading() {
        sendButton.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    public final void showSendButton() {
        sendButton.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initializeComponents(Bundle savedInstance) {
        emailField = (FontedEditText) findViewById(R.id.acet_email_address);
        loadingIndicator = (AVLoadingIndicatorView)findViewById(R.id.loading_forgot_password);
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
        SpamClickUtil.secure(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_send_request:
                submitRequest();
                // The keyboard is hidden after submitRequest whether or not validation passed, so
                // it closes on both the error path and the loading path.
                Keyboard.hide(this);
                break;
            default:
                break;
        }
    }

    public final void submitRequest() {
        // getText() is checked for null before toString(); an empty or invalid address only shows
        // an error and sends nothing.
        if(emailField.getText() == null || Validation.isEmpty(emailField.getText().toString()))
            showError(getString(R.string.error_email_empty));
        else if(!Validation.isEmailValid(emailField.getText().toString()))
            showError(getString(R.string.please_enter_a_valid_email));
        else {
            try {
                showLoading();
                // Clears any earlier validation error once the input passes.
                hideError();
                JSONObject forgotPassData = new JSONObject();
                // The request body is a single "email" field holding the raw field text.
                forgotPassData.put("email", emailField.getText().toString());
                ForgotPasswordRequest request = new ForgotPasswordRequest(this, forgotPassData);
                // Set before execute so the result reaches this activity's callbacks.
                request.setListener(this);
                request.execute();
            } catch(JSONException ignored) {
            }
        }
    }

    /**
     * The success screen opens once the server has taken the request. The send button is restored
     * first, so this screen is reset if the user comes back.
     */
    public final void navigateToSuccess() {
        showSendButton();
        Activities.openForgotPasswordSuccess(this);
    }

    @Override
    public void onForgotPasswordRequestSuccess() {
        navigateToSuccess();
    }

    @Override
    public void onForgotPasswordRequestFailed(Exception e) {
        // A failure carrying an exception shows a generic message, while a server Error below
        // shows its own message.
        showSendButton();
        showError(getString(R.string.oops_theres_something_wrong));
    }

    @Override
    public void onForgotPasswordRequestError(com.seldavo.android.api.Error error) {
        showSendButton();
        showError(error.getMessage());
    }
}
