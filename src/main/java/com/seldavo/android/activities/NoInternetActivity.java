/*
 * Holds the user on a no-connection screen until a retry finds the device online. The retry button
 * checks connectivity through InternetUtils each time it is tapped. Offline it shows a toast and
 * stays; online it sets result code 3000 and finishes.
 */
package com.seldavo.android.activities;

import android.os.Bundle;
import android.view.View;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

public class NoInternetActivity extends BaseActivity implements View.OnClickListener {


    public FontedButton retryButton;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_no_internet;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void start() {
    }

    public final void retryConnection() {


        if (!InternetUtils.isConnected(this)) {
            ToastManager.show(this, getString(R.string.no_internet_message));
        } else {
            // A caller that started this screen for a result receives result code 3000 with no
            // data intent.
            setResult(3000);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        // The null guard covers a click that arrives before initializeComponents binds the button.
        if (null != retryButton && retryButton.getId() == v.getId()) {
            retryConnection();
        }
    }
}
