/*
 * Decides from package meta-data whether bridge traffic to a peer may be encrypted. Broadcasts
 * need only platform support plus the peer's opt-in. Messenger requests also need a session key
 * pair, and this app must not have opted out. A missing declaration counts as "no" for the peer
 * but as "yes" for this app.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Decides whether traffic to a peer app may be encrypted. A peer declares that it speaks the
 * encrypted protocol with the boolean application meta-data META_ENCRYPTION; this app can turn
 * encrypted requests off by declaring the same key as false.
 */
public class EncryptionGate {

    public static final String META_ENCRYPTION = "com.zenvitec.buzzscreen.sdk.encryption";

    /**
     * Broadcasts: this platform has the algorithms and the peer declares support.
     */
    public static boolean isSupported(Context context, String targetPackage) {
        // The peer's default is false, so a peer that declares nothing gets plain broadcasts.
        return SecureSession.isSupported() && declaresEncryption(context, targetPackage, false);
    }

    /**
     * Messenger requests: the session can be used, the peer declares support, and this app has not
     * turned encryption off.
     */
    public static boolean isEnabled(Context context, String targetPackage) {
        // isAvailable also creates the shared session's key pair on first use. This app's default
        // is true, so only an explicit false here turns encryption off.
        return SecureSession.isAvailable()
                && declaresEncryption(context, targetPackage, false)
                && declaresEncryption(context, context.getPackageName(), true);
    }

    /**
     * Returns defaultValue when the package is not installed, has no meta-data, or lacks the key.
     */
    public static boolean declaresEncryption(Context context, String packageName, boolean defaultValue) {
        Bundle metaData = PackageUtils.getMetaData(context, packageName);
        if (metaData == null || !metaData.containsKey(META_ENCRYPTION)) {
            return defaultValue;
        }
        // Bundle.getBoolean falls back to defaultValue when the key holds a non-boolean value,
        // such as a string "true".
        return metaData.getBoolean(META_ENCRYPTION, defaultValue);
    }
}
