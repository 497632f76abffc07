package com.seldavo.android.earn;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.api.user.LoginRequest;
import com.seldavo.android.api.user.RegisterUserRequest;
import com.seldavo.android.api.user.pin.SavePINRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Device;

import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Test support for the earn area: a logged-in user and waiting for the app's requests. */
final class Earn {
    private Earn() {
    }

    /** Idles the main looper until the condition holds (requests run on AsyncTask threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 0, condition);
    }

    /** Also lets frameMillis of the clock pass each round, so layout passes (frames) run. */
    static void waitFor(String what, long frameMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(frameMillis, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static final String PASSWORD = "secret123";

    /**
     * Registers a fresh user (with the given referral code, may be null) and logs in. Returns the
     * email.
     */
    static String signUp(Context context, String referralCode) {
        String email = "earn-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String password = PASSWORD;
        User newUser = new User();
        newUser.setEmail(email);
        newUser.setPassword(password);
        newUser.setFirstName("Ann");
        newUser.setLastName("Earner");
        CommonRegistrationParameters parameters = new CommonRegistrationParameters();
        parameters.setUser(newUser);
        parameters.setDeviceId(Device.getDeviceAndroidId(context));
        parameters.setReferralCode(referralCode);

        AtomicReference<Object> result = new AtomicReference<>();
        RegisterUserRequest register = new RegisterUserRequest(context, parameters);
        register.setListener(new RegisterUserRequest.Listener() {
            public void onRegisterUserSuccess(String action) { result.set(action); }
            public void onRegisterUserError(Error error) { result.set(error); }
            public void onRegisterUserFailed(Exception exception) { result.set(exception); }
        });
        register.execute();
        waitFor("register", () -> result.get() != null);
        check(result.get() instanceof String, "register", result.get());
        logIn(context, email);
        return email;
    }

    /**
     * Logs in, stores the user the way LoginAuthenticationActivity.login does, and sets the PIN as
     * the PIN screen does after a login.
     */
    static void logIn(Context context, String email) {
        AtomicReference<Object> result = new AtomicReference<>();
        LoginRequest login = new LoginRequest(context, email, PASSWORD);
        login.setListener(new LoginRequest.Listener() {
            public void onLoginSuccess(User user) { result.set(user); }
            public void onLoginError(Error error) { result.set(error); }
            public void onLoginFailed(Exception exception) { result.set(exception); }
        });
        login.execute();
        waitFor("login", () -> result.get() != null);
        check(result.get() instanceof User, "login", result.get());
        UserManager.insert((User) result.get());

        result.set(null);
        SavePINRequest pin = new SavePINRequest(context, "1234");
        pin.setListener(new SavePINRequest.Listener() {
            public void onSavePINSuccess() { result.set(Boolean.TRUE); }
            public void onSavePINError(Error error) { result.set(error); }
            public void onSavePINFailed(Exception exception) { result.set(exception); }
        });
        pin.execute();
        waitFor("pin", () -> result.get() != null);
        check(Boolean.TRUE.equals(result.get()), "pin", result.get());
    }

    private static void check(boolean ok, String step, Object result) {
        if (!ok) {
            fail(step + ": " + (result instanceof Error ? ((Error) result).getMessage() : result));
        }
    }
}
