/*
 * Shows a centred, non-cancelable dialog with a zoom style that congratulates the user with the
 * claimed voucher's formatted value. The constructor stores the voucher before initializeViews,
 * which reads it without a null check, and the close image is the only way out.
 */
package com.seldavo.android.libs.popups;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.seldavo.android.R;
import com.seldavo.android.api.models.voucher.Voucher;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.views.FontedTextView;

public class ClaimVoucherSuccess extends BasePopup implements View.OnClickListener {

    public FontedTextView congratsMessageView;
    public Voucher voucher;

    public ClaimVoucherSuccess(@NonNull Context context, Voucher voucher) {
        super(context, R.style.ZoomAnimation);

        this.voucher = voucher;

        initializeViews();
    }

    @Override
    public int getDialogLayoutResourceId() {
        return R.layout.popup_claim_success;
    }

    public final void initializeViews() {

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is centred, unlike the top-aligned claim popup.
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);

        congratsMessageView = findViewById(R.id.ftv_congrats_message);
        String message = getContext().getString(R.string.format_voucher_success);
        // Fills the success format string with the voucher's value, formatted through Currency
        // from its double form.
        message = String.format(message, Currency.format(voucher.getXld().doubleValue(), true));
        congratsMessageView.setText(message);

        ImageView closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the close image is handled; other clicks do nothing.
        if (v.getId() == R.id.iv_close)
            closeDialog();
    }

}
