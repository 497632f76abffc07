/*
 * Shows the unsupported-device layout with a single close button and handles that button itself.
 * onCreate inflates the layout and registers the activity as the button's click listener. onClick
 * matches the clicked view by id and then ends the task.
 */
package com.seldavo.android.activities.securities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seldavo.android.R;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

/**
 * The stop screen for a rooted device. The root check opens it on a cleared task, so nothing of the
 * app is left beneath it and its button closes the app. It extends AppCompatActivity rather than
 * BaseActivity, whose onCreate runs the root check and would open this screen again.
 */
public class DeviceNotSupportedActivity extends AppCompatActivity implements View.OnClickListener {

    public FontedButton closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_not_supported);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // SpamClickUtil.secure runs on every click that reaches this listener, before the id
        // check.
        SpamClickUtil.secure(v);

        if (closeButton != null && closeButton.getId() == v.getId()) {
            // finishAffinity finishes this activity together with the activities below it that
            // share its affinity, which here is the whole task.
            finishAffinity();
        }
    }
}
