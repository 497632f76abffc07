/*
 * Package and component helpers for the bridge: whether a package exists, whether all bridge
 * components of a package are switched on, switching one of this app's components on, and reading
 * integer meta-data to compare protocol versions. Every lookup of a missing package ends in false,
 * null or a default rather than an exception.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Package and component checks for the bridge.
 */
public class PackageUtils {
    public static final String TAG = PackageUtils.class.getSimpleName();

    /**
     * The components BuzzScreenHost enables once the client passes the signature check.
     */
    public static final String[] BRIDGE_COMPONENTS = new String[] {
            "com.zenvitec.buzzscreen.bridge.MessengerService",
            "com.zenvitec.buzzscreen.bridge.EventReceiver",
            "com.zenvitec.buzzscreen.bridge.DataProvider"
    };

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or name counts as not installed instead of throwing.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when every bridge component of packageName has been enabled at run time; the
     * manifest declares them disabled, so the default state counts as off.
     */
    public static boolean isBridgeEnabled(PackageManager pm, String packageName) {
        // Fails fast: the first component that is not switched on ends the check, so all three
        // must be enabled.
        for (String className : BRIDGE_COMPONENTS) {
            int state;
            try {
                state = pm.getComponentEnabledSetting(new ComponentName(packageName, className));
            } catch (IllegalArgumentException e) {
                // The component is not declared in the manifest.
                return false;
            }
            // COMPONENT_ENABLED_STATE_DEFAULT fails here as well, so a component left at its
            // manifest state counts as off.
            if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return false;
            }
        }
        return true;
    }

    public static void enableComponent(Context context, String className) {
        try {
            // DONT_KILL_APP keeps this app's process running while the component state changes.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, className),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "enableComponent failed: " + className, e);
        }
    }

    /**
     * The peer declares the bridge protocol version it implements as an integer meta-data under
     * metaKey. It is compatible when that version is at least the one this app declares under the
     * same key (1 when this app declares none). A peer that declares nothing is not compatible.
     */
    public static boolean hasCompatibleVersion(Context context, String packageName, String metaKey) {
        // Example: peer declares 2 and this app 1, so 2 > 0 and 2 >= 1 give true. Peer declares
        // nothing, so it reads 0 and the result is false. Peer 1 against this app 2 gives false.
        int peerVersion = getMetaDataInt(context, packageName, metaKey, 0);
        int ownVersion = getMetaDataInt(context, context.getPackageName(), metaKey, 1);
        return peerVersion > 0 && peerVersion >= ownVersion;
    }

    public static int getMetaDataInt(Context context, String packageName, String metaKey, int defaultValue) {
        Bundle metaData = getMetaData(context, packageName);
        if (metaData == null || !metaData.containsKey(metaKey)) {
            return defaultValue;
        }
        Object value = metaData.get(metaKey);
        // An integer written in the manifest meta-data arrives as Integer.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // A value declared as text, such as "3", is parsed; text that is not a number gives the
        // default.
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        // Any other type, such as a float or boolean, gives the default.
        return defaultValue;
    }

    public static Bundle getMetaData(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null when the package declares no meta-data at all, which callers treat
            // like a missing key.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
