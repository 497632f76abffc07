/*
 * Adds a rate-us flow to screens. showRateUs opens a RateUsPopup: submitting sends the rating
 * through SaveRatingRequest, and closing records the dismissal in separate saved values for the
 * "xload" and "xload_voucher" types. The request's error and failure callbacks show a message and
 * close BaseActivity's loader. hasShowedInRv and hasShowedInVoucher compare those saved values
 * against the same threshold.
 */
package com.seldavo.android.activities.base;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.rating.SaveRatingRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.models.RateUs;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.popups.PopUp;
import com.seldavo.android.libs.popups.RateUsPopup;

public abstract class WithRateUsActivity extends BaseActivity implements SaveRatingRequest.Listener {

    public void loadRating(String type, RateUs rateUs) {
        showLoader(R.string.please_wait);
        // The request receives the type, the fixed values 406 and "2.1.7", and the popup's rating
        // and comment. The loader shown just before is closed by this class's error and failure
        // callbacks.
        SaveRatingRequest saveRating = new SaveRatingRequest(this,
                type,
                406,
                "2.1.7",
                rateUs.getRatings(),
                rateUs.getComment());
        saveRating.setListener(this);
        saveRating.execute();
    }

    public boolean hasShowedInRv(){
        int savedVersion = Account.getInstance(this).getSavedVersion();
        // True once the stored value reaches 406, the same value that onCancelRateUs writes.
        return savedVersion >= 406;
    }

    public boolean hasShowedInVoucher(){
        int savedVersionInVoucher = Account.getInstance(this).getSavedVersionInVoucher();
        return savedVersionInVoucher >= 406;
    }

    public void onCancelRateUs(){
        int versionCode = 406;
        Account.getInstance(this).saveVersionCode(versionCode);
    }

    public void onCancelRateUsOnVoucher(){
        int versionCode = 406;
        Account.getInstance(this).saveVersionCodeInVoucher(versionCode);
    }

    @Override
    public void onRateUsError(com.seldavo.android.api.Error error) {
        MessagePopup.show(this, error);
        closeLoader();
    }

    @Override
    public void onRateUsFieled(Exception e) {
        ToastManager.show(this, getString(R.string.oops_theres_something_wrong));
        closeLoader();
    }

    public void showRateUs(String type) {
        new RateUsPopup(this, new RateUsPopup.OnClickListener() {
            @Override
            public void onRateUsClick(RateUs rateUs) {
                String source = type;
                // A voucher rating is submitted under the "xload" type, so only a dismissal keeps
                // the two types apart.
                if (source.equalsIgnoreCase("xload_voucher")) source = "xload";
                loadRating(source, rateUs);
            }

            @Override
            public void onRateUsClose() {
                // Types other than the two known ones are dismissed without saving anything.
                if ("xload".equalsIgnoreCase(type)){
                    onCancelRateUs();
                }else if ("xload_voucher".equalsIgnoreCase(type)){
                    onCancelRateUsOnVoucher();
                }

            }
        }).show();
    }

    public void showRateUsMessage(String source, int rating) {
        // Only a rating of 5 or more leads to the prompt. Either button shows the thank-you toast,
        // and OK also opens a store page for the "xload" or "swipe" sources.
        if (rating > 4) {
            PopUp.showPopUp(this,
                    getString(R.string.title_alert),
                    getString(R.string.would_you_want_to_rate_us),
                    new PopUp.OnSimpleOnClickListener() {
                        @Override
                        public void onCancelClick() {
                            showRateUsThankYouMessage(rating);
                        }

                        @Override
                        public void onOkClick() {
                            showRateUsThankYouMessage(rating);
                            if(source.equals("xload"))Activities.openPlayStore(WithRateUsActivity.this);
                            else if(source.equals("swipe"))Activities.openSwipePlayStore(WithRateUsActivity.this);
                        }
                    });
        }
    }

    public void showRateUsThankYouMessage(double rating) {
        // Any positive rating shows the thank-you toast, and zero or below shows nothing.
        if (rating > 0) {
            ToastManager.show(WithRateUsActivity.this, getString(R.string.format_rating_thank_you));
        }
    }
}
