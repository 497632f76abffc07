/*
 * Shows the details a sender needs to pay prepaid rewards to this user: the current balance, the
 * user's email as text, and the same email as a 200 by 200 QR code. A button copies the email to
 * the clipboard. The balance comes from a Wallet passed in the intent extra "wallet"; without one,
 * a new Wallet is built from the user's stored xld value. start does nothing, so every view is
 * filled once in initializeComponents.
 */
package com.seldavo.android.activities.transfer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

public class ReceiveXLDActivity extends ActivityWithBackButton implements View.OnClickListener {
    public User user;
    public Wallet wallet;
    public FontedButton copyButton;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_receive_xld;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.receive_prepaid_rewards;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // user must be set first, because the wallet fallback and the email, QR and copy steps all
        // read from it.
        user = getUser();
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        if(wallet == null){
            wallet = new Wallet();
            wallet.setXLD(user.getXld());
        }
        showBalance();
        showEmail();
        showQrCode();
        copyButton = (FontedButton) findViewById(R.id.copy);
        copyButton.setOnClickListener(this);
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

    public final void showEmail(){
        ((FontedTextView) findViewById(R.id.address)).setText(user.getEmail());
    }

    /**
     * The QR code holds only the email address. A scan in SendXLDActivity puts the scanned text
     * straight into its recipient field, so this code fills that field. If encoding throws, the
     * image view is left unchanged.
     */
    public final void showQrCode() {
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.encodeBitmap(user.getEmail(), BarcodeFormat.QR_CODE, 200, 200);
            ImageView imageViewQrCode = (ImageView) findViewById(R.id.qr);
            imageViewQrCode.setImageBitmap(bitmap);
        } catch(WriterException e){
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        if(copyButton != null && view.getId() == copyButton.getId()){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The email is placed on the clipboard as plain text labelled with the copied string,
            // and the same string is shown as a toast.
            ClipData clip = ClipData.newPlainText(getString(R.string.copied), user.getEmail());
            clipboard.setPrimaryClip(clip);
            ToastManager.show(this, R.string.copied);
        }
    }
}
