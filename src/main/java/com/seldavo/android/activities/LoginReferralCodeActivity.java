/*
 * Asks a newly signed-in user for an optional referral code before the home screen. Skip goes
 * straight home with the user from the "user" extra. Submit requires a non-empty code and sends it
 * with an UpdateReferrerCodeRequest; on success it logs a sign-up analytics event and opens home.
 * Back is disabled, so the user leaves this screen only through one of those two buttons.
 */
package com.seldavo.android.activities;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.CommonRegisterRequest;
import com.seldavo.android.api.user.UpdateReferrerCodeRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;

public class LoginReferralCodeActivity extends BaseActivity implements View.OnClickListener, UpdateReferrerCodeRequest.Listener {


    public FontedEditText referralCodeEdit;
    /**
     * Read from the "user" serializable extra and passed unchanged to Activities.openHome.
     */
    public User user;
    /**
     * Used only in onUpdateReferrerCodeSuccess to log the sign-up event.
     */
    public FirebaseAnalytics analytics;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login_referral_code;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(this);
        user = (User) getIntent().getSerializableExtra("user");
        ((FontedButton) findViewById(R.id.btn_skip)).setOnClickListener(this);
        ((FontedButton) findViewById(R.id.btn_submit)).setOnClickListener(this);
        referralCodeEdit = findViewById(R.id.fet_referral_code);
    }

    @Override
    public void start() {
    }

    /**
     * The empty body ignores the back key, so the user has to skip or submit.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        switch (v.getId()) {
            case R.id.btn_skip:
                proceedWithReferralCode(true);
                break;
            case R.id.btn_submit:
                proceedWithReferralCode(false);
                break;
        }
    }

    /**
     * With skip set, the typed code is ignored; the screen opens home and finishes. Otherwise an
     * empty code shows a toast and stays, and a non-empty code shows a loader and sends the
     * request.
     */
    public final void proceedWithReferralCode(boolean skip) {
        String referralCode = referralCodeEdit.getText().toString();

        if (skip) {
            Activities.openHome(this, user, true);
            finish();
        } else if (Validation.isEmpty(referralCode)) {
            ToastManager.show(this, getString(R.string.empty_referral_code));
        } else {
            showLoader();
            CommonRegisterRequest request = new CommonRegisterRequest();

            // In this branch skip is false, so the typed code is what gets sent.
            request.setReferralCode(skip ? null : referralCode);

            UpdateReferrerCodeRequest updateReferrerCodeRequest = new UpdateReferrerCodeRequest(this, request);
            updateReferrerCodeRequest.setListener(this);
            updateReferrerCodeRequest.execute();
        }
    }

    /**
     * Error and failure both close the loader and leave the user on this screen to retry or skip.
     */
    @Override
    public void onUpdateReferrerCodeError(com.seldavo.android.api.Error error) {
        closeLoader();
        MessagePopup.show(this, error);
    }

    @Override
    public void onUpdateReferrerCodeFailed(Exception ex) {
        closeLoader();
        ToastManager.show(this, R.string.oops_theres_something_wrong);
    }

    @Override
    public void onUpdateReferrerCodeSuccess(String referrerId) {
        closeLoader();

        // The event parameters hold the account email and the typed code. When the field's text is
        // non-null, "referral_sign_up" is logged with them; otherwise "organic_sign_up" is logged
        // with no parameters.
        Bundle params = new Bundle();
        params.putString("user_email", Account.getInstance(this).getEmail()); // User Email
        if (referralCodeEdit.getText() != null) {
            params.putString("code", referralCodeEdit.getText().toString());

            analytics.logEvent("referral_sign_up", params);
        } else {
            analytics.logEvent("organic_sign_up", null);
        }

        // Opens home the same way as skip, passing the user from the intent.
        Activities.openHome(this, user, true);

    }


}
