/*
 * Shows the balance, amount and recipient passed from SendXLDActivity, and when send is tapped,
 * submits them as a wallet-to-wallet request. The request body is a JSON object with "destination"
 * set to the email and "prepaid_rewards" set to the amount. A loader covers the screen from the
 * tap until one of the three listener callbacks closes it. On success the success screen opens
 * with the same email and amount; an error shows the server's message in a popup, and a failure
 * shows the exception in a toast.
 */
package com.seldavo.android.activities.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.wallet.WalletToWalletRequest;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SendXLDConfirmationActivity extends ActivityWithBackButton implements View.OnClickListener, WalletToWalletRequest.Listener {
    public String email;
    public double amount;
    public Button sendButton;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_send_xld_confirmation;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.confirm_send_prepaid_rewards;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
        }
        Wallet wallet = (Wallet) intent.getSerializableExtra("wallet");
        email = intent.getStringExtra("email");
        // A missing amount extra is read as 0.
        amount = intent.getDoubleExtra("amount", 0d);
        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        ((FontedTextView) findViewById(R.id.xld_balance)).setText(Currency.format(wallet.getXLD(), true));
        ((FontedTextView) findViewById(R.id.amount)).setText(Currency.format(amount, false) + " " + getString(R.string.prepaid_rewards));
        ((FontedTextView) findViewById(R.id.email)).setText(email);
    }

    @Override
    public void start() {

    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        if(sendButton != null && sendButton.getId() == view.getId()){
            try{
                showLoader(R.string.sending_prepaid_rewards);
                JSONObject jObj = new JSONObject();
                jObj.put("destination", email);
                jObj.put("prepaid_rewards", amount);
                WalletToWalletRequest request = new WalletToWalletRequest(this, jObj);
                request.setListener(this);
                request.execute();
            } catch(JSONException e){
                ToastManager.show(this, R.string.oops_theres_something_wrong);
            }
        }
    }

    @Override
    public void onWalletToWalletError(com.seldavo.android.api.Error error) {
        closeLoader();
        new MessagePopup(this, error.getMessage()).show();
    }

    @Override
    public void onWalletToWalletFailed(Exception e) {
        closeLoader();
        ToastManager.show(this, e);
    }

    @Override
    public void onWalletToWalletSuccess() {
        closeLoader();
        Activities.openSendXLDSuccess(this, email, amount);
    }
}
