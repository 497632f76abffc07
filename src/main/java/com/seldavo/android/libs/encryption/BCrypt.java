/*
 * Wraps jBCrypt's hashpw with a salt from gensalt at its default cost. The salt and the cost are
 * stored inside the returned hash string.
 */
package com.seldavo.android.libs.encryption;

/**
 * BCrypt hashing, handed on to jBCrypt (org.mindrot.jbcrypt).
 */
public class BCrypt {

    /**
     * Hashes the text with a fresh random salt, so two calls with the same text give different
     * hashes; the receiver checks one with a BCrypt check such as jBCrypt's checkpw.
     */
    public static String hash(String text) {
        return org.mindrot.jbcrypt.BCrypt.hashpw(text, org.mindrot.jbcrypt.BCrypt.gensalt());
    }
}
