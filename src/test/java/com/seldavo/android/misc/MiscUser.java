package com.seldavo.android.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.api.user.LoginRequest;
import com.seldavo.android.api.user.RegisterUserRequest;
import com.seldavo.android.api.user.pin.SavePINRequest;
import com.seldavo.android.api.user.pin.VerifyPINRequest;
import com.seldavo.android.api.response.in_house_ads.AdsResponse;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.AppCache;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.shared_pref.BuzzScreenSharedPref;
import com.seldavo.android.libs.shared_pref.SecuredSharedPreference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user for this area's tests, and waiting for the app's AsyncTask requests. */
public final class MiscUser {
    public static final String PASSWORD = "Secret123", PIN = "1357";

    public final String email;
    public User user;

    private MiscUser(String email) {
        this.email = email;
    }

    /** Host.start: a fresh process, online. */
    public static Application start() throws Exception {
        return Host.start();
    }

    /** Loops the main looper until the condition holds (requests run on AsyncTask threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + "; dialog: " + dialogText());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The next screen of this class the app starts, passing over others started first (the root
     * gate: RootBeer finds the build machine's su binary, and its screen is started beside ours).
     */
    public static Intent next(Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        await(screen.getSimpleName() + " started", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found.set(intent);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Whether a screen of this class was started since the last look (others are passed over). */
    public static boolean started(Class<? extends Activity> screen) {
        boolean seen = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            seen |= intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
        }
        return seen;
    }

    /** Registers through the backend, optionally opens the emailed link, logs in and saves a PIN. */
    public static MiscUser loggedIn(Context context, boolean emailVerified) throws Exception {
        MiscUser u = new MiscUser("misc-" + UUID.randomUUID().toString().substring(0, 12) + "@example.com");
        User form = new User();
        form.setEmail(u.email);
        form.setPassword(PASSWORD);
        form.setFirstName("Ana");
        form.setLastName("Cruz");
        CommonRegistrationParameters params = new CommonRegistrationParameters();
        params.setUser(form);
        params.setDeviceId(Device.getDeviceAndroidId(context));
        AtomicReference<Object> registered = new AtomicReference<>();
        RegisterUserRequest register = new RegisterUserRequest(context, params);
        register.setListener(new RegisterUserRequest.Listener() {
            public void onRegisterUserSuccess(String action) { registered.set(action); }
            public void onRegisterUserError(Error error) { registered.set(error); }
            public void onRegisterUserFailed(Exception exception) { registered.set(exception); }
        });
        register.execute();
        await("registration", () -> registered.get() != null);
        assertEquals("email_verification_sent", registered.get());
        if (emailVerified) openLink(Backend.get().emailVerificationLink(u.email));

        // What LoginActivity does with a login: the request stores the session and ids, then
        // LoginAuthenticationActivity.login saves the user.
        AtomicReference<Object> login = new AtomicReference<>();
        LoginRequest request = new LoginRequest(context, u.email, PASSWORD);
        request.setListener(new LoginRequest.Listener() {
            public void onLoginSuccess(User user) {
                if (!Account.getInstance(context).getAuthentication().isEmpty()) {
                    ApplicationSharedPreference.getInstance(context).clearReferralCode();
                    UserManager.insert(user);
                }
                login.set(user);
            }
            public void onLoginError(Error error) { login.set(error); }
            public void onLoginFailed(Exception exception) { login.set(exception); }
        });
        request.execute();
        await("login", () -> login.get() != null);
        assertNotNull("not logged in: " + login.get(), UserManager.getUser());

        // What PinActivity does when the new PIN is saved.
        AtomicReference<Object> pin = new AtomicReference<>();
        SavePINRequest save = new SavePINRequest(context, PIN);
        save.setListener(new SavePINRequest.Listener() {
            public void onSavePINSuccess() { pin.set(Boolean.TRUE); }
            public void onSavePINError(Error error) { pin.set(error); }
            public void onSavePINFailed(Exception exception) { pin.set(exception); }
        });
        save.execute();
        await("PIN saved", () -> pin.get() != null);
        assertEquals(Boolean.TRUE, pin.get());
        User user = UserManager.getUser();
        user.setPinSet(true);
        UserManager.update(user);
        u.user = user;
        return u;
    }

    /** Enters the PIN as PinActivity sends it when the user comes back after the session idled. */
    public static void enterPin(Context context) {
        AtomicReference<Object> result = new AtomicReference<>();
        VerifyPINRequest verify = new VerifyPINRequest(context, PIN);
        verify.setListener(new VerifyPINRequest.Listener() {
            public void onVerifyPINSuccess(AdsResponse response) { result.set(Boolean.TRUE); }
            public void onVerifyPINError(Error error) { result.set(error.getMessage()); }
            public void onVerifyPINFailed(Exception exception) { result.set(exception); }
        });
        verify.execute();
        await("PIN verified", () -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
    }

    /** Opens a link as the user's browser would (the backend stand-in's pages only). */
    public static void openLink(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            in.readAllBytes();
        }
    }

    /** The text of every shown TextView under the view, joined by newlines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The text of the newest dialog, or "" when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
