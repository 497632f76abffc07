/*
 * Maps each gender to the code stored for it, and maps a code back to a gender.
 */
package com.seldavo.android.api.entities;

public enum Gender {
    MALE("M"),
    FEMALE("F"),
    NOT_SET("NOT_SET"),
    ;

    public String code;

    Gender(String code) {
        this.code = code;
    }

    public String getGender() {
        return this.code;
    }

    /**
     * Anything other than exactly "M" or "F", including "m" or "NOT_SET", gives NOT_SET; a null
     * code throws NullPointerException from the string switch.
     */
    static public Gender get(String code) {
        switch (code) {
            case "M":
                return MALE;
            case "F":
                return FEMALE;
            default:
                return NOT_SET;
        }
    }
}
