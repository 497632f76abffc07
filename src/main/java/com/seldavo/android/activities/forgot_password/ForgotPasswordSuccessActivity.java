/*
 * Confirmation screen shown after a reset email is sent; its only exit is the go-to-app button,
 * which opens login, because back presses are ignored.
 */
package com.seldavo.android.activities.forgot_password;

import android.os.Bundle;
import android.view.View;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;

public class ForgotPasswordSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password_success;
    }

    @Override
    public void initializeComponents(Bundle savedInstance) {
        findViewById(R.id.btn_goto_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activities.openLogin(ForgotPasswordSuccessActivity.this);
            }
        });
    }

    @Override
    public void start() {
    }

    /**
     * The empty override swallows the back press, so the user cannot return to the request form
     * this way.
     */
    @Override
    public void onBackPressed() {
    }
}
