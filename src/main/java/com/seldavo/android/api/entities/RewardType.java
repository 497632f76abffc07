/*
 * Maps server reward codes to labels and time-dependent amounts, each constant pairing
 * effectiveFrom times with amounts at the same index. get resolves a code, setTimestamp stores a
 * moment on the shared constant, and getXld reads the amount for that moment.
 */
package com.seldavo.android.api.entities;

/**
 * Kind of an unlockable reward. The server sends the integer code.
 *
 * The amount of a reward has changed over time, so each type keeps the amounts with the time
 * (epoch milliseconds) each took effect, oldest first. setTimestamp picks the moment, and getXld()
 * then gives the amount in effect then. The enum constants are shared, so callers set the
 * timestamp right before reading the amount.
 */
public enum RewardType {
    SIGN_UP(1, "Sign-up Reward", new long[]{0L}, new double[]{100d}),
    SIGN_UP_REFERRED(2, "Sign-up Reward", new long[]{0L}, new double[]{150d}),
    REFERRAL(3, "Referral Reward", new long[]{0L}, new double[]{50d}),
    ;

    public int code;
    public String label;
    /**
     * Index i here pairs with amounts[i]; getXld reads amounts at every index it checks, so
     * amounts must be at least this long.
     */
    public long[] effectiveFrom;
    public double[] amounts;
    public long timestamp;

    RewardType(int code, String label, long[] effectiveFrom, double[] amounts) {
        this.code = code;
        this.label = label;
        this.effectiveFrom = effectiveFrom;
        this.amounts = amounts;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * The reward's display name.
     */
    public String getName() {
        return this.label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The amount in effect at the timestamp last set; before the first change, the oldest amount.
     */
    public double getXld() {
        // Starts from the oldest amount so a timestamp before every start time still yields a
        // value.
        double xld = amounts[0];
        for (int i = 0; i < effectiveFrom.length; i++) {
            // Every start at or before the timestamp overwrites xld, so the last one wins; with
            // {0L} and {100d}, any timestamp from 0 up gives 100.
            if (timestamp >= effectiveFrom[i]) {
                xld = amounts[i];
            }
        }
        return xld;
    }

    /**
     * Null-safe comparison: false for a null type.
     */
    public boolean isEquals(RewardType type) {
        return this == type;
    }

    /**
     * The type with that code; null for a null or unknown code.
     */
    static public RewardType get(Integer code) {
        if (code == null) {
            return null;
        }
        for (RewardType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
