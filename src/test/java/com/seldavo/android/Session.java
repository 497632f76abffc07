/*
 * Drives the app as a user would. register and logIn run the app's own requests against the
 * backend. Each one waits in await until its listener puts a result into an AtomicReference, and
 * fails the test on anything but the expected success. await is the shared engine: it idles the
 * main looper, checks the condition and sleeps, and after 20 seconds it fails with the latest
 * toast and dialog text. views walks only shown views, and the finding, reading and clicking
 * helpers all build on it.
 */
package com.seldavo.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.api.user.LoginRequest;
import com.seldavo.android.api.user.RegisterUserRequest;
import com.seldavo.android.api.user.pin.SavePINRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a registered user logged in through the app's own requests and stored as
 * LoginAuthenticationActivity.login stores it (the session keys land in Account through Request,
 * the user in UserManager), with its PIN saved as the PIN screen does; waiting for the requests'
 * AsyncTasks while the main looper runs; finding, reading and clicking what a screen shows.
 */
public final class Session {
    /**
     * Every registered user gets this password, so logIn can sign in with the email alone.
     */
    public static final String PASSWORD = "secret123";
    /**
     * The PIN that logIn saves for every user.
     */
    public static final String PIN = "1234";

    private Session() {
    }

    public static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Registers a fresh user, logs in, saves the PIN and stores the user; returns it. */
    public static User login(Context context) {
        return login(context, newEmail());
    }

    /**
     * register fails the test on any answer other than email_verification_sent, so the email
     * passed here should be one not yet registered.
     */
    public static User login(Context context, String email) {
        // A tall phone: lists show whole, without scrolling.
        RuntimeEnvironment.setQualifiers("+h2000dp");
        register(context, email);
        return logIn(context, email);
    }

    /**
     * Logs in through the app's own request (the session keys land in Account through Request),
     * stores the user as LoginAuthenticationActivity.login does and saves the PIN as the PIN
     * screen does; returns the stored user.
     */
    public static User logIn(Context context, String email) {
        // One reference serves both requests. A listener stores a User, Boolean, Error or
        // Exception, and await ends as soon as anything non-null is set.
        AtomicReference<Object> result = new AtomicReference<>();
        LoginRequest login = new LoginRequest(context, email, PASSWORD);
        login.setListener(new LoginRequest.Listener() {
            public void onLoginSuccess(User user) { result.set(user); }
            public void onLoginError(Error error) { result.set(error); }
            public void onLoginFailed(Exception exception) { result.set(exception); }
        });
        login.execute();
        await("login", () -> result.get() != null);
        // An Error or Exception fails the test with its toString, so the backend's rejection
        // appears in the failure message.
        if (!(result.get() instanceof User)) fail("login: " + result.get());
        ApplicationSharedPreference.getInstance(context).clearReferralCode();
        UserManager.insert((User) result.get());

        // The reference is reset so the PIN wait cannot end on the login's User that is still held
        // here.
        result.set(null);
        SavePINRequest pin = new SavePINRequest(context, PIN);
        pin.setListener(new SavePINRequest.Listener() {
            public void onSavePINSuccess() { result.set(Boolean.TRUE); }
            public void onSavePINError(Error error) { result.set(error); }
            public void onSavePINFailed(Exception exception) { result.set(exception); }
        });
        pin.execute();
        await("PIN saved", () -> result.get() != null);
        // The identity comparison works because the success listener sets the Boolean.TRUE
        // constant itself.
        if (result.get() != Boolean.TRUE) fail("save pin: " + result.get());
        // The user is read back from UserManager, marked as having a PIN and written again, and
        // that stored copy is what is returned.
        User user = UserManager.getUser();
        user.setPinSet(true);
        UserManager.update(user);
        return user;
    }

    /** The registration form as the registration screen fills it. */
    public static User form(String email) {
        User form = new User();
        form.setEmail(email);
        form.setPassword(PASSWORD);
        form.setFirstName("Ana");
        form.setLastName("Reyes");
        return form;
    }

    /**
     * Registers with the standard form and no referral code.
     */
    public static void register(Context context, String email) {
        register(context, form(email), null);
    }

