/*
 * Shows the post-sign-up verification notice and sends the user to the login screen, either from
 * the OK button or from the back key. It extends AppCompatActivity directly, so BaseActivity's
 * root and connectivity checks do not run here.
 */
package com.seldavo.android.activities.authentication.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.libs.utilities.SpamClickUtil;

public class VerifyUserRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    public Button okButton;


    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        if (okButton != null && okButton.getId() == view.getId()) {
            Activities.openLogin(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back navigation does not happen and login opens
        // instead.
        Activities.openLogin(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_user_registration);

        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

}
