/*
 * Runs a four-digit PIN keypad in one of two modes, chosen by the is_pin_set intent extra. In
 * verify mode it checks an existing PIN with VerifyPINRequest. Otherwise the user chooses a new
 * PIN and types it twice before SavePINRequest stores it. Keypad clicks go through onClick to pin,
 * which fills the masked boxes, and then to setPin, which collects digits into pinCode and then
 * confirmPinCode and fires a request once four are present. Failed verifications are counted in
 * Account, and the fifth in a row triggers a remove-PIN logout. Logout and forgot-PIN both end in
 * logoutUser, which sends LogoutUserRequest and clears the local session. AppCache's pin-open flag
 * is set while the screen is active.
 */
package com.seldavo.android.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.notification.LogoutUserRequest;
import com.seldavo.android.api.response.in_house_ads.AdsResponse;
import com.seldavo.android.api.response.in_house_ads.InHouseAds;
import com.seldavo.android.api.user.pin.SavePINRequest;
import com.seldavo.android.api.user.pin.VerifyPINRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.AppCache;
import com.seldavo.android.libs.Keyboard;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.popups.PopUp;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class PinActivity extends BaseActivity implements View.OnClickListener, SavePINRequest.Listener, VerifyPINRequest.Listener, LogoutUserRequest.Listener {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pin;
    }


    public static final String EMPTY = "";
    public static final String ASTERISK = "*";
    /**
     * Number of consecutive failed verifications that triggers removing the PIN through a logout;
     * see onVerifyPINError.
     */
    public static final int MAX_PIN_LOGIN = 5;

    //numbers
    public static final int ONE = 1;
    /**
     * Together with ONE, these name the positions of the four boxes that pinCount steps through.
     */
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;

    public FontedEditText pinDigit1;
    public FontedEditText pinDigit2;
    public FontedEditText pinDigit3;
    public FontedEditText pinDigit4;

    public FontedTextView digitButton0;
    public FontedTextView digitButton1;
    public FontedTextView digitButton2;
    public FontedTextView digitButton3;
    public FontedTextView digitButton4;
    public FontedTextView digitButton5;
    public FontedTextView digitButton6;
    public FontedTextView digitButton7;
    public FontedTextView digitButton8;
    public FontedTextView digitButton9;
    public FontedTextView clearButton;
    public FrameLayout deleteButton;

    public FontedTextView messageText;
    public FontedTextView userNameText;


    public FirebaseAnalytics firebaseAnalytics;

    /**
     * First four digits typed. In choose mode it stays full while the confirmation is being typed.
     */
    public String pinCode = EMPTY;
    /**
     * Second entry in choose mode, compared with pinCode once it holds four digits.
     */
    public String confirmPinCode = EMPTY;
    public boolean isPinSet;
    /**
     * Number of boxes currently showing an asterisk, from 0 to 4; the delayed clearPin resets it
     * to 0.
     */
    public int pinCount = 0;
    public AlertDialog logoutDialog;


    private void setupViews() {
        AppCache.setIsPinOpen(true);

        // Opening the login screen does not return from this method, so the rest of the setup
        // still runs.
        if (getUser() == null || !Account.getInstance(this).isLoggedIn()) {
            // go to login
            Activities.openLogin(this);
        }

        Keyboard.hide(this);

        // True selects verify mode; false selects the choose-and-confirm flow.
        isPinSet = getIntent().getBooleanExtra("is_pin_set", false);

        messageText = (FontedTextView) findViewById(R.id.ftv_message);
        userNameText = (FontedTextView) findViewById(R.id.ftv_user);

        pinDigit1 = (FontedEditText) findViewById(R.id.aet_pin_1);
        pinDigit2 = (FontedEditText) findViewById(R.id.aet_pin_2);
        pinDigit3 = (FontedEditText) findViewById(R.id.aet_pin_3);
        pinDigit4 = (FontedEditText) findViewById(R.id.aet_pin_4);

        digitButton0 = (FontedTextView) findViewById(R.id.btn_0);
        digitButton1 = (FontedTextView) findViewById(R.id.btn_1);
        digitButton2 = (FontedTextView) findViewById(R.id.btn_2);
        digitButton3 = (FontedTextView) findViewById(R.id.btn_3);
        digitButton4 = (FontedTextView) findViewById(R.id.btn_4);
        digitButton5 = (FontedTextView) findViewById(R.id.btn_5);
        digitButton6 = (FontedTextView) findViewById(R.id.btn_6);
        digitButton7 = (FontedTextView) findViewById(R.id.btn_7);
        digitButton8 = (FontedTextView) findViewById(R.id.btn_8);
        digitButton9 = (FontedTextView) findViewById(R.id.btn_9);
        clearButton = (FontedTextView) findViewById(R.id.btn_clear);
        deleteButton = (FrameLayout) findViewById(R.id.btn_backspace);


        digitButton0.setOnClickListener(this);
        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


    }

    public void clearPin() {
        // The 100 ms delay lets the fourth asterisk show before the boxes empty. pinCount is reset
        // inside the delayed task, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinCount = 0;
                pinDigit1.setText(EMPTY);
                pinDigit2.setText(EMPTY);
                pinDigit3.setText(EMPTY);
                pinDigit4.setText(EMPTY);
            }
        }, 100);

    }

    /**
     * Both codes are emptied at once while the boxes clear after the delay, and the prompt returns
     * to the mode's initial text.
     */
    public void clearPinCode() {
        clearPin();
        updateMessageText();
        pinCode = EMPTY;
        confirmPinCode = EMPTY;
    }

    public final void showForgotPinPopup() {
        PopUp.showPopUp(this, getString(R.string.forgot_pin),
                getString(R.string.forgot_pin_message), getString(R.string.ok), getString(R.string.cancel), new PopUp.OnSimpleOnClickListener() {
                    @Override
                    public void onOkClick() {
                        sendRemovePinAction();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.log_out);
        dialog.setMessage(R.string.are_you_sure_you_wont_receive_prepaid_rewards_when_you_log_out);
        // The negative button performs the logout, sending an empty JSON object as its parameter;
        // the positive button only dismisses the dialog.
        dialog.setNegativeButton(R.string.log_out, (dialog1, which) -> {
            logoutUser("{}");
        });
        dialog.setPositiveButton(R.string.stay, null);
        logoutDialog = dialog.create();
        // Button colours are set on show because the dialog's buttons exist only once it is
        // displayed.
        logoutDialog.setOnShowListener((DialogInterface dialogInterface) -> {
                    int layoutColor = ContextCompat.getColor(this, R.color.blue);
                    logoutDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(layoutColor);
                    layoutColor = ContextCompat.getColor(this, R.color.red);
                    logoutDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(layoutColor);
                }
        );
        logoutDialog.show();
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setupViews();
        updateMessageText();
        showUserName();
        setupLogoutButton();
        setupForgotPinButton();
    }


    @Deprecated
    public boolean isPinEmpty(){
        return Validation.isEmpty(Account.getInstance(this).getPin());
    }

    public final void clearSession() {
        // The flag is cleared on the calling thread. The storage clean-up, including the Account
        // logout and resetting the attempt counter to 0, runs on AsyncTask's background executor
        // and may finish after this method returns.
        AppCache.setIsPinOpen(false);
        AsyncTask.execute(() -> {

            deleteXLoadDir();
            ApplicationSharedPreference.getInstance(this).clearReferralCode();
            UserManager.clear();
            Account.getInstance(this).logout();
            Account.getInstance(this).pinLoginAttempt(0);

        });
    }

    public final void sendRemovePinAction() {
        // Sends {"action":"remove_pin"} as the logout parameter. The forgot-PIN popup and the
        // failed-attempt limit both take this path.
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("action", "remove_pin");
        } catch (JSONException ignored) {
        }
        logoutUser(parameter.toString());
    }


    public final void deletePinDigit() {

        // Nothing happens when no boxes are filled. The deletion runs after 100 ms and reads
        // pinCount at that time.
        if (pinCount > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only boxes 1 to 3 are cleared here; after a fourth digit, clearPin empties
                    // all four boxes instead.
                    if (pinCount == THREE) {
                        pinDigit3.setText(EMPTY);
                    } else if (pinCount == TWO) {
                        pinDigit2.setText(EMPTY);
                    } else if (pinCount == ONE) {
                        pinDigit1.setText(EMPTY);
                    }

                    // After the count drops, the code being typed loses its last digit; a full
                    // pinCode means the confirmation is in progress. For example, pinCode "1234",
                    // confirmPinCode "56" and pinCount 2 end with box 2 empty, pinCount 1 and
                    // confirmPinCode "5".
                    pinCount--;

                    //delete on confirmation state
                    if (pinCode.length() == FOUR) {
                        if (confirmPinCode.length() > 0) {
                            confirmPinCode = removeLastChar(confirmPinCode);
                        }
                    }
                    //delete on pin by user state
                    else {
                        if (pinCode.length() > 0) {
                            pinCode = removeLastChar(pinCode);
                        }
                    }
                }
            }, 100);


        }

    }

    public final void setupForgotPinButton() {
        findViewById(R.id.btn_forgot_pin).setOnClickListener(v -> showForgotPinPopup());
    }

    public final void setupLogoutButton() {
        findViewById(R.id.btn_logout).setOnClickListener(v -> showLogoutDialog());
    }

    public final void updateMessageText() {
        if (!isPinSet) {
            // The choose prompt goes through Html.fromHtml, so markup in the string is rendered.
            // Verify mode also hides the caption.
            messageText.setText(Html.fromHtml(getString(R.string.please_choose_your_pin)));
        } else {
            findViewById(R.id.ftv_caption).setVisibility(View.GONE);
            messageText.setText(getString(R.string.please_enter_your_pin));
        }
    }


    @Override
    public void onBackPressed() {
        ToastManager.show(this, R.string.please_enter_your_pin);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_0:
                pin(digitButton0.getText().toString());
                break;
            case R.id.btn_1:
                pin(digitButton1.getText().toString());
                break;
            case R.id.btn_2:
                pin(digitButton2.getText().toString());
                break;
            case R.id.btn_3:
                pin(digitButton3.getText().toString());
                break;
            case R.id.btn_4:
                pin(digitButton4.getText().toString());
                break;
            case R.id.btn_5:
                pin(digitButton5.getText().toString());
                break;
            case R.id.btn_6:
                pin(digitButton6.getText().toString());
                break;
            case R.id.btn_7:
                pin(digitButton7.getText().toString());
                break;
            case R.id.btn_8:
                pin(digitButton8.getText().toString());
                break;
            case R.id.btn_9:
                pin(digitButton9.getText().toString());
                break;

            case R.id.btn_clear:
                clearPinCode();
                break;

            case R.id.btn_backspace:
                deletePinDigit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        AppCache.setIsPinOpen(false);
        super.onDestroy();
    }

    @Override
    public void onLogoutUser(boolean success) {
        closeLoader();
        Activities.openLogin(this);
    }

    @Override
    public void onNotificationTokenError(com.seldavo.android.api.Error error) {
        closeLoader();
    }

    @Override
    public void onNotificationTokenFailed(Exception ex) {
        closeLoader();
    }

    @Override
    public void onSavePINError(com.seldavo.android.api.Error error) {
        // Restores the choose prompt, shows the server message and restarts entry with both codes
        // empty.
        messageText.setText(Html.fromHtml(getString(R.string.please_choose_your_pin)));
        MessagePopup errorMessage = new MessagePopup(this, error.getMessage());
        errorMessage.show();
        closeLoader();
        clearPinCode();
    }

    @Override
    public void onSavePINFailed(Exception ex) {
        messageText.setText(Html.fromHtml(getString(R.string.please_choose_your_pin)));
        ToastManager.show(this, R.string.oops_theres_something_wrong);
        closeLoader();
        clearPinCode();
    }

    @Override
    public void onSavePINSuccess() {
        // The create_pin event is logged only when a new PIN was chosen, not when isPinSet was
        // already true.
        if (!isPinSet) {
            Bundle logBundle = new Bundle();
            logBundle.putString("user_email", Account.getInstance(this).getEmail());
            firebaseAnalytics.logEvent("create_pin", null);
        }
        AppCache.setIsPinOpen(false);
        // Records on the stored user that a PIN exists before the screen finishes.
        markPinSet();
        clearPinCode();
        closeLoader();
        finish();
    }


    @Override
    public void onVerifyPINError(com.seldavo.android.api.Error error) {
        closeLoader();
        clearPinCode();
        messageText.setText(getString(R.string.invalid_pin));
        int loginAttempt = Account.getInstance(this).pinLoginAttempt();
        // Adds this failure to the stored count. For example, 2 stored becomes 3, which is saved
        // and shows 5 - 3 = 2 tries left. 4 stored becomes 5, which triggers the remove-PIN logout
        // instead of saving the count.
        loginAttempt++;
        if (loginAttempt == MAX_PIN_LOGIN) {
            sendRemovePinAction();
        } else {
            Account.getInstance(this).pinLoginAttempt(loginAttempt);
            ToastManager.show(this, String.format(getString(R.string.tries_left), MAX_PIN_LOGIN - loginAttempt + ""));
        }
    }

    @Override
    public void onVerifyPINFailed(Exception ex) {
        closeLoader();
        clearPinCode();
        ToastManager.show(this, ex);
    }

    @Override
    public void onVerifyPINSuccess(AdsResponse response) {
        AppCache.setIsPinOpen(false);
        closeLoader();
        // A correct PIN resets the failure count.
        Account.getInstance(this).pinLoginAttempt(0);
        double balance = UserManager.getUser().getXld();
        // The interstitial opens only for a positive balance; zero or negative balances skip it,
        // and the screen finishes either way.
        if (balance != 0) {
            if (balance > 0) {
                openInterstitialAd(response.getInhouseAds());
            }
        }
        finish();
    }


    public void openInterstitialAd(InHouseAds inHouseAds) {
        if (inHouseAds != null) {
            Activities.openInHouseInterstitialAd(this, inHouseAds);
        }
    }

    /**
     * Shows the email, falling back to the full name when the email is empty; nothing is set when
     * there is no user.
     */
    public final void showUserName() {
        User user = getUser();
        if (user == null) {
            return;
        }
        String username = user.getEmail();

        if (Validation.isEmpty(user.getEmail())) {
            username = user.getFullName();
        }

        userNameText.setText(username);
    }

    public void pin(String digit) {
        // The box at position pinCount gets an asterisk and the digit is stored. A count above
        // four, possible when taps arrive before the delayed reset, stores nothing.
        pinCount++;
        if (pinCount == ONE) {
            pinDigit1.setText(ASTERISK);
            setPin(digit);
        } else if (pinCount == TWO) {
            pinDigit2.setText(ASTERISK);
            setPin(digit);

        } else if (pinCount == THREE) {
            pinDigit3.setText(ASTERISK);
            setPin(digit);

        } else if (pinCount == FOUR) {
            pinDigit4.setText(ASTERISK);
            setPin(digit);
        }


        // After the fourth digit the boxes are cleared, so any confirmation is typed into the same
        // four boxes.
        if (pinCount == FOUR) {
            clearPin();
        }
    }

    public final void markPinSet() {
        // Requires a stored user; the flag is persisted through UserManager.update.
        User user = getUser();
        user.setPinSet(true);
        UserManager.update(user);
    }

    public void setPin(String s) {
        // Digits beyond the first four go to confirmPinCode.
        if (pinCode.length() >= FOUR) {
            confirmPinCode += s;
        } else {
            pinCode += s;
        }


        // Verify mode sends the request as soon as pinCode holds four digits, without collecting a
        // confirmation.
        if (pinCode.length() == FOUR && isPinSet) {
            showLoader(R.string.loading_verifying_pin);

            VerifyPINRequest verifyPINRequest = new VerifyPINRequest(this, pinCode);
            verifyPINRequest.setListener(this);
            verifyPINRequest.execute();

        } else {
            if (pinCode.length() == FOUR) {
                messageText.setText(Html.fromHtml(getString(R.string.confirm_pin)));
                findViewById(R.id.ftv_caption).setVisibility(View.GONE);
            }

            // In choose mode, four confirmation digits trigger the comparison: a match saves
            // pinCode, and a mismatch restarts entry. The mismatch text is set after clearPinCode
            // so that its prompt reset does not overwrite it.
            if (confirmPinCode.length() == FOUR) {
                if (pinCode.equals(confirmPinCode)) {

                    showLoader(R.string.loading_save_pin);

                    SavePINRequest savePINRequest = new SavePINRequest(this, pinCode);
                    savePINRequest.setListener(this);
                    savePINRequest.execute();

                } else {
                    clearPinCode();
                    messageText.setText(getString(R.string.codes_did_not_match));
                }
            }
        }
    }


    /**
     * Requires a non-empty string; callers check the length first, because an empty string would
     * throw StringIndexOutOfBoundsException.
     */
    public final String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    public final void logoutUser(String parameter) {
        // Closes the logout dialog if one was created. With no connection the method returns
        // early, so neither the request nor the session clearing happens.
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
        if (!InternetUtils.isConnected(this)) {
            return;
        }
        showLoader(getString(R.string.logging_out));
        // The request is queued first so it still carries the session's keys (both run on the
        // serial background executor); the local session is then cleared whatever the server answers.
        LogoutUserRequest logoutUserRequest = new LogoutUserRequest(this, parameter);
        logoutUserRequest.setListener(this);
        logoutUserRequest.execute();
        clearSession();
    }

    @Override
    public void start() {}

}