    /** Registers an account through the app's registration request (nothing stored locally). */
    public static void register(Context context, User form, String referralCode) {
        AtomicReference<Object> result = new AtomicReference<>();
        CommonRegistrationParameters params = new CommonRegistrationParameters();
        params.setUser(form);
        params.setDeviceId(Device.getDeviceAndroidId(context));
        params.setReferralCode(referralCode);
        RegisterUserRequest register = new RegisterUserRequest(context, params);
        register.setListener(new RegisterUserRequest.Listener() {
            public void onRegisterUserSuccess(String action) { result.set(action); }
            public void onRegisterUserError(Error error) { result.set(error); }
            public void onRegisterUserFailed(Exception exception) { result.set(exception); }
        });
        register.execute();
        await("registration", () -> result.get() != null);
        // Only the exact action string email_verification_sent counts as success. Any other
        // action, Error or Exception fails the test.
        if (!"email_verification_sent".equals(result.get())) fail("register: " + result.get());
    }

    /** Opens a link as the user's browser would (the backend stand-in's pages only). */
    public static void openLink(String link) throws IOException {
        // Reading to the end means the whole response has arrived before this returns; an
        // unreachable link throws IOException.
        try (InputStream in = new URL(link).openStream()) {
            in.readAllBytes();
        }
    }

    /** Starts the screen from the intent its caller built and waits until it shows the view. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent, int shownId) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // wait begins.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        try {
            await(() -> shown(root, shownId) != null);
        } catch (AssertionError e) {
            throw new AssertionError(screen.getSimpleName() + " shows: " + text(root) + dialogText(), e);
        }
        return activity;
    }

    /** The intent of the next screen the activity started, checked against the expected class. */
    public static Intent next(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent it returns, so a second call sees the screen
        // started after this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        // Only the component's class is checked; extras are left for the caller to assert on the
        // returned intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The next screen of this class the app starts, passing over screens of other classes started
     * first; frameMillis of the clock pass each round of waiting.
     */
    public static Intent next(Class<? extends Activity> screen, long frameMillis) {
        AtomicReference<Intent> found = new AtomicReference<>();
        // Each round drains every intent started so far and stops at the first one of the wanted
        // class. Intents of other classes taken off along the way are dropped.
        await(screen.getSimpleName() + " started", frameMillis, () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found.set(intent);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * With a frame time of zero, each round only runs what is already due on the main looper.
     */
    public static Intent next(Class<? extends Activity> screen) {
        return next(screen, 0);
    }

    /** Clicks the shown view whose text is this (or its nearest clickable parent). */
    public static void clickText(View root, String text) {
        // The whole text must match exactly and only shown views count; the first match in tree
        // order wins.
        List<View> found = views(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertFalse("no view shows " + text, found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling the main looper runs what the click posted before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** The text of the newest dialog shown (popups are dialogs). */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed or never-shown dialog gives an empty string, so failure messages can include
        // this without a check.
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    /** Taps the positive button of the newest PopUp (an AlertDialog). */
    public static void clickPositive() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the newest dialog is showing and holds this view (a popup rather than the loader). */
    public static boolean dialogShows(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    /** Clicks a view of the newest dialog by id. */
    public static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Without a label, a timeout reports only that a condition was awaited.
     */
    public static void await(BooleanSupplier condition) {
        await("condition", 0, condition);
    }

    public static void await(String what, BooleanSupplier condition) {
        await(what, 0, condition);
    }

    /**
     * Runs the main looper until the condition holds (requests run on AsyncTask threads), letting
     * frameMillis of the clock pass each round so that layout passes (frames) run.
     */
    public static void await(String what, long frameMillis, BooleanSupplier condition) {
        // The 20-second limit is wall-clock time, separate from the Robolectric clock that
        // frameMillis advances.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // The looper is idled before the first check, so pending main-thread work runs even
            // when the condition already holds.
            ShadowLooper.idleMainLooper(frameMillis, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; toast: " + ShadowToast.getTextOfLatestToast()
                        + "; dialog: " + dialogText());
            }
            try {
                // The sleep gives AsyncTask threads real time to finish between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Every shown view under root that matches. */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root, match, out);
        return out;
    }

    private static void collect(View view, Predicate<View> match, List<View> out) {
        // A hidden view cuts off its whole subtree, because its children are not shown either.
        if (!view.isShown()) return;
        if (match.test(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first with each parent before its children, so the first match is
            // the one earliest in the tree.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), match, out);
        }
    }

    /** The first shown view with this id, or null. */
    public static View shown(View root, int id) {
        List<View> found = views(root, v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown text views' texts joined, to assert on what a screen shows. */
    public static String text(View root) {
        StringBuilder sb = new StringBuilder();
        // Each text ends with a newline, e.g. views showing Hi and Ok give "Hi\nOk\n".
        for (View v : views(root, v -> v instanceof TextView)) sb.append(((TextView) v).getText()).append('\n');
        return sb.toString();
    }
}
