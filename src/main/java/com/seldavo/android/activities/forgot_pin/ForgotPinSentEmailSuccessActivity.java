/*
 * Confirmation screen shown after a PIN reset email is sent; back is disabled and the go-to-app
 * button opens login.
 */
package com.seldavo.android.activities.forgot_pin;

import android.os.Bundle;
import android.view.View;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.views.FontedButton;

public class ForgotPinSentEmailSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_pin_sent_email_success;
    }

    @Override
    public void initializeComponents(Bundle savedInstance) {
        ((FontedButton)findViewById(R.id.btn_goto_app)).setOnClickListener(this);
    }

    @Override
    public void start() {
    }

    /**
     * Doing nothing here keeps the user on this screen until they tap the button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Only the go-to-app button is registered, so it is the only id handled.
        switch (v.getId()) {
            case R.id.btn_goto_app:
                Activities.openLogin(this);
                break;
            default: break;
        }
    }
}
