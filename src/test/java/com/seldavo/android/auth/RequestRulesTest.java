/*
 * Calls Request's internals directly, without the network, on a Recorder bound to a login screen.
 * handleError, onPostExecute, renewAuthentication and buildRequest get hand-made inputs, and the
 * Recorder's log shows which callback each one reached. Account and Validation are checked on
 * plain values. setUp clears started intents, so each test sees only those its own calls start.
 */
package com.seldavo.android.auth;


import com.seldavo.android.Session;
import com.seldavo.android.activities.PinActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.securities.ForceUpdateActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.Response;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.Version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the sign-in jobs rest on: Request's error codes, actions, renewal and signature; Validation; Account. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private LoginActivity screen;
    private Recorder request;

    @Before
    public void setUp() throws Exception {
        Ui.start();
        screen = Ui.loginScreen();
        request = new Recorder(screen);
        Ui.clearStarted();
    }

    @Test
    public void sessionCodesActOnlyWhileLoggedIn() {
        // While logged out, every code reaches onRequestError in order and nothing is started.
        for (int code : new int[]{1020, 1001, 1002, 13000, 1005}) {
            request.handleError(new Error(code, "m" + code));
        }
        assertEquals("error 1020 error 1001 error 1002 error 13000 error 1005 ", request.log.toString());
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());

        // Setting a key is enough to count as logged in, which switches the session codes to their
        // own handling.
        Account.getInstance(screen).setAuthentication("key-1");
        Account.getInstance(screen).setOtp("111111");
        request.log.setLength(0);
        request.handleError(new Error(1020, "set your PIN"));
        // 1020 opens the PIN screen with is_pin_set false and 1001 with true; neither reaches
        // onRequestError, since only 1005 shows in the log.
        assertFalse(Ui.next(PinActivity.class).getBooleanExtra("is_pin_set", true));
        request.handleError(new Error(1001, "idle"));
        assertTrue(Ui.next(PinActivity.class).getBooleanExtra("is_pin_set", false));
        request.handleError(new Error(1005, "wrong"));
        assertEquals("error 1005 ", request.log.toString());

        // 13000 logs out and shows the error's message in a dialog.
        request.handleError(new Error(13000, "Ended."));
        Ui.waitFor("logout", () -> !Account.getInstance(screen).isLoggedIn());
        assertTrue(Session.dialogText().contains("Ended."));
    }

    @Test
    public void actionsAndRenewalComeBeforeSuccess() {
        int build = Version.getBuildNumber(screen);
        // force_update naming the current build passes through to onRequestSuccess; one build
        // higher opens ForceUpdateActivity instead, so the log keeps a single success.
        String current = "{\"action\":\"force_update\",\"force_update_version\":" + build + "}";
        request.onPostExecute(new Response(current, null, null));
        assertEquals("success ", request.log.toString());
        request.onPostExecute(new Response(current.replace(":" + build + "}", ":" + (build + 1) + "}"), null, null));
        Ui.next(ForceUpdateActivity.class);
        assertEquals("success ", request.log.toString());

        Account account = Account.getInstance(screen);
        account.setAuthentication("old-key");
        // An empty key leaves the stored key alone while the OTP is replaced; a body without
        // authentication changes nothing.
        request.renewAuthentication("{\"authentication\":{\"key\":\"\",\"otp\":\"222222\"}}");
        assertEquals("old-key", account.getAuthentication());
        assertEquals("222222", account.getOtp());
        request.renewAuthentication("{\"no\":1}");
        assertEquals("222222", account.getOtp());
    }

    @Test
    public void requestIsSignedOverKeyBodyAndTimestamp() throws Exception {
        Account.getInstance(screen).setAuthentication("ab-12");
        request.jsonBody = "{\"a\": 1}";
        okhttp3.Request built = request.buildRequest();
        // The signed string joins the key, the body and the timestamp header, here "ab-12" giving
        // "ab12" and the body giving "a1". The hash header is a BCrypt of its SHA-256 hex.
        String key = "ab12" + "a1" + built.header("timestamp");
        assertTrue(BCrypt.checkpw(sha256(key), built.header("hash")));
        // This header is the SHA-256 of the build number and version code joined by "_".
        assertEquals(sha256(Version.getBuildNumber(screen) + "_" + Version.getVersionCode(screen)),
                built.header("bldnmbrvsrncd"));
        assertEquals("ab-12", built.header("authentication"));
    }

    @Test
    public void validationAndAccountState() {
        assertTrue(Validation.isEmailValid("ana@example.com"));
        assertFalse(Validation.isEmailValid("ana@example"));
        // Passwords need eight characters: "abcdef1" has seven and fails, "abcdefg1" passes.
        assertFalse(Validation.isPasswordLong("abcdef1"));
        assertTrue(Validation.isPasswordLong("abcdefg1"));
        assertFalse(Validation.ifPasswordHasNumbers("abcdefgh"));
        // hasSpecialCharacters returns true for "Ana1" and false once a space is present.
        assertTrue(Validation.hasSpecialCharacters("Ana1"));
        assertFalse(Validation.hasSpecialCharacters("Ana Cruz"));

        Account account = Account.getInstance(screen);
        assertFalse(account.isLoggedIn());
        account.setAuthentication("k");
        account.pinLoginAttempt(3);
        assertTrue(account.isLoggedIn());
        assertEquals(3, account.pinLoginAttempt());
        // logout also resets the PIN attempt count to zero.
        account.logout();
        assertFalse(account.isLoggedIn());
        assertEquals(0, account.pinLoginAttempt());
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        // %064x pads with leading zeros, so a digest starting with a zero byte still gives 64 hex
        // characters.
        return String.format("%064x", new BigInteger(1, digest));
    }

    /** A request that notes which callback it got. */
    static class Recorder extends Request {
        /**
         * Each callback appends a word, errors add their code too, so a test compares the whole
         * sequence at once.
         */
        final StringBuilder log = new StringBuilder();

        Recorder(LoginActivity context) {
            // No test sends this request; the path only satisfies the constructor.
            super(context, "/user/get-email");
        }

        @Override
        public void onRequestSuccess(String responseData) {
            log.append("success ");
        }

        @Override
        public void onRequestError(Error error) {
            log.append("error ").append(error.getCode()).append(' ');
        }

        @Override
        public void onRequestFailed(Exception ex) {
            log.append("failed ");
        }
    }
}
