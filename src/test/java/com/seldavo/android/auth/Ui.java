/*
 * Helpers that drive the app's screens the way a user would under Robolectric. Time moves only
 * when the main looper is idled, and idle, waitFor and next each advance it in 50 ms steps, so
 * posted work and finished requests land. open sets an activity up and idles once. Started
 * activities wait in the shadow application's queue, which clearStarted drains. session combines
 * register, logIn and the PIN request into a stored, logged-in user, and it drains that queue
 * last.
 */
package com.seldavo.android.auth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.activities.PinActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.user.pin.SavePINRequest;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.database.entities.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the auth tests do as a user does: wait for requests, follow started screens, read texts. */
public final class Ui {
    /**
     * The password every auth helper registers with, so logIn and session can sign in with it.
     */
    public static final String PASSWORD = "secret123";

    private Ui() {
    }

    /**
     * Host.start() plus what a new process gives the app and Robolectric's sandbox keeps between
     * tests: the app's singletons, built over the previous test's context and preferences.
     */
    public static void start() throws Exception {
        Host.start();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) a little, so delayed posts and finished requests land. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits as Session.await does, the clock running as idle() runs it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        Session.await(what, 50, condition);
    }

    /** The next screen of this class the app starts, the clock running as idle() runs it. */
    public static Intent next(Class<? extends Activity> screen) {
        return Session.next(screen, 50);
    }

    public static void clearStarted() {
        // getNextStartedActivity removes each intent it returns, so this empty loop drains the
        // queue until it reports null.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop
        }
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible. The idle after it
        // lets work posted during those steps run before callers inspect the screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** The login screen as the launcher opens it, with the storage permission the user grants. */
    public static LoginActivity loginScreen() {
        return loginScreen(launchIntent());
    }

    public static LoginActivity loginScreen(Intent launch) {
        // The permission is granted before the screen is built, so the screen already holds it
        // when it starts.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(LoginActivity.class, launch).get();
    }

    public static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Types the email and password on the login screen and taps Log in. */
    public static void logIn(LoginActivity login, String email, String password) {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        idle();
    }

    public static void typePin(PinActivity pin, String digits) {
        for (char c : digits.toCharArray()) {
            // Button ids are found by name, so digit '2' needs a view with the id btn_2. For a
            // missing name getIdentifier returns 0, and findViewById then yields null.
            int id = pin.getResources().getIdentifier("btn_" + c, "id", pin.getPackageName());
            pin.findViewById(id).performClick();
            idle();
        }
        // Together with the idle after the last digit, these give the screen four 50 ms steps, 200
        // ms of main-looper time, after the final tap.
        idle();
        idle();
        idle();
    }

    /** Registers an account through the app's own registration request. */
    public static void register(String email, String password) {
        User form = Session.form(email);
        form.setPassword(password);
        Session.register(app(), form, null);
    }

    /**
     * A logged-in account with its PIN chosen: registered, logged in through the login screen,
     * the PIN saved through the app's own request. Returns the home intent login built.
     */
    public static Intent session(String email, String pin) {
        register(email, PASSWORD);
        logIn(loginScreen(), email, PASSWORD);
        Intent home = next(MainHomeActivity.class);
        AtomicReference<String> result = new AtomicReference<>();
        // The PIN is saved with the app's request directly, not through PinActivity. The listener
        // records which of its three callbacks fired.
        SavePINRequest request = new SavePINRequest(app(), pin);
        request.setListener(new SavePINRequest.Listener() {
            @Override
            public void onSavePINSuccess() {
                result.set("saved");
            }

            @Override
            public void onSavePINError(Error error) {
                result.set("error " + error.getCode());
            }

            @Override
            public void onSavePINFailed(Exception exception) {
                result.set("failed " + exception);
            }
        });
        request.execute();
        waitFor("the PIN to be saved", () -> result.get() != null);
        // An error is recorded as "error" plus its code, and a failure as "failed" plus the
        // exception, so a mismatch here shows which of them came back.
        assertEquals("saved", result.get());
        User user = UserManager.getUser();
        // The local user's PIN flag is set by hand after the server saved the PIN, so screens
        // reading UserManager see the PIN as chosen.
        user.setPinSet(true);
        UserManager.update(user);
        // Drains whatever login started besides the home intent already taken. Tests calling next
        // after session then see only later starts.
        clearStarted();
        return home;
    }

    public static Intent pinIntent(boolean isSet) {
        return new Intent(app(), PinActivity.class).putExtra("is_pin_set", isSet);
    }
}
