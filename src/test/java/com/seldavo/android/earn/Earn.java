/*
 * Shared helpers for the earn tests: signing up a fresh user and logging in, and waiting for
 * conditions that depend on background requests. Both waitFor forms call Session.await and then
 * idle the main looper once more. That way, callbacks posted by the last finished request have run
 * before the caller asserts.
 */
package com.seldavo.android.earn;

import android.content.Context;

import com.seldavo.android.Session;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test support for the earn area: a logged-in user and waiting for the app's requests. */
final class Earn {
    private Earn() {
    }

    /** Idles the main looper until the condition holds (requests run on AsyncTask threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        // A frame time of 0 means the clock is not advanced between rounds.
        waitFor(what, 0, condition);
    }

    /** Also lets frameMillis of the clock pass each round, so layout passes (frames) run. */
    static void waitFor(String what, long frameMillis, BooleanSupplier condition) {
        Session.await(what, frameMillis, condition);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers a fresh user (with the given referral code, may be null) and logs in. Returns the
     * email.
     */
    static String signUp(Context context, String referralCode) {
        // A new email on each call keeps repeated sign-ups in one JVM from colliding on the
        // server.
        String email = Session.newEmail();
        Session.register(context, Session.form(email), referralCode);
        Session.logIn(context, email);
        return email;
    }
}
