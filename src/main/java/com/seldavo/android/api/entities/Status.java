/*
 * Turns the server's integer transaction state into a constant through get, which scans values()
 * for the matching code.
 */
package com.seldavo.android.api.entities;

/**
 * State of a transaction. The server sends the integer code; getValue() is the label shown on the
 * transaction's status badge.
 */
public enum Status {
    PENDING(0, "Pending"),
    SUCCESS(1, "Success"),
    FAILED(2, "Failed"),
    ;

    public int code;
    public String value;

    Status(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The status with that code; null for a null or unknown code.
     */
    static public Status get(Integer code) {
        if (code == null) {
            return null;
        }
        for (Status status : values()) {
            // Example: get(2) gives FAILED, while get(3) falls through to null, so callers must
            // handle an unknown state.
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
