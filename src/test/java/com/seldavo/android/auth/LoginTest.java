/*
 * Drives the login screen against the backend that Ui.start() brings up: email login, its local
 * checks and the server's refusal, the Facebook and Google buttons, and what follows a social
 * profile. Each test takes a fresh address from Session.newEmail(), so accounts from different
 * tests never meet. Social tests skip the SDK by passing facebookProfile JSON straight to
 * LoginActivity.onCompleted. They then check which intent comes next: registration for an unknown
 * account, the referral code step for a registered one.
 */
package com.seldavo.android.auth;

import android.content.Intent;

import com.facebook.FacebookActivity;
import com.seldavo.android.Session;
import com.seldavo.android.R;
import com.seldavo.android.activities.LoginReferralCodeActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.authentication.registration.RegistrationActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email login, social login after the SDK's result, the referral code step. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Seeded from the clock, modulo 10^9, so each run starts from a different id; facebookProfile
     * pre-increments it, so after a call it holds the id just sent.
     */
    private static long facebookIds = System.nanoTime() % 1_000_000_000L;

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void emailLoginStoresTheSessionAndOpensHome() {
        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        LoginActivity login = Ui.loginScreen();
        Ui.logIn(login, email, Ui.PASSWORD);

        Intent home = Ui.next(MainHomeActivity.class);
        assertEquals(email, ((User) home.getSerializableExtra("user")).getEmail());
        assertEquals(email, UserManager.getUser().getEmail());
        Account account = Account.getInstance(login);
        assertTrue(account.isLoggedIn());
        // Both ids must be filled after login, with these prefixes.
        assertTrue(account.getSwipeId().startsWith("sw_"));
        assertTrue(account.getPaymentId().startsWith("pay_"));
    }

    @Test
    public void emailLoginRefusesEmptyOrMalformedEmailAndWrongPassword() {
        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        LoginActivity login = Ui.loginScreen();

        // The local checks run in order: empty email, then an address with no dot after the @,
        // then an empty password, each shown in a dialog.
        Ui.logIn(login, "", Ui.PASSWORD);
        assertTrue(Session.dialogText().contains(login.getString(R.string.dont_forget_to_enter_your_email)));
        Ui.logIn(login, "ana@example", Ui.PASSWORD);
        assertTrue(Session.dialogText().contains(login.getString(R.string.please_enter_a_valid_email)));
        Ui.logIn(login, email, "");
        assertTrue(Session.dialogText().contains(login.getString(R.string.dont_forget_to_enter_your_password)));

        // Clearing the recorded dialogs lets the wait below match only the server's message.
        ShadowDialog.reset();
        Ui.logIn(login, email, "wrong-password1");
        Ui.waitFor("the server's refusal", () -> Session.dialogText().contains("Incorrect email or password."));
        assertFalse(Account.getInstance(login).isLoggedIn());
        assertNull(UserManager.getUser());
        // A refused login starts no activity at all.
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());
    }

    @Test
    public void socialButtonsStartTheSdksSignIn() {
        LoginActivity login = Ui.loginScreen();
        login.facebookButton.performClick();
        Ui.next(FacebookActivity.class);

        login.googleButton.performClick();
        // The Google button starts its sign-in for a result with request code 999; only that code
        // is checked.
        assertEquals(999, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void unknownSocialAccountIsSentToRegistrationPrefilled() throws Exception {
        String email = Session.newEmail();
        LoginActivity login = Ui.loginScreen();
        login.onCompleted(facebookProfile(email), null);

        Intent registration = Ui.next(RegistrationActivity.class);
        User prefilled = (User) registration.getSerializableExtra("user_key");
        assertEquals(email, prefilled.getEmail());
        // facebookIds already equals the id facebookProfile just sent, because it pre-increments.
        assertEquals(facebookIds, prefilled.getFacebookId());
        // Opening the form with the same intent checks that it copies the prefilled user into its
        // email field.
        RegistrationActivity form = Ui.open(RegistrationActivity.class, registration).get();
        assertEquals(email, form.emailField.getText().toString());
    }

    @Test
    public void socialLoginAgainAfterTheRegistrationRedirect() throws Exception {
        LoginActivity login = Ui.loginScreen();
        // An unregistered email sends this profile to registration; the second call below shows
        // the same screen still handles a later profile.
        login.onCompleted(facebookProfile(Session.newEmail()), null);
        Ui.next(RegistrationActivity.class);

        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        login.onCompleted(facebookProfile(email), null);
        Ui.next(LoginReferralCodeActivity.class);
    }

    @Test
    public void firstSocialLoginAsksForReferralCodeThenGoesHome() throws Exception {
        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        LoginActivity login = Ui.loginScreen();
        login.onCompleted(facebookProfile(email), null);

        Intent toReferral = Ui.next(LoginReferralCodeActivity.class);
        // The session is already stored when the referral screen opens.
        assertTrue(Account.getInstance(login).isLoggedIn());
        LoginReferralCodeActivity referral = Ui.open(LoginReferralCodeActivity.class, toReferral).get();

        referral.referralCodeEdit.setText("NOSUCHCODE");
        referral.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor("the server's refusal", () -> Session.dialogText().contains("This referral code does not exist."));
        // A refused code keeps the user on the referral screen.
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());

        referral.findViewById(R.id.btn_skip).performClick();
        Intent home = Ui.next(MainHomeActivity.class);
        // Arriving here from login sets from_login to true.
        assertTrue(home.getBooleanExtra("from_login", false));
        assertEquals(email, ((User) home.getSerializableExtra("user")).getEmail());
    }

    /** What the Graph API's "me" request hands back; a new id per call (the server matches ids first). */
    static JSONObject facebookProfile(String email) throws Exception {
        return new JSONObject().put("id", ++facebookIds).put("first_name", "Ana").put("last_name", "Cruz").put("email", email);
    }
}
