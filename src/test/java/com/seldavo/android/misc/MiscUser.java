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
import com.seldavo.android.Session;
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
    public final String email;
    public User user;

    private MiscUser(String email) {
        this.email = email;
    }

    /** Host.start: a fresh process, online. */
    public static Application start() throws Exception {
        return Host.start();
    }

    public static void await(String what, BooleanSupplier condition) {
        Session.await(what, condition);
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
        MiscUser u = new MiscUser(Session.newEmail());
        Session.register(context, u.email);
        if (emailVerified) Session.openLink(Backend.get().emailVerificationLink(u.email));
        u.user = Session.logIn(context, u.email);
        return u;
    }

    /** Enters the PIN as PinActivity sends it when the user comes back after the session idled. */
    public static void enterPin(Context context) {
        AtomicReference<Object> result = new AtomicReference<>();
        VerifyPINRequest verify = new VerifyPINRequest(context, Session.PIN);
        verify.setListener(new VerifyPINRequest.Listener() {
            public void onVerifyPINSuccess(AdsResponse response) { result.set(Boolean.TRUE); }
            public void onVerifyPINError(Error error) { result.set(error.getMessage()); }
            public void onVerifyPINFailed(Exception exception) { result.set(exception); }
        });
        verify.execute();
        await("PIN verified", () -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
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
