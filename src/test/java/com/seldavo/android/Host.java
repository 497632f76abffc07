package com.seldavo.android;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does for the app and Robolectric leaves out: the manifest's enabled content
 * providers (the Firebase and Facebook SDKs initialise through theirs) are created at start.
 * Also starts the backend stand-in and points the app at it.
 */
public final class Host {
    private Host() {
    }

    @SuppressWarnings("unchecked")
    public static Application start() throws Exception {
        Backend.get();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                if (provider.enabled) {
                    Robolectric.setupContentProvider(
                            (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            }
        }
        return app;
    }
}
