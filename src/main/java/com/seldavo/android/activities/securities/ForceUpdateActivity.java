/*
 * Connects the update button of the force-update layout to the store page. The base-class hooks
 * supply the layout id and find the button in initializeComponents, while start stays empty.
 * Clicks are matched by id before the store opens.
 */
package com.seldavo.android.activities.securities;

import android.os.Bundle;
import android.view.View;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

/**
 * Shown when the server asks for a newer build. It is the only screen left in the task, and its one
 * action opens the app's store page; the screen stays, so returning without updating lands here
 * again.
 */
public class ForceUpdateActivity extends BaseActivity implements View.OnClickListener {

    public FontedButton updateButton;

    @Override
    public void start() {

    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // The button is kept in a field so onClick can compare ids against it.
        updateButton = findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_force_update;
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        // The id check means only the update button opens the store, even if other views share
        // this listener.
        if (updateButton != null && updateButton.getId() == v.getId()) {
            Activities.openPlayStore(this);
        }
    }
}
