/*
 * Shows the top-up success screen; its OK button is the only control wired here, and it returns
 * the user to the home screen.
 */
package com.seldavo.android.activities.buy_load;

import android.os.Bundle;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.utilities.SpamClickUtil;

public class BuyLoadSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_buy_load_success;
    }

    @Override
    public void start() {

    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        setupOkButton();
    }

    public final void setupOkButton() {
        // OK button
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            SpamClickUtil.secure(v);
            Activities.openHome(BuyLoadSuccessActivity.this);
        });
    }
}
