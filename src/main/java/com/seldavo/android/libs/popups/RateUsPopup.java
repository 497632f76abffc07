/*
 * Shows a non-cancelable rating dialog pinned to the bottom of the screen and turns the chosen
 * stars into a RateUs record. The rate button rounds the rating, stores the record on Account, and
 * either reports it right away for high ratings or first opens the feedback popup so a comment can
 * be attached. The close icon reports a dismissal instead. Both paths write the same cache version
 * to shared preferences and end in closeRatePopup, which also cancels any feedback dialog still
 * open.
 */
package com.seldavo.android.libs.popups;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.seldavo.android.R;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.models.RateUs;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.views.FontedButton;

public class RateUsPopup extends BasePopup implements View.OnClickListener
{
    public OnClickListener listener;
    public Context context;
    public ScaleRatingBar ratingBar;
    /**
     * Holds the feedback dialog opened for low ratings, and stays null if no low rating was
     * submitted.
     */
    public AlertDialog dialog;

    public RateUsPopup(@NonNull Context context, OnClickListener listener) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.listener = listener;

        // Runs after super(...), so the views it looks up must already exist once the superclass
        // constructor returns.
        initializeViews();

    }

    @Override
    public int getDialogLayoutResourceId() {
        return R.layout.popup_rate_us;
    }

    public void initializeViews() {

        // A transparent window background lets the layout's own shape show, and bottom gravity
        // anchors the dialog to the screen edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);

        ratingBar = findViewById(R.id.rate);

        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // nothing to change
            }
        });

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        FontedButton rate_us_btn = findViewById(R.id.btn_rate_us);
        rate_us_btn.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_rate_us:
                RateUs rateUs = new RateUs();
                ApplicationSharedPreference.getInstance(context)
                        .setCurrentCacheVersion(406);
                // Math.round turns the star value into a whole number, so 4.5 becomes 5 and goes
                // straight to the listener, while 4.4 becomes 4 and leads to the feedback form.
                int ratings = Math.round(ratingBar.getRating());
                rateUs.setRatings(ratings);
                rateUs.setVersion(406);

                // The record is stored before the branch, so a comment added later in the feedback
                // flow is set on this same rateUs object after it has been stored.
                Account.getInstance(context).setRateUs(rateUs);

                // Since ratings is a whole number, only 5 or more takes the direct path.
                if (ratings > 4){

                    this.listener.onRateUsClick(
                            rateUs);
                    closeRatePopup();
                }
                else {

                    // The feedback dialog is kept in the field so closeRatePopup can cancel it
                    // along with this popup.
                    dialog =

                    PopUp.onFeedbackPopUp(this.context,
                            new PopUp.OnFeedBackClickListener()
                            {
                                @Override
                                public void onOkClick(String feedBack) {
                                    rateUs.setComment(feedBack);
                                    RateUsPopup.this.listener.onRateUsClick(rateUs);
                                    RateUsPopup.this.closeRatePopup();
                                }

                                @Override
                                public void onCancelClick() {
                                    // Cancelling the feedback still reports the rating, just
                                    // without a comment.
                                    RateUsPopup.this.listener.onRateUsClick(rateUs);
                                    RateUsPopup.this.closeRatePopup();
                                }
                            });
                }
                break;
            case R.id.iv_close:
                // The listener is told about the close before the preference write and before the
                // popup goes away.
                listener.onRateUsClose();
                ApplicationSharedPreference.getInstance(context)
                        .setCurrentCacheVersion(406);
                closeRatePopup();
                break;
        }
    }

    public final void closeRatePopup()
    {

        // Covers both a feedback dialog that was never opened (null) and one that has already gone
        // away (not showing).
        if(this.dialog != null)
        {
            if(this.dialog.isShowing())
                this.dialog.cancel();
        }
        // This popup is closed last, after any feedback dialog on top of it.
        super.closeDialog();
    }

    public interface OnClickListener
    {
        void onRateUsClick(RateUs rateUs);
        void onRateUsClose();

    }

}
