/*
 * Fills the referral screen from the code cached on the Account or, when none is cached, from a
 * GetReferralCodeRequest whose three callbacks come back into this class. The share, Facebook and
 * copy buttons stay disabled until showReferralCode runs, and every path that learns a code goes
 * through it. All three buttons build their text from getReferralLink. referralCodeRequest marks a
 * request in flight: loadReferralCode sets it, and each callback and onDestroy clear it, while
 * start fetches again as long as the code is unknown.
 */
package com.seldavo.android.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.api.referral_code.GetReferralCodeRequest;
import com.seldavo.android.api.response.ReferralCodeResponse;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.schedule.Schedule;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

/**
 * Shows the user's referral link and shares it: through the share sheet, on Facebook, or copied to
 * the clipboard. The code is cached on the account; it is fetched only when none is cached yet.
 */
public class ReferFriendsActivity extends ActivityWithBackButton implements View.OnClickListener,
        GetReferralCodeRequest.Listener {

    /**
     * Looked up in initializeComponents; every method below expects them to be set.
     */
    public FontedTextView rewardMessageView;
    public FontedTextView referralCodeView;
    public FontedTextView referralLinkView;
    public FontedButton shareButton;
    public FontedButton shareOnFacebookButton;
    public FontedButton copyButton;

    /**
     * Empty or null until a code is known; onClick and start decide on it through
     * Validation.isEmpty.
     */
    public String referralCode;
    /**
     * Set while a request runs; each callback and onDestroy clear it, and loadReferralCode sends
     * nothing while it is set.
     */
    public GetReferralCodeRequest referralCodeRequest;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_refer_friends;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.title_refer_friends;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        rewardMessageView = findViewById(R.id.ftv_reward_message);
        referralCodeView = findViewById(R.id.ftv_referral_code);
        referralLinkView = findViewById(R.id.ftv_referral_link);
        shareButton = findViewById(R.id.btn_share_referral);
        shareOnFacebookButton = findViewById(R.id.btn_share_on_facebook);
        copyButton = findViewById(R.id.btn_copy_referral);

        shareButton.setOnClickListener(this);
        shareOnFacebookButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // The reward amount is read once, when the screen is built; a later share reads it again.
        rewardMessageView.setText(String.format(getString(R.string.format_refer_friends_reward),
                getReferredRewardAmount()));

        // A cached code is shown at once and nothing is fetched; otherwise the buttons are
        // disabled before the fetch starts.
        referralCode = Account.getInstance(this).getReferralCode();
        if (!Validation.isEmpty(referralCode)) {
            showReferralCode(referralCode);
        } else {
            setShareEnabled(false);
            loadReferralCode();
        }
    }

    @Override
    public void start() {
        // Retries a fetch that failed earlier; a cached code is never fetched again.
        if (Validation.isEmpty(referralCode)) {
            loadReferralCode();
        }
    }

    public final void loadReferralCode() {
        // One request at a time.
        if (referralCodeRequest != null) {
            return;
        }
        // The loader shown here is closed by whichever of the three callbacks answers.
        showLoader(R.string.please_wait);
        referralCodeRequest = new GetReferralCodeRequest(this);
        // The listener is set before execute, so no answer can arrive without it.
        referralCodeRequest.setListener(this);
        referralCodeRequest.execute();
    }

    public final void showReferralCode(String code) {
        // The field is set before the buttons are enabled, so a click after enabling always finds
        // the code.
        referralCode = code;
        referralCodeView.setText(code);
        referralLinkView.setText(getReferralLink(code));
        setShareEnabled(true);
    }

    public final void setShareEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
        shareOnFacebookButton.setEnabled(enabled);
        copyButton.setEnabled(enabled);
    }

    /**
     * The referral link is the API base followed by "/" and the code, as the home screen shares it.
     */
    public final String getReferralLink(String code) {
        // Example: a base B and the code AB12 give B/AB12; this same link goes into the share
        // text, the Facebook post and the clipboard.
        return Config.getAPI() + "/" + code;
    }

    /**
     * The sign-up reward a referred friend gets, read at the current time because the amount
     * depends on when it is asked.
     */
    public final String getReferredRewardAmount() {
        // SIGN_UP_REFERRED is a shared static value, so the timestamp set here stays on it for
        // every later reader until the next call sets another.
        RewardType reward = RewardType.SIGN_UP_REFERRED;
        reward.setTimestamp(Schedule.now());
        return Currency.format(reward.getXld(), false);
    }

    public final void shareReferralIntent(String code) {
        String name = UserManager.getUser().getFirstName();
        String message = getString(R.string.body_message);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The body string receives the reward amount, the link and the first name as its first,
        // second and third arguments.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(message, getReferredRewardAmount(), getReferralLink(code), name));
        // A chooser is built on every tap, so the user picks the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * When canShow is false the tap does nothing and shows no message.
     */
    public final void shareOnFacebook(String code) {
        // Shown only when the Facebook app or its web fallback can show link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getReferralLink(code)))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("#xld").build())
                    .setRef("")
                    .build();

            new ShareDialog(this).show(linkContent);
        }
    }

    public final void copyReferralLink(String code) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is returned, nothing is copied and no toast appears.
        if (clipboard != null) {
            // The string shown in the toast also serves as the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.copied), getReferralLink(code)));
            ToastManager.show(this, R.string.copied);
        }
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        // The buttons stay disabled until a code is known, so referralCode is set here.
        if (Validation.isEmpty(referralCode)) {
            return;
        }

        // Ids other than the three buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_share_referral:
                shareReferralIntent(referralCode);
                break;
            case R.id.btn_share_on_facebook:
                shareOnFacebook(referralCode);
                break;
            case R.id.btn_copy_referral:
                copyReferralLink(referralCode);
                break;
        }
    }

    @Override
    public void onReferralCodeRequestSuccess(ReferralCodeResponse response) {
        // Cleared first, so a new request can start even when this answer is rejected below.
        referralCodeRequest = null;
        closeLoader();

        // A null response and an empty code end the same way: a toast, the buttons left disabled,
        // and a new fetch on the next start.
        String code = response != null ? response.getReferralCode() : null;
        if (Validation.isEmpty(code)) {
            ToastManager.show(this, R.string.oops_theres_something_wrong);
            return;
        }
        // Cached on the account, so later visits and the home screen skip the request.
        Account.getInstance(this).setReferralCode(code);
        showReferralCode(code);
    }

    @Override
    public void onReferralCodeRequestError(Error error) {
        // The same clean-up as on success; the code stays unknown, so start fetches again.
        referralCodeRequest = null;
        closeLoader();
        ToastManager.show(this, error);
    }

    @Override
    public void onReferralCodeRequestFailed(Exception e) {
        referralCodeRequest = null;
        closeLoader();
        ToastManager.show(this, e);
    }

    @Override
    public void onDestroy() {
        // A request still running is cancelled and forgotten before the base teardown.
        if (referralCodeRequest != null) {
            referralCodeRequest.cancel(true);
            referralCodeRequest = null;
        }
        super.onDestroy();
    }
}
