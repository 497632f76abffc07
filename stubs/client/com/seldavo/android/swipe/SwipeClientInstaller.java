package com.seldavo.android.swipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.zenvitec.buzzscreen.bridge.MessengerService;

import org.robolectric.Robolectric;

/**
 * STAND-IN for the device's side of installing the lock-screen client app, under Robolectric,
 * where the host and the SwipeClient stand-in share one process: it registers the client package
 * with its signing certificate and meta-data in the package manager, declares the client's
 * provider, receiver and MessengerService, sends the system's PACKAGE_ADDED broadcast, and then
 * lets the client bind the host's real MessengerService only if the host enabled it. The host's
 * own checks (signature, enabled components, version) run unchanged.
 */
public class SwipeClientInstaller {

    /**
     * Installs the stand-in signed with its own certificate (the one the host expects).
     */
    public static SwipeClient install(Application application) {
        return install(application, SwipeClient.SIGNING_CERTIFICATE);
    }

    /**
     * Installs the stand-in signed with the given certificate (hex DER).
     */
    public static SwipeClient install(Application application, String signingCertificate) {
        String hostPackage = application.getPackageName();
        SwipeClient client = new SwipeClient(application, hostPackage);

        // The package, its certificate and the meta-data the host reads.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = SwipeClient.PACKAGE_NAME;
        packageInfo.versionName = "stand-in";
        packageInfo.signatures = new Signature[] {new Signature(signingCertificate)};
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = SwipeClient.PACKAGE_NAME;
        applicationInfo.enabled = true;
        applicationInfo.metaData = new Bundle();
        applicationInfo.metaData.putInt(SwipeClient.META_HOST_CLIENT, 1);
        applicationInfo.metaData.putBoolean(SwipeClient.META_ENCRYPTION, true);
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);

        // Its DataProvider.
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = SwipeClient.PACKAGE_NAME + "." + SwipeClient.PROVIDER_NAME;
        providerInfo.packageName = SwipeClient.PACKAGE_NAME;
        providerInfo.name = SwipeClientDataProvider.class.getName();
        providerInfo.exported = true;
        Robolectric.buildContentProvider(SwipeClientDataProvider.class).create(providerInfo);

        // Its EventReceiver.
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(client.getEventReceiver(), SwipeClient.getEventFilter(), Context.RECEIVER_EXPORTED);
        } else {
            application.registerReceiver(client.getEventReceiver(), SwipeClient.getEventFilter());
        }

        // Its MessengerService, as the host binds it.
        ComponentName clientService = new ComponentName(SwipeClient.PACKAGE_NAME, SwipeClient.MESSENGER_SERVICE);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(clientService), clientService, client.getMessengerBinder());

        // The system announces the new package; the host's InstallWatcher runs its checks now.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", SwipeClient.PACKAGE_NAME, null));
        application.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();

        // The host's MessengerService, as the client binds it: a real instance of the service while
        // the host has the component enabled, and unbindable (as on a device) while it is disabled.
        ComponentName hostService = new ComponentName(hostPackage, MessengerService.class.getName());
        Intent hostIntent = new Intent().setComponent(hostService);
        if (application.getPackageManager().getComponentEnabledSetting(hostService)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            MessengerService service = Robolectric.buildService(MessengerService.class, hostIntent).create().get();
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                    hostIntent, hostService, service.onBind(hostIntent));
        } else {
            shadowOf(application).declareComponentUnbindable(hostService);
        }

        return client;
    }
}
