/*
 * Completes a login for subclasses once Account holds a non-empty authentication value. It clears
 * the stored referral code, inserts the user into the local database, and opens either the home
 * screen or the referral-code screen. When the authentication is empty, both methods return
 * without doing anything, so it must be set before they are called.
 */
package com.seldavo.android.activities.base;

import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.Account;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;

public abstract class LoginAuthenticationActivity extends BaseActivity {

    public void login(User user) {

        boolean isOk = Validation.isEmpty(Account.getInstance(this).getAuthentication());

        if (!isOk) {

            ApplicationSharedPreference.getInstance(this).clearReferralCode();
            //save user to db
            UserManager.insert(user);
            Activities.openHome(this, user, true);
        }

    }

    public void loginReferralCode(User user){
        boolean isOk = Validation.isEmpty(Account.getInstance(this).getAuthentication());

        if (!isOk) {

            ApplicationSharedPreference.getInstance(this).clearReferralCode();
            //save user to db
            UserManager.insert(user);
            Activities.openReferralCode(this, user);
        }
    }

}
