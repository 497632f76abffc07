/*
 * Collects an amount and a recipient email for a transfer of prepaid rewards; the email can be
 * typed or scanned as a QR code through QRCodeActivity. The shown balance comes from the "wallet"
 * intent extra, or, without one, from the user's stored xld. When the next button is tapped, the
 * fields go through isValidated. Only if they pass are the email and the parsed amount handed to
 * the confirmation screen along with the wallet. Scan results come back through onActivityResult
 * under request code 100.
 */
package com.seldavo.android.activities.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.schedule.Schedule;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

public class SendXLDActivity extends ActivityWithBackButton implements View.OnClickListener {
    public LinearLayout qrLayout;
    public Button nextButton;
    public Wallet wallet;
    public FontedEditText amountField;
    public FontedEditText emailField;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_send_xld;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.send_prepaid_rewards;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // The return value is not kept; the call is made only for its effect.
        Account.getInstance(this);
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        if(wallet == null){
            wallet = new Wallet();
            wallet.setXLD(getUser().getXld());
        }
        showBalance();
        amountField = (FontedEditText) findViewById(R.id.amount);
        emailField = (FontedEditText) findViewById(R.id.email);
        qrLayout = (LinearLayout) findViewById(R.id.qr);
        qrLayout.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
    }

    public final void showBalance(){
        FontedTextView label = (FontedTextView) findViewById(R.id.label);
        FontedTextView xldBalance = (FontedTextView) findViewById(R.id.xld_balance);
        FontedTextView xld = (FontedTextView) findViewById(R.id.xld);
        label.setVisibility(View.VISIBLE);
        xldBalance.setVisibility(View.VISIBLE);
        xld.setVisibility(View.VISIBLE);
        xldBalance.setText(Currency.format(wallet.getXLD(), true));
    }

    @Override
    public void start() {

    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        if(qrLayout != null && qrLayout.getId() == view.getId()){
            startQrScan();
        }
        // Because && short-circuits, isValidated runs only after the id matches, so taps on the QR
        // layout never trigger validation popups.
        if(nextButton != null && nextButton.getId() == view.getId() && isValidated()) {
            String email = emailField.getText().toString();
            double amount = Double.parseDouble(amountField.getText().toString());
            Activities.openSendXLDConfirmation(this, wallet, email, amount);
        }
    }

    public final void startQrScan() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        // Request code 100 lets onActivityResult pick out this scan's result.
        intentIntegrator.setRequestCode(100);
        intentIntegrator.setPrompt(getString(R.string.qr_code_prompt));
        intentIntegrator.setOrientationLocked(true);
        intentIntegrator.setBeepEnabled(true);
        // QRCodeActivity replaces the integrator's default capture screen.
        intentIntegrator.setCaptureActivity(QRCodeActivity.class);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the scan request code set above, 49374 is the integrator's default one
        if(requestCode == 100 || requestCode == 49374) {
            // Only results under code 100 are parsed into the email field; results under 49374 are
            // consumed here, so they reach neither the superclass nor the field.
            if(requestCode == 100) {
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                emailField.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty amount, balance below the
     * sign-up reward amount, empty email, then malformed email. Each failure shows a popup and
     * moves focus to the relevant field. The method returns true only when every check passes.
     */
    public boolean isValidated(){
        if(Validation.isEmpty(amountField.getText().toString())){
            new MessagePopup(this, R.string.please_set_the_amount).show();
            amountField.requestFocus();
            Keyboard.show(this);
            return false;
        }

        // The minimum balance is the xld value of the SIGN_UP reward type, read after stamping it
        // with the current time; it is compared with the wallet balance, not with the entered
        // amount.
        RewardType rewardType = RewardType.SIGN_UP;
        rewardType.setTimestamp(Schedule.now());

        if(wallet.getXLD() < rewardType.getXld()){
            // The required amount is formatted with the second Currency.format argument false and
            // inserted into the localized message.
            String message = String.format(getString(R.string.format_you_need_at_least_prepaid_rewards_to_use_this_feature), Currency.format(rewardType.getXld(), false));
            new MessagePopup(this, message).show();
            amountField.requestFocus();
            return false;
        }

        if(Validation.isEmpty(emailField.getText().toString())){
            new MessagePopup(this, R.string.please_set_the_recipients_email).show();
            emailField.requestFocus();
            Keyboard.show(this);
            return false;
        }

        if(!Validation.isEmailValid(emailField.getText().toString())){
            new MessagePopup(this, R.string.email_is_not_valid).show();
            emailField.requestFocus();
            Keyboard.show(this);
            return false;
        }

        return true;
    }
}
