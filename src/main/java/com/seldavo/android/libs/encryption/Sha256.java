/*
 * Hex SHA-256 digest of a string.
 */
package com.seldavo.android.libs.encryption;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256 {

    /**
     * SHA-256 of the UTF-8 bytes as lowercase hex, padded with leading zeros to the full 64
     * characters. Returns null if SHA-256 is unavailable.
     */
    public static String encrypt(String text) {
        String generated = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] bytes = md.digest(text.getBytes(StandardCharsets.UTF_8));

            // Signum 1 reads the 32 digest bytes as a non-negative number, so no minus sign
            // appears. toString(16) drops leading zero digits, and the loop puts them back.
            BigInteger bi = new BigInteger(1, bytes);
            generated = bi.toString(16);
            while (generated.length() < 64) {
                // Example: a digest whose first byte is 0x0a gives 63 hex digits, so one zero is
                // prepended.
                generated = "0" + generated;
            }
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return generated;
    }

}
