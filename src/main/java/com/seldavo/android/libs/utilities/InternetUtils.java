/*
 * One static check of the active network. API 23 and later use network capabilities; older
 * versions use NetworkInfo.
 */
package com.seldavo.android.libs.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network state, as the no-internet gate and the screens that fetch data read it.
 */
public class InternetUtils {

    /**
     * True when the device has an active network that can reach the internet. No connectivity
     * service, or no active network, gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getActiveNetwork is null when there is no default network.
            // getNetworkCapabilities(null) then returns null, so the result below is false.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Only the INTERNET capability is checked; VALIDATED is not required.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
