/*
 * Static entry point for a host app that talks to a separate client app named by
 * clientPackageName. init must run first. It stores the application context and package name in
 * static fields that the other methods read, and sets up the bridge storage, event and messaging
 * helpers. It also registers a responder for request code 2000 and handlers for three client
 * events, which keep the cached UserProfile and the optional ClientEventListener up to date.
 * Outgoing calls first try enableBridgeComponents. Activation is then sent as a request with a
 * response callback, while deactivation and profile sync are one-way event posts.
 */
package com.zenvitec.buzzscreen.extension;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvitec.buzzscreen.bridge.DataStorage;
import com.zenvitec.buzzscreen.bridge.EventHandler;
import com.zenvitec.buzzscreen.bridge.MsgRequestHandler;
import com.zenvitec.buzzscreen.bridge.MsgSender;
import com.zenvitec.buzzscreen.bridge.Request;

import unnamed.InstallWatcher;
import unnamed.PackageUtils;

/**
 * All members are static, so the fields below act as process-wide state set by init and the
 * setters.
 */
public class BuzzScreenHost {

    /**
     * Reported through OnRequestActivateResponseListener.onError. UNKNOWN_ERROR covers both a
     * failed request and a response with neither activation flag set.
     */
    public enum RequestActivationError {
        CLIENT_APP_NOT_INSTALLED,
        CLIENT_NOT_SUPPORTED_VERSION,
        NOT_ENOUGH_USER_INFO,
        UNKNOWN_ERROR
    }

    /**
     * Set only by init. The methods that use it directly need init to have run first.
     */
    public static Context appContext;
    /**
     * Null until setLockScreenAppSignature receives a non-empty string. While it is null,
     * enableBridgeComponents returns without enabling anything.
     */
    public static Signature lockScreenAppSignature;
    public static String clientPackageName;
    /**
     * Optional override for the store URL used by openMarketPage. Null or empty falls back to a
     * market URI built from clientPackageName.
     */
    public static String clientMarketLink;
    public static UserProfile userProfile;
    /**
     * May stay null; every event handler registered in init checks for null before calling it.
     */
    public static ClientEventListener clientEventListener;

    public static Context getContext() { return appContext; }
    public static String getClientPackageName() { return clientPackageName; }
    public static UserProfile getUserProfile() { return userProfile; }

    /**
     * Returns the same object as getUserProfile; the responder and event handlers in init go
     * through this accessor.
     */
    public static UserProfile getCurrentUserProfile() {
        return userProfile;
    }

    public static ClientEventListener getClientEventListener() {
        return clientEventListener;
    }

    /**
     * Fired from the event handlers registered in init when the client posts a profile sync,
     * activation or deactivation event.
     */
    public interface ClientEventListener {
        void onUserProfileUpdated(UserProfile userProfile);
        void onActivated();
        void onDeactivated();
    }

    /**
     * Each early check in requestActivation and each branch of its response callback ends in a
     * single call on this listener.
     */
    public interface OnRequestActivateResponseListener {
        void onActivated();
        void onAlreadyActivated();
        void onError(RequestActivationError error);
    }

    /**
     * Order matters. clientPackageName is assigned before enableBridgeComponents, which reads the
     * static field. appContext is assigned before the UserProfile and the bridge helpers are built
     * from it.
     */
    public static void init(Application application, String clientPackageName) {
        Log.d("BuzzScreenHost", "init");
        BuzzScreenHost.appContext = application;
        BuzzScreenHost.clientPackageName = clientPackageName;

        // Does nothing if lockScreenAppSignature is still null at this point. The later calls in
        // requestActivation, deactivateClient and syncUserProfile try again.
        enableBridgeComponents(application);
        BuzzScreenHost.userProfile = new UserProfile(appContext);

        DataStorage.init(appContext, clientPackageName);
        EventHandler.init(appContext, clientPackageName);
        MsgSender.init(appContext, clientPackageName);

        // Once the client package finishes installing, the bridge is enabled and request 1001 is
        // sent with no data and no response listener. If the client is already installed, only a
        // log line is written.
        InstallWatcher.watch(appContext, clientPackageName,
                new InstallWatcher.OnInstallListener() {
                    @Override
                    public void onAlreadyInstalled() {
                        Log.d("BuzzScreenHost", "onAlreadyInstalled");
                    }

                    @Override
                    public void onInstallFinished() {
                        Log.d("BuzzScreenHost", "onInstallFinished");
                        BuzzScreenHost.enableBridgeComponents(BuzzScreenHost.getContext());
                        MsgSender sender = new MsgSender(BuzzScreenHost.getContext(), BuzzScreenHost.getClientPackageName());
                        sender.send(new Request(1001, null, null));
                    }
                });

        // Answers request code 2000 with the current profile serialized under KEY_USER_PROFILE.
        MsgRequestHandler.addResponder(2000, new MsgRequestHandler.Responder() {
            @Override
            public Bundle respond(Bundle data) {
                Log.d("BuzzScreenHost", "respond to request:MESSENGER_REQUEST_CODE_CHECK_CONDITION");
                Bundle resData = new Bundle();
                resData.putBundle("KEY_USER_PROFILE", BuzzScreenHost.getCurrentUserProfile().toBundle());
                return resData;
            }
        });

        // applyBundle writes only the keys present with non-null values into the preference store,
        // and the listener then receives the updated profile.
        EventHandler.addOnEventListener("EVENT_SYNC_USER_PROFILE", new EventHandler.OnEventListener() {
            @Override
            public void onEvent(Bundle data) {
                Log.d("BuzzScreenHost", "onEvent - EVENT_SYNC_USER_PROFILE");
                BuzzScreenHost.getCurrentUserProfile().applyBundle(data.getBundle("KEY_USER_PROFILE"));
                if (getClientEventListener() != null) {
                    getClientEventListener().onUserProfileUpdated(getCurrentUserProfile());
                }
            }
        });

        // The activation and deactivation handlers ignore the event data and only forward to the
        // listener when one is set.
        EventHandler.addOnEventListener("EVENT_CLIENT_ACTIVATED", new EventHandler.OnEventListener() {
            @Override
            public void onEvent(Bundle data) {
                Log.d("BuzzScreenHost", "onEvent - EVENT_CLIENT_ACTIVATED");
                if (getClientEventListener() != null) {
                    getClientEventListener().onActivated();
                }
            }
        });

        EventHandler.addOnEventListener("EVENT_CLIENT_DEACTIVATED", new EventHandler.OnEventListener() {
            @Override
            public void onEvent(Bundle data) {
                Log.d("BuzzScreenHost", "onEvent - EVENT_CLIENT_DEACTIVATED");
                if (getClientEventListener() != null) {
                    getClientEventListener().onDeactivated();
                }
            }
        });
    }

