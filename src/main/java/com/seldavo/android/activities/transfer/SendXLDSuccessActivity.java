/*
 * Confirms a finished transfer by showing the sent amount and the recipient email, both read from
 * the intent extras "amount" and "email", in a localized HTML-formatted message. Clicks are
 * handled only from the okay button, and they return to the home screen.
 */
package com.seldavo.android.activities.transfer;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.utilities.SpamClickUtil;

public class SendXLDSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_send_xld_success;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        ((Button) findViewById(R.id.okay)).setOnClickListener(this);
        ((TextView) findViewById(R.id.message)).setText(Html.fromHtml(String.format(getString(R.string.format_you_send_prepaid_rewards_to_email), getFormattedAmount(), getRecipientEmail())));
    }

    public final String getFormattedAmount(){
        // A missing amount extra is shown as a formatted 0.
        double amount = getIntent().getDoubleExtra("amount", 0d);
        return Currency.format(amount, false);
    }

    public final String getRecipientEmail(){
        return getIntent().getStringExtra("email");
    }

    @Override
    public void start() {

    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        Activities.openHome(this);
    }
}
