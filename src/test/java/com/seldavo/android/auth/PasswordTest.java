/*
 * Drives the forgot-password, reset-password and forgot-PIN screens under Robolectric by clicking
 * their buttons, then checks error texts, loading and visibility states, and which screen is
 * started next. The first test registers an account so the backend has an address to mail, then
 * polls the backend's messages for a reset link. The maintenance test turns maintenance on inside
 * try/finally, so the backend is switched back for later tests. Reset-password input rules are
 * checked through assertRefused, one broken rule per call: empty, too short, no digits, then
 * mismatch.
 */
package com.seldavo.android.auth;

import android.content.Intent;
import android.view.View;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.forgot_password.ChangePasswordActivity;
import com.seldavo.android.activities.forgot_password.ForgotPasswordActivity;
import com.seldavo.android.activities.forgot_password.ForgotPasswordSuccessActivity;
import com.seldavo.android.activities.forgot_pin.ForgotPinActivity;
import com.seldavo.android.activities.forgot_pin.ForgotPinSentEmailSuccessActivity;
import com.seldavo.android.activities.securities.AppUnderMaintenanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, reset password and forgot PIN, as far as their code goes. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * JUnit runs this before every test method, so each test starts from whatever this call sets
     * up.
     */
    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void forgotPasswordValidatesThenSendsTheResetEmail() {
        // One address ties three steps together: it is registered, typed into the form, and used
        // to look up the backend's mail.
        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        LoginActivity login = Ui.loginScreen();
        login.forgotPasswordView.performClick();
        // Unlike the later tests, which build their intents by hand, this one opens the screen
        // with the intent obtained after the click on the login screen.
        ForgotPasswordActivity forgot = Ui.open(ForgotPasswordActivity.class, Ui.next(ForgotPasswordActivity.class)).get();

        // The empty case comes first: a click with nothing typed must show the empty-email
        // message, not the invalid-format one.
        forgot.sendButton.performClick();
        assertEquals(forgot.getString(R.string.error_email_empty), forgot.errorText.getText().toString());
        // A string with no at sign is not empty, so it must fail on format instead.
        forgot.emailField.setText("ana.example.com");
        forgot.sendButton.performClick();
        assertEquals(forgot.getString(R.string.please_enter_a_valid_email), forgot.errorText.getText().toString());

        forgot.emailField.setText(email);
        forgot.sendButton.performClick();
        // The success screen must have been started by the click itself; the mail is then awaited
        // on its own.
        Intent success = Ui.next(ForgotPasswordSuccessActivity.class);
        // Passes only when some message to this address contains the reset-password path with a
        // token query parameter; other mail to the same address does not count.
        Ui.waitFor("the reset email", () -> Backend.get().messagesTo(email).stream()
                .anyMatch(body -> body.contains("/user/reset-password?token=")));

        ForgotPasswordSuccessActivity done = Ui.open(ForgotPasswordSuccessActivity.class, success).get();
        // The success screen's button must lead back to the login screen.
        done.findViewById(R.id.btn_goto_app).performClick();
        Ui.next(LoginActivity.class);
    }

    /** An answer other than success (here the server is down for maintenance) opens no success screen. */
    @Test
    public void forgotPasswordClaimsNoEmailSentWithoutTheServersSuccess() {
        ForgotPasswordActivity forgot = Ui.open(ForgotPasswordActivity.class,
                new Intent(Ui.app(), ForgotPasswordActivity.class)).get();
        forgot.emailField.setText(Session.newEmail());
        // The maintenance switch sits in the try block, so the finally block turns it off even if
        // the click or the wait throws.
        try {
            Backend.get().setMaintenance(true);
            forgot.sendButton.performClick();
            // peekNextStartedActivity reads the started screen without removing it, so the check
            // after the finally block can still see which screen it was.
            Ui.waitFor("the server's answer", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        } finally {
            Backend.get().setMaintenance(false);
        }
        // The screen started must be the maintenance screen, not ForgotPasswordSuccessActivity.
        Session.next(forgot, AppUnderMaintenanceActivity.class);
    }

    @Test
    public void resetPasswordScreenChecksTheNewPassword() {
        // With an auth_key extra present the screen stays open for the input checks; compare noKey
        // below.
        ChangePasswordActivity change = Ui.open(ChangePasswordActivity.class,
                new Intent(Ui.app(), ChangePasswordActivity.class).putExtra("auth_key", "k3y")).get();
        assertRefused(change, "", "", R.string.dont_forget_to_enter_your_password);
        // "abc1" has a digit but only four characters, so it fails on length; "longenough" is long
        // enough but has no digit.
        assertRefused(change, "abc1", "abc1", R.string.password_is_not_long_enough);
        assertRefused(change, "longenough", "longenough", R.string.please_add_numbers_to_your_password);
        // The confirmation differs only by a trailing space, so the two values must be compared
        // exactly, with no trimming.
        assertRefused(change, Ui.PASSWORD, Ui.PASSWORD + " ", R.string.error_password_not_match);

        change.newPasswordField.setText(Ui.PASSWORD);
        change.confirmPasswordField.setText(Ui.PASSWORD);
        change.findViewById(R.id.btn_reset_password).performClick();
        // A valid pair starts the request: the indicator shows and the actions hide. The test
        // stops here without waiting for the server's answer.
        assertEquals(View.VISIBLE, change.loadingIndicator.getVisibility());
        assertEquals(View.GONE, change.actionsLayout.getVisibility());

        // Opened with no extras, the screen must already be finishing once it is created.
        ChangePasswordActivity noKey = Ui.open(ChangePasswordActivity.class,
                new Intent(Ui.app(), ChangePasswordActivity.class)).get();
        assertTrue("a link without its key closes the screen", noKey.isFinishing());
    }

    @Test
    public void forgotPinChecksTheEmailAndItsSuccessScreenLeadsToLogin() {
        ForgotPinActivity forgot = Ui.open(ForgotPinActivity.class, new Intent(Ui.app(), ForgotPinActivity.class)).get();
        // With the field empty, the PIN screen shows the invalid-email message, not the
        // empty-email message the password screen uses.
        forgot.sendButton.performClick();
        assertEquals(View.VISIBLE, forgot.errorText.getVisibility());
        assertEquals(forgot.getString(R.string.error_email_invalid), forgot.errorText.getText().toString());
        forgot.emailField.setText("ana@example.com");
        forgot.sendButton.performClick();
        // A well-formed address hides the error; nothing here checks that a mail goes out.
        assertEquals(View.GONE, forgot.errorText.getVisibility());

        // The success screen is opened directly rather than reached through a send.
        ForgotPinSentEmailSuccessActivity sent = Ui.open(ForgotPinSentEmailSuccessActivity.class,
                new Intent(Ui.app(), ForgotPinSentEmailSuccessActivity.class)).get();
        sent.onBackPressed();
        // A back press must not finish the success screen, so the button is the only way on.
        assertTrue(!sent.isFinishing());
        sent.findViewById(R.id.btn_goto_app).performClick();
        Ui.next(LoginActivity.class);
    }

    /**
     * Overwrites both fields, clicks reset, and calls Ui.idle before reading. It then expects the
     * shown dialog's text to contain the message, and uses that text as the failure message so a
     * wrong refusal is visible. Because both fields are set on each call, calls do not depend on
     * one another.
     */
    private static void assertRefused(ChangePasswordActivity change, String password, String confirm, int message) {
        change.newPasswordField.setText(password);
        change.confirmPasswordField.setText(confirm);
        change.findViewById(R.id.btn_reset_password).performClick();
        Ui.idle();
        assertTrue(Session.dialogText(), Session.dialogText().contains(change.getString(message)));
    }
}
