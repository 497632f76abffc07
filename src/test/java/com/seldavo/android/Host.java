/*
 * Prepares each test's app the way a fresh process would find it. start first waits out earlier
 * AsyncTask requests, then clears the app's static singletons and Unity's static state by
 * reflection, creates the manifest's enabled content providers and marks the device online.
 * Backend.get runs before all of this, so the backend server is up before any test code runs.
 * setOnline can be called again mid-test to switch connectivity, and each call replaces the active
 * network's capabilities wholesale.
 */
package com.seldavo.android;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Handler;

import com.seldavo.android.api.Account;
import com.seldavo.android.libs.AppCache;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.shared_pref.BuzzScreenSharedPref;
import com.seldavo.android.libs.shared_pref.SecuredSharedPreference;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does for the app and Robolectric leaves out: the manifest's enabled content
 * providers (the Firebase and Facebook SDKs initialise through theirs) are created at start.
 * The device is online. Also starts the backend stand-in and points the app at it.
 * What Robolectric keeps between tests and a new process would not is dropped: the app's
 * singletons, built over the previous test's context, Unity's started SDK, and the previous test's requests, whose
 * answers would otherwise reach this test's screens.
 */
public final class Host {
    private Host() {
    }

    /**
     * Call this before the test builds screens, since it nulls singletons they would hold. The
     * unchecked cast turns each provider's class name into a ContentProvider class, and a name
     * missing from the classpath makes Class.forName throw out of this method.
     */
    @SuppressWarnings("unchecked")
    public static Application start() throws Exception {
        // The returned server is not kept here; only its start-once side effect matters.
        Backend.get();
        // Earlier requests are waited out before the resets, so none of them is still running
        // while the singletons are cleared.
        settle();
        // Nulling these static instances drops objects the previous test built over its own
        // context.
        Account.instance = null;
        ApplicationSharedPreference.instance = null;
        SecuredSharedPreference.instance = null;
        BuzzScreenSharedPref.instance = null;
        CaptchaStorage.instance = null;
        AppCache.setIsPinOpen(false);
        // Unity's SDK keeps its started state in these private static booleans, and clearing both
        // drops the state the previous test left.
        for (String flag : new String[]{"initializing", "initialized"}) {
            Field field = UnityAds.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // Listeners added by earlier tests are removed from the same static set.
        Field unityListeners = UnityAds.class.getDeclaredField("listeners");
        unityListeners.setAccessible(true);
        ((Set<?>) unityListeners.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // A device without Google Play services: the Facebook SDK's advertising-id lookup gets no
        // binding rather than waiting on one that never connects.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // GET_PROVIDERS fills info.providers from the manifest; the field is null when the app
        // declares no providers, hence the check below.
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                if (provider.enabled) {
                    // Disabled providers are skipped as Android would skip them; each enabled one
                    // is created and attached under its manifest authority.
                    Robolectric.setupContentProvider(
                            (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            }
        }
        // Every test starts online; a test goes offline by calling setOnline(false) itself.
        setOnline(true);
        return app;
    }

    /** The device's connection: online has the internet capability, offline has none. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A fresh capabilities object starts empty, so offline means no capability at all, not
        // just the lack of internet.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // The capabilities are bound to whichever network is currently active, which is the
        // network the app's own connectivity checks look at.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Waits for the previous test's requests (AsyncTasks) to end and drops their answers. */
    private static void settle() throws Exception {
        // The cast holds because AsyncTask's shared pool is a ThreadPoolExecutor. The loop polls
        // every 20 ms until no task is running and none is queued.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // After 20 seconds the wait gives up with a warning instead of failing, so one stuck
        // request cannot block every later test.
        long end = System.currentTimeMillis() + 20_000;
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                System.err.println("Host: requests of an earlier test still running");
                break;
            }
            Thread.sleep(20);
        }
        // Finished requests post their results to AsyncTask's private main handler; dropping all
        // its callbacks and messages keeps those results from reaching this test's screens.
        Method mainHandler = AsyncTask.class.getDeclaredMethod("getMainHandler");
        mainHandler.setAccessible(true);
        ((Handler) mainHandler.invoke(null)).removeCallbacksAndMessages(null);
    }
}
