/*
 * Shows the maintenance screen from the layout named by getLayoutResourceId and closes it when OK
 * is tapped. initializeComponents binds the OK button to onClick, which first passes the view to
 * SpamClickUtil.secure and then finishes the activity.
 */
package com.seldavo.android.activities.securities;

import android.os.Bundle;
import android.view.View;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

public class AppUnderMaintenanceActivity extends BaseActivity
        implements View.OnClickListener {

    public FontedButton okButton;

    @Override
    public void start() {

    }

    @Override
    public void initializeComponents(Bundle bundle) {
        // The layout must already be inflated here, or the lookup returns null and the listener
        // call fails.
        okButton = (FontedButton) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_app_under_maintenance;
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        switch (v.getId()) {
            case R.id.btn_ok:
                finish();
                break;
        }
    }
}
