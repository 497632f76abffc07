/*
 * Static checks on strings and lists for password rules, emptiness and email shape.
 */
package com.seldavo.android.libs;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {

    /**
     * Returns true if any digit appears; a null password throws NullPointerException.
     */
    public static boolean ifPasswordHasNumbers(String password) {
        return password.matches(".*\\d.*");
    }

    /**
     * Returns true for anything other than letters and spaces, so digits count: "ab1" gives true,
     * while "" and "a b" give false.
     */
    public static boolean hasSpecialCharacters(String value) {
        Pattern pattern = Pattern.compile("[a-z A-Z]*");
        return !pattern.matcher(value).matches();
    }

    public static boolean isPasswordLong(String password) {
        // Null or empty fails; otherwise at least 8 characters are needed.
        return !isEmpty(password) && password.length() >= 8;
    }

    public static boolean isEmpty(String data) {
        return data == null || (data != null && data.equals(""));
    }

    public static boolean isEmpty(List data) {
        // Null and empty lists both count as empty.
        return !(data != null && data.size() > 0);
    }

    public static boolean isEmailValid(String email) {
        // Case-insensitive; the part after the last dot must be 2 to 6 letters, and a null email
        // throws NullPointerException.
        String expression = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.find();
    }

}
