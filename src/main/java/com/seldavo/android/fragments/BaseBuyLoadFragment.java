/*
 * Adds a blocked-number appeal flow on top of BaseFragment. showAppealBlockedNumberDialog shows a
 * two-button popup, and only its OK button calls appealNumberBlocked. That method opens an app
 * chooser for an ACTION_SEND intent, addressed to the support email string, with the message as
 * subject.
 */
package com.seldavo.android.fragments;

import android.content.Context;
import android.content.Intent;

import com.seldavo.android.R;
import com.seldavo.android.libs.popups.PopUp;

public abstract class BaseBuyLoadFragment extends BaseFragment {
    public static final int B_NUMBER_BLOCKED = 8003;

    /**
     * The message becomes EXTRA_SUBJECT and no body text is set; the chooser lets the user pick
     * which app sends it.
     */
    public void appealNumberBlocked(final String message) {
        Intent appealIntent = new Intent(Intent.ACTION_SEND);
        appealIntent.setType("plain/text");
        appealIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_support)});
        appealIntent.putExtra(Intent.EXTRA_SUBJECT, message);

        startActivity(Intent.createChooser(appealIntent, getString(R.string.appeal_to_xload)));
    }

    public void showAppealBlockedNumberDialog(final String message) {
        // Reads the context field that BaseFragment.onViewCreated fills, so call this only after
        // the view exists; the cancel button does nothing.
        PopUp.showPopUp(context,
                context.getString(R.string.title_alert),
                message,
                context.getString(R.string.appeal_to_xload),
                context.getString(R.string.cancel),
                new PopUp.OnSimpleOnClickListener() {
                    @Override
                    public void onOkClick() {
                        appealNumberBlocked(message);
                    }

                    @Override
                    public void onCancelClick() {}
                }
        );
    }
}
