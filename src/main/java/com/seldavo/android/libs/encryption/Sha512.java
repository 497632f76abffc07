package com.seldavo.android.libs.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha512 {

    /**
     * Returns null if SHA-512 is unavailable. getBytes() uses the platform default charset.
     */
    public static String encrypt(String password) {
        String generatedPassword = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] bytes = md.digest(password.getBytes());

            // Signum 1 keeps the number non-negative. toString(16) drops leading zero digits,
            // which the loop then pads back, up to two characters per digest byte.
            BigInteger bi = new BigInteger(1, bytes);
            generatedPassword = bi.toString(16);
            while (generatedPassword.length() < bytes.length * 2) {
                generatedPassword = "0" + generatedPassword;
            }
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return generatedPassword;
    }

}
