/*
 * Abstract base that asks the server to verify a logged-in account and routes the outcome; a
 * subclass calls verify() and implements verified(), which runs only on a positive answer. An
 * unverified result opens the PIN screen. Error code 1001 also opens the PIN screen, while 1002
 * logs out, shows a toast and opens login. Other errors show a popup, and exceptions show a
 * generic toast.
 */
package com.seldavo.android.activities.authentication;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.user.authentication.VerifyAuthenticationRequest;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.popups.MessagePopup;

@Deprecated
public abstract class ActivityWithAuthentication extends BaseActivity implements VerifyAuthenticationRequest.Listener {

    /**
     * Sends nothing when no account is logged in, so no callback, including verified(), fires in
     * that case.
     */
    public void verify() {
        Account account = Account.getInstance(this);
        if (account.isLoggedIn()) {
            VerifyAuthenticationRequest request = new VerifyAuthenticationRequest(this);
            request.setListener(this);
            request.execute();
        }
    }

    /**
     * Called only from onVerifyAuthenticationSuccess when the server reports the account as
     * verified.
     */
    public abstract void verified();

    @Override
    public void onVerifyAuthenticationError(com.seldavo.android.api.Error error) {
        if (error.getCode() == 1001) {
            Activities.openPin(this, true);
        } else if (error.getCode() == 1002) {
            // The local account is logged out before login opens, so the login screen starts with
            // no session.
            Account account = Account.getInstance(this);
            account.logout();
            ToastManager.show(this, error);
            Activities.openLogin(this);
        } else {
            MessagePopup.show(this, error);
        }
    }

    @Override
    public void onVerifyAuthenticationFailed(Exception e) {
        ToastManager.show(this, R.string.oops_theres_something_wrong);
    }

    @Override
    public void onVerifyAuthenticationSuccess(boolean isVerified) {
        if (!isVerified) {
            // isVerified is always false here, so the PIN screen opens with false as its flag.
            Activities.openPin(this, isVerified);
        } else {
            verified();
        }
    }

}
