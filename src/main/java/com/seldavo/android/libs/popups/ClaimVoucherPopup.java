/*
 * Shows a non-cancelable dialog pinned to the top of the window with a slide style, displaying a
 * voucher's formatted value and its partner. Both constructors store their arguments before
 * calling initializeViews, because that method reads context and voucher. A tap on the claim
 * button calls listener.onClaimReward and then closes the popup, while a tap on the close image
 * only closes it.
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
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

public class ClaimVoucherPopup extends BasePopup implements View.OnClickListener {

    @NonNull
    public Context context;
    public FontedTextView balanceView;
    public FontedTextView merchantView;
    public Voucher voucher;
    public FontedButton claimButton;


    public interface OnClickListener
    {
        void onClaimReward();
    }

    public OnClickListener listener;

    /**
     * Leaves voucher and listener unset, so both text views keep whatever the layout gives them.
     */
    public ClaimVoucherPopup(@NonNull Context context) {
        super(context, R.style.DialogSlideFromUpAnim);

        this.context = context;

        initializeViews();
    }

    @Override
    public int getDialogLayoutResourceId() {
        return R.layout.popup_voucher;
    }

    /**
     * Reads context, which must be set before this runs, and fills the voucher texts only when
     * voucher is set. The views are looked up in the layout given by getDialogLayoutResourceId.
     */
    public final void initializeViews() {

        // Clears the default window background so only the layout's own views are drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.TOP);
        // The back key does not dismiss the popup, so it closes only through the close image or
        // the claim button.
        setCancelable(false);

        balanceView = findViewById(R.id.ftv_value);
        if (voucher != null) {
            // The voucher's value is read as a double and formatted by Currency before it is put
            // into the balance format string.
            String xldRewardBalance = Currency.format(voucher.getXld().doubleValue(), true);
            String format = context.getString(R.string.format_prepaid_rewards_balance);
            balanceView.setText(String.format(format, xldRewardBalance));
        }

        merchantView = findViewById(R.id.ftv_merchant);
        if (voucher != null) {
            merchantView.setText(String.format(context.getString(R.string.format_voucher_merchant), voucher.getPartner()));
        }

        ImageView imageView = (ImageView) findViewById(R.id.iv_close);
        imageView.setOnClickListener(this);

        claimButton = findViewById(R.id.btn_claim);
        claimButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btn_claim:
                // The listener runs before the popup closes, so it still sees the dialog open.
                listener.onClaimReward();
                closePopup();
                break;

            case R.id.iv_close:
                closePopup();
                break;
        }

    }

    /**
     * The usual entry point; voucher and listener must be assigned here, before initializeViews
     * runs, or the texts are not filled.
     */
    public ClaimVoucherPopup(@NonNull Context context, Voucher voucher, OnClickListener listener) {
        super(context, R.style.DialogSlideFromUpAnim);

        this.context = context;
        this.voucher = voucher;
        this.listener = listener;

        initializeViews();
    }

    /**
     * Routes both click cases through closeDialog, which is inherited from BasePopup.
     */
    public void closePopup() {
        closeDialog();
    }

    @Override
    public void show() {
        super.show();
    }
}
