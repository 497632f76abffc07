/*
 * Wraps a string between three BCrypt.hash results, each taken over a fresh five-character random
 * string, joined by underscores.
 */
package com.seldavo.android.libs.encryption;

import java.security.SecureRandom;
import java.util.Random;

public class SecureHash {

    public static String hash(String content) {
        return BCrypt.hash(getRandomLetters())+"_"+content+"_"+ BCrypt.hash(getRandomLetters())+"_"+BCrypt.hash(getRandomLetters());
    }

    public static String getRandomLetters() {
        String AB = "0123456789ABCDEFGHIJKLMNOPQRST";
        int length = 5;

        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();

        while (sb.length() < length) {
            // nextFloat lies in [0, 1), so index runs from 0 to 29; for example, 0.5 gives 15, the
            // letter F.
            int index = (int)(random.nextFloat() * AB.length());
            sb.append(AB.charAt(index));
        }

        String randomString = sb.toString();
        return randomString;
    }
}
