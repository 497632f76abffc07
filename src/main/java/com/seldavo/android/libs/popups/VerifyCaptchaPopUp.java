/*
 * Asks the user to type a four-digit numeric code shown as an image, as a gate for a reward flow
 * of a given EarnXLoadType. The retry budget for each type lives in CaptchaStorage and is copied
 * into retryCount on every refresh. A match resets the budget, reports onVerifySuccess and closes.
 * A mismatch uses up one try in storage and locally, shows a new code and reports onVerifyFail.
 * When the count reaches zero it resets the budget, reports onSecureReward and closes. An empty
 * entry only reports failure and does not use a try.
 */
package com.seldavo.android.libs.popups;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chaos.view.PinView;
import com.seldavo.android.R;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.helpers.SecurityHelper;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.Random;

public class VerifyCaptchaPopUp extends BasePopup implements View.OnClickListener
{
    public PinView pinView;
    public FontedTextView messageText;
    public Context context;
    public String captcha;
    public int retryCount;
    public EarnXLoadType captchaType;
    public Listener listener;

    public VerifyCaptchaPopUp(@NonNull Context context, EarnXLoadType captchaType, Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.captchaType = captchaType;
        initializeViews();
    }

    /**
     * SecureRandom.nextFloat is in [0,1), so multiplying by the 10 allowed digits and truncating
     * gives an index from 0 to 9 that can never go out of range; for example 0.73 gives 7.3, which
     * becomes index 7 and the digit '7'.
     */
    public final String generateCaptcha() {

        StringBuilder captcha = new StringBuilder();
        final String allowedChars = "0123456789";
        Random generator = new SecureRandom();

        while (captcha.length() < 4) // length of the captcha_text.
        {
            int index = (int) (generator.nextFloat() *
                    allowedChars.length());
            captcha.append(allowedChars.charAt(index));
        }

        return captcha.toString();

    }

    public final void refreshCaptcha() {
        // The local count is reloaded from storage on every refresh, so it starts each round equal
        // to the stored budget.
        retryCount = CaptchaStorage.getInstance(context).getRetry(captchaType);
        ImageView secure =  findViewById(R.id.iv_secure);
        String message = context.getString(R.string.format_please_type_the_verification_code);
        // Each refresh makes a new code, so the previous one stops matching.
        captcha = generateCaptcha();
        // The layout params and the max size use the same 200 by 100 pixel box for the rendered
        // image.
        LinearLayout.LayoutParams mParam =new LinearLayout.LayoutParams(200,100);
        // render the captcha text into an image
        Bitmap bit=  SecurityHelper.convertTextToImage(context, captcha);
        secure.setLayoutParams(mParam);
        secure.setBackgroundColor(Color.TRANSPARENT);
        secure.setImageBitmap(bit);
        secure.setMaxHeight(100);
        secure.setMaxWidth(200);
        messageText.setText(message);
        // Clears the old entry so the new code starts with an empty PinView.
        pinView.setText("");
    }

    public final void submitCaptcha()
    {
        // requireNonNull throws if the PinView returns null text instead of treating it as empty.
        String captchatext = Objects.requireNonNull(pinView.getText()).toString();

        // An empty entry leaves the code and both retry counts as they were.
        if(Validation.isEmpty(captchatext))
        {
            ToastManager.show(context, R.string.captcha_cannot_be_empty);
            listener.onVerifyFail(captchaType);
        }
        else if(!captchatext.equals(captcha))
        {
            // The stored budget is decremented from its own stored value, while retryCount is
            // decremented separately just below, so both drop by one.
            CaptchaStorage
                    .getInstance(context)
                    .setRetry(captchaType, CaptchaStorage
                            .getInstance(context)
                            .getRetry(captchaType) - 1);

            retryCount= retryCount - 1;
            // Worked case with 3 tries: a wrong entry leaves 2 and shows the normal mismatch
            // message, the next leaves 1 and shows the last-try message, and the third reaches 0
            // and goes to the else branch.
            if(retryCount != 0)
            {
                String message;
                if(retryCount == 1)
                {
                   message = context.getString(R.string.captcha_not_match_last_try);
                }
                else
                {
                    message  = context.getString(R.string.captcha_not_match);
                }
                // The message resource needs a placeholder for the remaining count, which is
                // passed as a string.
                message = String.format(message, String.valueOf(retryCount));
                ToastManager.show(context, message);
                refreshCaptcha();
                listener.onVerifyFail(captchaType);

            }
            else
            {
                // Once the tries run out, the budget is reset and onSecureReward is sent instead
                // of onVerifyFail, and then the popup closes.
                CaptchaStorage.getInstance(context).resetRetry(captchaType);
                listener.onSecureReward(captchaType);
                closeDialog();
            }


        }
        else if(captchatext.equals(captcha))
        {
            CaptchaStorage.getInstance(context).resetRetry(captchaType);
            listener.onVerifySuccess(captchaType);
            closeDialog();

        }

    }

    public void initializeViews()
    {
        ImageView cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        FontedButton submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        messageText = findViewById(R.id.ftv_pin_message);
        pinView = findViewById(R.id.pv_captcha);
        // Called only after messageText and pinView are assigned, because refreshCaptcha writes to
        // both.
        refreshCaptcha();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_cancel:
                // Cancelling closes the popup without a listener callback and without touching the
                // retry budget.
                closeDialog();
                break;

            case R.id.btn_submit:
                submitCaptcha();
                break;
        }
    }

    @Override
    public int getDialogLayoutResourceId() {
        return R.layout.popup_verify_captcha;
    }

    public interface Listener
    {
        void onVerifySuccess(EarnXLoadType captchaType);

        void  onVerifyFail(EarnXLoadType captchaType);

        void  onSecureReward(EarnXLoadType captchaType);
    }
}
