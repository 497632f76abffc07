/*
 * Reports to a listener when a named package is present now and each time it is installed later.
 * watch checks the package first and calls onAlreadyInstalled at once if it is present. It then
 * registers a receiver for package-added broadcasts on the application context and filters them by
 * package name. Both callbacks can fire for one package: the first when it is already installed,
 * the second on a later reinstall.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

/**
 * Tells when a package is, or becomes, installed. watch reports onAlreadyInstalled at once when the
 * package is present, and keeps listening for the rest of the process, so every later install
 * (first install, or a reinstall after removal) reports onInstallFinished.
 */
public class InstallWatcher {
    public static final String TAG = InstallWatcher.class.getSimpleName();

    /**
     * Both methods are called on the main thread; onAlreadyInstalled is called synchronously from
     * inside watch.
     */
    public interface OnInstallListener {
        void onAlreadyInstalled();

        void onInstallFinished();
    }

    public static void watch(Context context, final String packageName, final OnInstallListener listener) {
        // The receiver stays registered for the life of the process, so it is tied to the
        // application context rather than to a shorter-lived one.
        final Context appContext = context.getApplicationContext();

        if (PackageUtils.isPackageInstalled(appContext, packageName)) {
            listener.onAlreadyInstalled();
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                // For a package URI the scheme-specific part is the package name, so
                // "package:com.example.app" matches only "com.example.app".
                if (data == null || !packageName.equals(data.getSchemeSpecificPart())) {
                    return;
                }
                Log.d(TAG, "installed: " + packageName);
                listener.onInstallFinished();
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        // Package broadcasts come from the system, so the receiver needs no export.
        if (Build.VERSION.SDK_INT >= 33) {
            // The export flag argument exists from API 33; older versions take the two-argument
            // form.
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }
}