    public static void setClientMarketLink(String marketLink) {
        clientMarketLink = marketLink;
    }

    public static void setClientEventListener(ClientEventListener listener) {
        clientEventListener = listener;
    }

    /**
     * Null or empty input is logged and ignored, which leaves any earlier signature in place.
     * Otherwise the string goes to the platform Signature constructor, which takes the hex-encoded
     * certificate.
     */
    public static void setLockScreenAppSignature(String signatureString) {
        if (TextUtils.isEmpty(signatureString)) {
            Log.e("BuzzScreenHost", "[PLEASE FIX] lockScreenAppSignature can not be empty.");
            return;
        }

        lockScreenAppSignature = new Signature(signatureString);
    }

    /**
     * The checks run in order: client installed, signature configured, bridge not already enabled
     * for this app's own package, then the client's signing certificates are read. Each failing
     * check logs and returns. If no certificate matches, nothing is enabled and no success line is
     * logged.
     */
    public static void enableBridgeComponents(Context context) {
        Log.d("BuzzScreenHost", "enableBridgeComponents");
        boolean installed = PackageUtils.isPackageInstalled(context, clientPackageName);
        if (!installed) {
            Log.d("BuzzScreenHost", "enableBridgeComponents : L app not installed");
            return;
        }

        if (lockScreenAppSignature == null) {
            Log.d("BuzzScreenHost", "enableBridgeComponents : L app signature not exists");
            return;
        }

        try {
            PackageManager pm = context.getPackageManager();

            boolean enabled = PackageUtils.isBridgeEnabled(pm, context.getPackageName());
            if (enabled) {
                Log.d("BuzzScreenHost", "enableBridgeComponents : already enabled");
                return;
            }

            // GET_SIGNATURES fills packageInfo.signatures. If the client disappears between the
            // install check and this call, the NameNotFoundException is caught below.
            PackageInfo packageInfo = pm.getPackageInfo(
                    clientPackageName,
                    PackageManager.GET_SIGNATURES);

            // Bridge components are only enabled when the client app is signed with the expected signature
            if (packageInfo.signatures != null) {
                for (Signature signature : packageInfo.signatures) {
                    // Signature.equals compares the raw certificate bytes, so one matching
                    // certificate among several is enough to enable all three components.
                    if (lockScreenAppSignature.equals(signature)) {
                        PackageUtils.enableComponent(context, "com.zenvitec.buzzscreen.bridge.MessengerService");
                        PackageUtils.enableComponent(context, "com.zenvitec.buzzscreen.bridge.EventReceiver");
                        PackageUtils.enableComponent(context, "com.zenvitec.buzzscreen.bridge.DataProvider");
                        Log.d("BuzzScreenHost", "enableBridgeComponents : enabled");
                        return;
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; callers get no return value or exception telling them
            // that enabling did not happen.
            Log.d("BuzzScreenHost", "enableBridgeComponents : component name not found");
            e.printStackTrace();
        }
    }

    /**
     * When the package has no launch intent, for example because it is not installed, the user is
     * sent to the store page instead.
     */
    public static void launchClient() {
        PackageManager pm = appContext.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(clientPackageName);
        if (launchIntent != null) {
            Log.d("BuzzScreenHost", "requestActivationWithLaunch - launch L");
            // NEW_TASK is needed because appContext is the application context, not an activity;
            // CLEAR_TASK replaces any existing task of the client.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(launchIntent);
            return;
        }

        Log.d("BuzzScreenHost", "requestActivationWithLaunch - market");
        openMarketPage();
    }

    /**
     * If no installed app handles the market or custom link, ActivityNotFoundException switches to
     * a web store page built from clientPackageName.
     */
    public static void openMarketPage() {
        try {
            String url = "market://details?id=" + BuzzScreenHost.clientPackageName;
            if (!TextUtils.isEmpty(clientMarketLink)) {
                url = clientMarketLink;
            }
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(appStoreIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + clientPackageName));
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(webIntent);
        }
    }

    public static boolean isClientInstalled() {
        return PackageUtils.isPackageInstalled(appContext, clientPackageName);
    }

    public static boolean isClientVersionCompatible() {
        return PackageUtils.hasCompatibleVersion(appContext, clientPackageName, "com.zenvitec.buzzscreen.sdk.host_client");
    }

    /**
     * Boolean.valueOf returns true only for "true", ignoring case, so a missing stored value
     * (null) reads as not activated.
     */
    public static boolean isClientActivated() {
        DataStorage ds = new DataStorage(appContext);
        return Boolean.valueOf(ds.get("ds_local_sync_CLIENT_ACTIVATED"));
    }

    /**
     * Defaults to an unencrypted request.
     */
    public static void requestActivation(OnRequestActivateResponseListener listener) {
        requestActivation(listener, false);
    }


    /**
     * The checks run before anything is sent, and the first failure decides the error. For
     * example, with an empty user id and no client installed, the listener gets
     * NOT_ENOUGH_USER_INFO, because the user id is checked first.
     */
    public static void requestActivation(OnRequestActivateResponseListener listener, boolean encrypt) {
        Log.d("BuzzScreenHost", "requestActivation");
        // Enabling is attempted even when the checks below then fail.
        enableBridgeComponents(appContext);

        if (TextUtils.isEmpty(userProfile.getUserId())) {
            listener.onError(RequestActivationError.NOT_ENOUGH_USER_INFO);
            return;
        }

        if (!isClientInstalled()) {
            listener.onError(RequestActivationError.CLIENT_APP_NOT_INSTALLED);
            return;
        }

        if (!isClientVersionCompatible()) {
            listener.onError(RequestActivationError.CLIENT_NOT_SUPPORTED_VERSION);
            return;
        }

        Bundle data = new Bundle();
        data.putBundle("KEY_USER_PROFILE", userProfile.toBundle());

        MsgSender msgSender = new MsgSender(appContext, clientPackageName);
        // Request code 2001 carries the full profile bundle, and the callback turns the client's
        // answer into a listener call.
        Request req = new Request(2001, data, new Request.OnResponseListener() {
            @Override
            public void onFail(Request.FailReason reason) {
                Log.d("BuzzScreenHost", "onFail");
                listener.onError(RequestActivationError.UNKNOWN_ERROR);
            }

            @Override
            public void onResponse(Bundle data) {
                Log.d("BuzzScreenHost", "onResponse");
                // ALREADY_ACTIVATED is tested first, so a response carrying both flags reports
                // onAlreadyActivated. A response with neither flag is reported as UNKNOWN_ERROR.
                if (data.getBoolean("RESPONSE_CLIENT_ALREADY_ACTIVATED", false)) {
                    listener.onAlreadyActivated();
                }
                else if (data.getBoolean("RESPONSE_CLIENT_ACTIVATED", false)) {
                    listener.onActivated();
                }
                else {
                    listener.onError(RequestActivationError.UNKNOWN_ERROR);
                }
            }
        });

        msgSender.send(req, encrypt);
    }

    public static void requestDeactivation() {
        deactivateClient(false);
    }

    /**
     * Unlike requestDeactivation, logout first wipes the local profile preferences and then posts
     * the deactivation with clearData set to true.
     */
    public static void logout() {
        userProfile.clearStorage();
        deactivateClient(true);
    }

    /**
     * A one-way event post with no callback, so callers learn nothing about the outcome; the
     * clearData flag travels under KEY_CLEAR_DATA.
     */
    public static void deactivateClient(boolean clearData) {
        Log.d("BuzzScreenHost", "requestDeactivation");
        enableBridgeComponents(appContext);

        Bundle data = new Bundle();
        data.putBoolean("KEY_CLEAR_DATA", clearData);

        EventHandler eventHandler = new EventHandler(appContext, clientPackageName);
        eventHandler.post("EVENT_DEACTIVATE_CLIENT", data);
    }

    /**
     * encrypt is passed through to the event post. UserProfile.sync(true) arrives here as encrypt.
     */
    public static void syncUserProfile(boolean encrypt) {
        // Sends a snapshot of all seven profile fields, so the client receives the whole profile
        // even if only one setter was called before sync.
        enableBridgeComponents(appContext);

        Bundle data = new Bundle();
        data.putBundle("KEY_USER_PROFILE", userProfile.toBundle());

        EventHandler eventHandler = new EventHandler(appContext, clientPackageName);
        eventHandler.post("EVENT_SYNC_USER_PROFILE", data, encrypt);
    }
}
