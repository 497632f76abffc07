/*
 * Shared setup for this package's tests. start() launches the app process online, and loggedIn
 * builds a registered, logged-in user whose email can be verified first. started drains the
 * activities launched since the last call and reports whether a given one was among them. enterPin
 * runs the app's own PIN request and blocks until it answers, failing the test unless it
 * succeeded.
 */
package com.seldavo.android.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.user.pin.VerifyPINRequest;
import com.seldavo.android.api.response.in_house_ads.AdsResponse;
import com.seldavo.android.database.entities.User;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user for this area's tests, and waiting for the app's AsyncTask requests. */
public final class MiscUser {
    /**
     * A fresh address from Session.newEmail for each user, so tests never share server accounts.
     */
    public final String email;
    /**
     * Set by loggedIn from the login result.
     */
    public User user;

    private MiscUser(String email) {
        this.email = email;
    }

    /** Host.start: a fresh process, online. */
    public static Application start() throws Exception {
        return Host.start();
    }

    /** Whether a screen of this class was started since the last look (others are passed over). */
    public static boolean started(Class<? extends Activity> screen) {
        // Every pending started intent is consumed, so a later call sees only screens started
        // after this one; intents without a component never match.
        boolean seen = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The OR keeps a match true while the loop goes on draining the rest of the queue.
            seen |= intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
        }
        return seen;
    }

    /** Registers through the backend, optionally opens the emailed link, logs in and saves a PIN. */
    public static MiscUser loggedIn(Context context, boolean emailVerified) throws Exception {
        MiscUser u = new MiscUser(Session.newEmail());
        Session.register(context, u.email);
        // Opening the emailed link before logging in gives the server's verified state, which the
        // KYC tests read as level 1.
        if (emailVerified) Session.openLink(Backend.get().emailVerificationLink(u.email));
        u.user = Session.logIn(context, u.email);
        return u;
    }

    /** Enters the PIN as PinActivity sends it when the user comes back after the session idled. */
    public static void enterPin(Context context) {
        // Holds TRUE on success, the error message on a server error, or the exception on failure,
        // so the final assertEquals shows which one came.
        AtomicReference<Object> result = new AtomicReference<>();
        VerifyPINRequest verify = new VerifyPINRequest(context, Session.PIN);
        verify.setListener(new VerifyPINRequest.Listener() {
            public void onVerifyPINSuccess(AdsResponse response) { result.set(Boolean.TRUE); }
            public void onVerifyPINError(Error error) { result.set(error.getMessage()); }
            public void onVerifyPINFailed(Exception exception) { result.set(exception); }
        });
        // The request runs asynchronously, hence the wait on the result before the assertion.
        verify.execute();
        Session.await("PIN verified", () -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
    }
}
