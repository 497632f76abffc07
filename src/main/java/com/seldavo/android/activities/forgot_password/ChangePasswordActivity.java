/*
 * Screen reached with an auth_key extra that lets the user set a new password. On creation it
 * reads the key, wires the views and shows the verifying loader. The verify-link callbacks then
 * show either the password form or the link-expired panel. Submitting checks the new password's
 * rules and that both fields match, then swaps the buttons for a loader. The change-password
 * callbacks restore the buttons and report the outcome.
 */
package com.seldavo.android.activities.forgot_password;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    public FontedEditText newPasswordField, confirmPasswordField;
    public AVLoadingIndicatorView loadingIndicator;
    public RelativeLayout linkExpiredLayout, forgotPasswordLayout;
    public LinearLayout actionsLayout;
    /**
     * Starts empty and is replaced in initializeComponents by the intent's auth_key extra.
     */
    public String authKey = "";
    private void initViews() {
        // finish() only schedules the activity to close, so the view lookups below still run when
        // the key is empty.
        if(Validation.isEmpty(authKey))
            finish();
        linkExpiredLayout = (RelativeLayout)findViewById(R.id.rl_link_expired);
        // Both panels start hidden; the verify callbacks reveal exactly one of them.
        linkExpiredLayout.setVisibility(View.GONE);
        forgotPasswordLayout = (RelativeLayout)findViewById(R.id.rl_forgot_password);
        forgotPasswordLayout.setVisibility(View.GONE);
        loadingIndicator = (AVLoadingIndicatorView)findViewById(R.id.loading_change_password);
        actionsLayout = (LinearLayout)findViewById(R.id.ll_actions);
        newPasswordField = (FontedEditText)findViewById(R.id.fet_new_password);
        confirmPasswordField = (FontedEditText)findViewById(R.id.fet_confirm_new_password);
        ((FontedButton)findViewById(R.id.btn_reset_password)).setOnClickListener(this);
        ((FontedButton)findViewById(R.id.btn_goto_app)).setOnClickListener(this);
        ((FontedButton)findViewById(R.id.btn_cancel_reset_password)).setOnClickListener(this);
    }

    /**
     * Shows the loader with the verifying message; the code argument plays no part in what is
     * shown.
     */
    public final void showVerifyingCode(String verificationCode) {
        showLoader(R.string.loading_verify_code);
    }

    /**
     * Any exception while verifying the link sends the user back to login with a generic toast.
     */
    public void onVerifyForgotPasswordLinkFailed(Exception err) {
        ToastManager.show(this, R.string.oops_theres_something_wrong);
        Activities.openLogin(this);
    }

    public void onVerifyForgotPasswordLinkSuccess() {
        closeLoader();
        showForgotPasswordView();
    }

    /**
     * A server error about the link is shown as the expired-link panel rather than as its message.
     */
    public void onVerifyForgotPasswordLinkError(Error error) {
        closeLoader();
        showLinkExpiredView();
    }

    public final void showLinkExpiredView() {
        forgotPasswordLayout.setVisibility(View.GONE);
        linkExpiredLayout.setVisibility(View.VISIBLE);
    }

    public final void showForgotPasswordView() {
        forgotPasswordLayout.setVisibility(View.VISIBLE);
        linkExpiredLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initializeComponents(Bundle savedInstance) {
        authKey = getIntent().getStringExtra("auth_key");
        initViews();
        showVerifyingCode(authKey);
    }

    @Override
    public void start() {
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);
        switch (v.getId()) {
            case R.id.btn_reset_password:
                submitNewPassword();
                break;
            case R.id.btn_goto_app:
                Activities.openLogin(this);
                break;
            case R.id.btn_cancel_reset_password:
                finish();
                break;
            default: break;
        }
    }

    public final void submitNewPassword() {
        // The && short-circuits, so the match check and its popup run only once the password rules
        // pass, and the user sees at most one popup.
        if(isPasswordValid() && passwordsMatch()) {
            String newPassword = newPasswordField.getText().toString() ;
            String confirmNewPassword = confirmPasswordField.getText().toString();
            // Hides the action buttons behind the loader until a change-password callback calls
            // showActionsHideLoader.
            showLoadingState();
        }
    }

    public final void showActionsHideLoader() {
        loadingIndicator.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.VISIBLE);
    }

    public final void showLoadingState() {
        loadingIndicator.setVisibility(View.VISIBLE);
        actionsLayout.setVisibility(View.GONE);
    }

    /**
     * Checks in order: empty, then length, then digits. The first failing rule shows its popup and
     * returns false, so an empty field reports only the missing password and not the length or
     * digit rules.
     */
    public final boolean isPasswordValid() {
        if(Validation.isEmpty(newPasswordField.getText().toString())) {
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_password);
            return false;
        } else if(!Validation.isPasswordLong(newPasswordField.getText().toString())) {
            MessagePopup.show(this, R.string.password_is_not_long_enough);
            return false;
        } else if(!Validation.ifPasswordHasNumbers(newPasswordField.getText().toString())) {
            MessagePopup.show(this, R.string.please_add_numbers_to_your_password);
            return false;
        }
        return true;
    }

    public final boolean passwordsMatch() {
        boolean match = false;
        // Exact, case-sensitive comparison, so "Pass1" and "pass1" do not match.
        if(!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            MessagePopup.show(this, R.string.error_password_not_match);
        } else {
            match = true;
        }

        return match;
    }

    public void onChangePasswordRequestSuccess() {
        // Opens login first; the toast and the restored buttons still follow on this activity.
        Activities.openLogin(this);
        ToastManager.show(this, getString(R.string.success_password_changed));
        showActionsHideLoader();
    }

    public void onChangePasswordRequestFailed(Exception err) {
        showActionsHideLoader();
        ToastManager.show(this, R.string.oops_theres_something_wrong);
    }

    public void onChangePasswordRequestError(Error error) {
        showActionsHideLoader();
        (new MessagePopup(this, error.getMessage())).show();
    }
}
