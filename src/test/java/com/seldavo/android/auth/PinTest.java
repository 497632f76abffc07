/*
 * Tests the PIN screen and the ways a session ends. Ui.session takes an email and a PIN and
 * returns an intent to home, which the drawer and server tests open. Each test then acts on
 * PinActivity, MainHomeActivity or VerifyEmailActivity and expects LoginActivity next, with
 * Account and UserManager cleared. Server-side state, such as ended sessions and verification
 * links, is set or read through Backend.get().
 */
package com.seldavo.android.auth;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.PinActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.verifications.VerifyEmailActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PIN verify and its five-strikes logout, the three logouts, email not verified. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void rightPinUnlocksAndFiveWrongPinsLogOutAndDropThePin() {
        String email = Session.newEmail();
        Ui.session(email, "1357");
        PinActivity pin = Ui.open(PinActivity.class, Ui.pinIntent(true)).get();
        // The right PIN finishes the screen.
        Ui.typePin(pin, "1357");
        Ui.waitFor("the PIN to be accepted", pin::isFinishing);

        PinActivity again = Ui.open(PinActivity.class, Ui.pinIntent(true)).get();
        Account account = Account.getInstance(again);
        // The loop stops at four: wrong PINs one to four raise the count and show invalid_pin, and
        // the fifth logs out.
        for (int attempt = 1; attempt <= 4; attempt++) {
            Ui.typePin(again, "0000");
            // The loader closes with the answer; the count is read after it, not while the
            // request's thread uses the same encrypted preferences.
            Ui.waitFor("wrong PIN " + attempt, () -> !again.loader.dialog.isShowing());
            assertEquals(attempt, account.pinLoginAttempt());
            assertEquals(again.getString(R.string.invalid_pin), again.messageText.getText().toString());
        }
        // The fifth wrong PIN opens login before the local session is cleared, so the clearing is
        // polled for.
        Ui.typePin(again, "0000");
        Ui.next(LoginActivity.class);
        Ui.waitFor("the local session to end", () -> !account.isLoggedIn() && UserManager.getUser() == null);

        // Logging in by password shows the server dropped the PIN too: the user handed to home has
        // isPinSet false.
        Ui.logIn(Ui.loginScreen(), email, Ui.PASSWORD);
        assertFalse("the server dropped the PIN", ((User) Ui.next(MainHomeActivity.class)
                .getSerializableExtra("user")).isPinSet());
    }

    @Test
    public void pinScreenWithoutAStoredUserOpensLogin() {
        Ui.open(PinActivity.class, Ui.pinIntent(true));
        // With no stored user the PIN screen goes straight to login.
        Ui.next(LoginActivity.class);
    }

    @Test
    public void logoutFromThePinScreen() {
        Ui.session(Session.newEmail(), "2468");
        PinActivity pin = Ui.open(PinActivity.class, Ui.pinIntent(true)).get();
        pin.findViewById(R.id.btn_logout).performClick();
        confirmLogout();
        Ui.next(LoginActivity.class);
        assertFalse(Account.getInstance(pin).isLoggedIn());
    }

    @Test
    public void logoutFromTheDrawer() {
        Intent toHome = Ui.session(Session.newEmail(), "2468");
        MainHomeActivity home = Ui.open(MainHomeActivity.class, toHome).get();
        // Dropping intents started while home opened lets next see only the one the logout starts.
        Ui.clearStarted();
        home.getDrawer().logOutText.performClick();
        confirmLogout();
        Ui.next(LoginActivity.class);
        assertFalse(Account.getInstance(home).isLoggedIn());
        assertNull(UserManager.getUser());
    }

    @Test
    public void sessionEndedByTheServerLogsOutWithItsMessage() {
        String email = Session.newEmail();
        Intent toHome = Ui.session(email, "2468");
        // Sessions are ended on the server before home opens; the test only opens home and expects
        // the logout.
        Backend.get().endSessions(email);
        MainHomeActivity home = Ui.open(MainHomeActivity.class, toHome).get();
        Ui.next(LoginActivity.class);
        Ui.waitFor("the local session to end", () -> !Account.getInstance(home).isLoggedIn());
        // The toast carries the server's wording.
        assertTrue(ShadowToast.showedToast("Your session has ended. Please log in again."));
    }

    @Test
    public void emailNotVerifiedResendsTheLinkAndBackLogsOut() {
        String email = Session.newEmail();
        Ui.session(email, "2468");
        // The link is read before the resend, so a different link afterwards proves a new one was
        // issued.
        String firstLink = Backend.get().emailVerificationLink(email);
        VerifyEmailActivity verify = Ui.open(VerifyEmailActivity.class,
                new Intent(Ui.app(), VerifyEmailActivity.class)).get();
        // The account's email appears only after a wait, so it is polled for before the
        // not-verified text is checked.
        Ui.waitFor("the account's email", () -> Session.text(verify.getWindow().getDecorView()).contains(email));
        assertTrue(Session.text(verify.getWindow().getDecorView()).contains(verify.getString(R.string.email_is_not_verified)));

        verify.findViewById(R.id.button).performClick();
        Ui.waitFor("a new verification link", () -> !firstLink.equals(Backend.get().emailVerificationLink(email)));
        assertNotEquals(firstLink, Backend.get().emailVerificationLink(email));

        // Back from this screen logs out instead of returning.
        verify.findViewById(R.id.back).performClick();
        Ui.next(LoginActivity.class);
        assertFalse(Account.getInstance(verify).isLoggedIn());
    }

    /** Taps "Log out" on the confirmation dialog (its negative button). */
    private static void confirmLogout() {
        // Idle first so the dialog exists, and again afterwards so the logout's work has run
        // before the caller checks the next screen.
        Ui.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
    }
}
