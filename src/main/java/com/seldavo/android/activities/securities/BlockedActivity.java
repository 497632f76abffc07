/*
 * Shows the blocked-account screen, records the blocked state on the shared Account, and lets the
 * user appeal by email. initializeComponents sets the flag and binds the appeal button. onClick
 * first runs SpamClickUtil.secure, then builds a send intent addressed to the support address with
 * the blocked-account subject and offers it through a chooser.
 */
package com.seldavo.android.activities.securities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

public class BlockedActivity extends BaseActivity implements View.OnClickListener {

    public FontedButton appealButton;

    @Override
    public void start() {

    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // Runs every time components are initialized, so the flag is set to true again whenever
        // this screen is rebuilt.
        Account.getInstance(this).setIsUserBlocked(true);

        appealButton = findViewById(R.id.button);
        appealButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return com.seldavo.android.R.layout.activity_blocked;
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        // Comparing ids means only the appeal button starts the email flow.
        if (appealButton != null && appealButton.getId() == v.getId()) {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(com.seldavo.android.R.string.email_support)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.seldavo.android.R.string.account_blocked));
            startActivity(Intent.createChooser(emailIntent, getString(com.seldavo.android.R.string.appeal_to_xload)));
        }
    }
}
