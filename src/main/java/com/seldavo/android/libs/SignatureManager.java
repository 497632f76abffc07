/*
 * Computes a SHA-1 fingerprint of a package's first signing certificate as colon-separated
 * uppercase hex. get applies this to the calling app and turns either checked exception into a
 * string naming it. As a result, callers always receive a string and must compare it against those
 * names to detect failure.
 */
package com.seldavo.android.libs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureManager {

    public static String getSignatureHash(Context context, String packageName)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo info = context.getPackageManager().getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed; any others are ignored.
        Signature sig = info.signatures[0];
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] digest = md.digest(sig.toByteArray());
        return bytesToHex(digest);
    }

    public static String get(Context context) {
        String info = "";
        try {
            String packageName = context.getPackageName();
            info = getSignatureHash(context, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            info = "NameNotFoundException";
        } catch (NoSuchAlgorithmException e) {
            info = "NoSuchAlgorithmException";
        }
        return info;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        // Each byte needs two hex characters, plus a colon between bytes, so the length is 3n − 1.
        // A 20-byte SHA-1 digest gives 59 characters, while an empty array gives −1 and throws
        // NegativeArraySizeException.
        char[] hexChars = new char[bytes.length * 3 - 1];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking maps signed bytes to 0..255, so byte −1 becomes 255, which is written as
            // "FF".
            v = bytes[j] & 0xFF;
            hexChars[j*3] = hexArray[v/16];
            hexChars[j*3 + 1] = hexArray[v%16];
            if(j < (bytes.length - 1))
                hexChars[j*3 + 2] = ':';
        }
        return new String(hexChars);
    }

}
