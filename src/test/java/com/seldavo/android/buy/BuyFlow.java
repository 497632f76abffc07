/*
 * Sets up a signed-in buyer for the buy tests by running the app's own requests against the test
 * server, in the order the app's screens would run them. Each request reports through its listener
 * into an AtomicReference. run waits on that reference and turns errors into test failures.
 * signedIn chains registration, credit, email verification, login, mobile verification and caching
 * the KYC level. next and caller let tests follow activities the way screens start them.
 */
package com.seldavo.android.buy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.kyc.GetUserKycLevelRequest;
import com.seldavo.android.api.kyc.UserVerificationLevel;
import com.seldavo.android.api.load.GetOperatorRequest;
import com.seldavo.android.api.response.operator.OperatorResponse;
import com.seldavo.android.api.security.SendOTPRequest;
import com.seldavo.android.api.security.VerifyMobileRequest;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.models.VerifyMobile;
import com.seldavo.backend.BackendServer;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the buy tests share: a user signed in the way the app's screens do it, and waiting. */
final class BuyFlow {
    /**
     * A bare country code. The form stores it with a leading "+", and the review screens must show
     * "+639171234567".
     */
    static final String COUNTRY = "63";
    static final String NUMBER = "9171234567";

    final Application app;
    final BackendServer server;
    /**
     * A random address for each BuyFlow, so no two flows register the same account.
     */
    final String email = "buyer-" + UUID.randomUUID() + "@example.com";
    /**
     * Null until signedIn reads the user the app stored after login and verification.
     */
    User user;

    BuyFlow() throws Exception {
        app = Host.start();
        server = Backend.get();
    }

    /** Runs an app request and waits until one of its callbacks has set done. */
    static void run(Request request, AtomicReference<Object> done, String what) {
        // done must be null on entry. A value left from an earlier request would end the wait at
        // once.
        request.execute();
        Session.await(what, () -> done.get() != null);
        // A stored Error fails the test with its message, and a stored Exception becomes the
        // assertion's cause. Any other value, such as true or a level, counts as success.
        if (done.get() instanceof Error) fail(what + ": " + ((Error) done.get()).getMessage());
        if (done.get() instanceof Exception) throw new AssertionError(what, (Exception) done.get());
    }

    /**
     * Registers (RegistrationActivity's request), credits Prepaid Rewards, verifies up to the KYC
     * level (email link; mobile OTP as Level2Fragment sends it), logs in and stores the user as
     * LoginAuthenticationActivity.login does, sets the PIN as PinActivity does, and caches the
     * level as the home screen does (GetUserKycLevelRequest).
     */
    BuyFlow signedIn(int level, double prepaidRewards) throws Exception {
        User form = Session.form(email);
        form.setCountryCode("+" + COUNTRY);
        form.setMobileNumber(NUMBER);
        form.setResidence("Philippines");
        Session.register(app, form, null);
        // A credit of zero or less is skipped, so signedIn(2, 0) leaves the balance as
        // registration set it.
        if (prepaidRewards > 0) server.credit(email, prepaidRewards, 23, "test");
        // Level 1 and above opens the server's email verification link. Level 2 adds the mobile
        // OTP, after login.
        if (level >= 1) open(server.emailVerificationLink(email));
        Session.logIn(app, email);

        if (level >= 2) verifyMobile();
        // Runs for every level, after any mobile verification, so the cached level is the final
        // one.
        cacheLevel();
        user = UserManager.getUser();
        return this;
    }

    void verifyMobile() throws Exception {
        VerifyMobile mobile = new VerifyMobile();
        mobile.setCountryCode(COUNTRY);
        mobile.setMobileNumber(NUMBER);
        AtomicReference<Object> done = new AtomicReference<>();
        SendOTPRequest send = new SendOTPRequest(app, new JSONObject(new Gson().toJson(mobile)));
        send.setListener(new SendOTPRequest.Listener() {
            public void onSendOTPSuccess() { done.set(true); }
            public void onSendOTPError(Error error) { done.set(error); }
            public void onSendOTPFailed(Exception exception) { done.set(exception); }
        });
        run(send, done, "send OTP");
        // The OTP is read back by the full number, 639171234567. The shared done is then reset, so
        // the second run waits for its own callback.
        mobile.setOpt(server.lastMobileOtp(COUNTRY + NUMBER));
        done.set(null);
        VerifyMobileRequest verify = new VerifyMobileRequest(app, new JSONObject(new Gson().toJson(mobile)));
        verify.setListener(new VerifyMobileRequest.Listener() {
            public void onVerifyMobileSuccess() { done.set(true); }
            public void onVerifyMobileError(Error error) { done.set(error); }
            public void onVerifyMobileFailed(Exception exception) { done.set(exception); }
        });
        run(verify, done, "verify mobile");
        // The verified number and the bare country code are written to the stored user too.
        User u = UserManager.getUser();
        u.setMobileNumber(NUMBER);
        u.setCountryCode(COUNTRY);
        UserManager.update(u);
    }

    void cacheLevel() {
        AtomicReference<Object> done = new AtomicReference<>();
        run(new GetUserKycLevelRequest(app, new GetUserKycLevelRequest.Listener() {
            public void onGetKycLevelError(Error error) { done.set(error); }
            public void onGetKycLevelSuccess(UserVerificationLevel level) { done.set(level); }
            public void onGetKycLevelFailed(Exception exception) { done.set(exception); }
        }), done, "KYC level");
    }

    /** The operator of the number as the buy screen's lookup gets it. */
    Operator operator(String fullNumber) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        JSONObject params = new JSONObject().put("mobile_number", fullNumber).put("type", 0);
        GetOperatorRequest request = new GetOperatorRequest(app, params);
        request.setListener(new GetOperatorRequest.Listener() {
            public void onGetOperatorSuccess(OperatorResponse response) { done.set(response.getOperator()); }
            public void onGetOperatorFailed(Exception e) { done.set(e); }
            public void onGetOperatorError(Error error) { done.set(error); }
        });
        run(request, done, "operator");
        // run has already failed on an Error or an Exception, so only an Operator reaches this
        // cast.
        return (Operator) done.get();
    }

    /** An Activity to call Activities.openX from, as the app's screens do. */
    Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the activity the caller's last startActivity named. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Compares class names, so a wrong screen fails naming both classes.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work the new activity posted during setup run before the activity is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** What a browser does with a link: GET it; returns the page. */
    static String open(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        int code = connection.getResponseCode();
        // For status 400 and above getInputStream throws, so the error stream is read instead and
        // its body is returned as the page.
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
