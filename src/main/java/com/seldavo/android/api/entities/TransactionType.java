/*
 * Turns a transaction's integer code into a constant carrying its row title, sign and message
 * pattern. Codes run from 1 to 27 without gaps; get scans values() to find one, and isEquals
 * compares by identity.
 */
package com.seldavo.android.api.entities;

/**
 * Kind of a transaction. The server sends the integer code. getTitle() labels the row,
 * getOperation() is the sign put before the amount ("+" credited, "-" debited), and getMessage() is
 * a String.format pattern whose one argument is the "+"-prefixed mobile number the load or data was
 * sent to (empty for types without a number).
 */
public enum TransactionType {
    /**
     * Debits are this type, BUY_DATA, BUY_LOAD_BY_CARD and TRANSFER_PR_DESTINATION, which carry
     * "-"; every other type, refunds included, carries "+".
     */
    BUY_PREPAID_LOAD(1, "Prepaid Load", "-", "Sent to %s"),
    BUY_LOAD_REFUND(2, "Prepaid Load Refund", "+", "Refund of the load sent to %s"),
    BUY_DATA(3, "Mobile Data", "-", "Sent to %s"),
    BUY_DATA_REFUND(4, "Mobile Data Refund", "+", "Refund of the data sent to %s"),
    BUY_LOAD_BY_CARD(5, "Prepaid Load by Card", "-", "Sent to %s"),
    /**
     * From here on the pattern has no %s, so formatting it ignores the number argument and gives
     * the pattern back unchanged.
     */
    SIGN_UP_REWARD(6, "Sign-up Reward", "+", ""),
    REFERRAL_REWARD(7, "Referral Reward", "+", ""),
    DISBURSEMENT(8, "Video Reward", "+", ""),
    OFFER_WALL(9, "Offer Wall Reward", "+", ""),
    THEOREM_REACH_REWARD(10, "TheoremReach Survey Reward", "+", ""),
    POLLFISH_REWARD(11, "Pollfish Survey Reward", "+", ""),
    TRANSFER_PR_SOURCE(12, "Received Prepaid Rewards", "+", ""),
    TRANSFER_PR_DESTINATION(13, "Sent Prepaid Rewards", "-", ""),
    RATE_US(14, "Feedback Reward", "+", ""),
    LOCKSCREEN_REWARD(15, "Lockscreen Reward", "+", ""),
    SWIPE_REWARD(16, "Swipe Reward", "+", ""),
    SPIN_REWARD(17, "Spin Reward", "+", ""),
    SLOTS_REWARD(18, "Slots Reward", "+", ""),
    SDK_REWARD(19, "Partner Reward", "+", ""),
    VOUCHER_CLAIM(20, "Voucher Reward", "+", ""),
    CONVERT_PREPAID_REWARDS(21, "Converted to Prepaid Rewards", "+", ""),
    CONVERT_XLD_TO_PREPAID_REWARDS(22, "XLD Converted to Prepaid Rewards", "+", ""),
    DAILY_CHECK_IN(23, "Daily Check-in Reward", "+", ""),
    XLD_DAILY_CHECKIN_OFF_CHAIN(24, "XLD Daily Check-in Reward", "+", ""),
    XLD_DAILY_CHECKIN_ON_CHAIN(25, "XLD Daily Check-in Reward (on-chain)", "+", ""),
    XFT_REWARD(26, "XFT Reward", "+", ""),
    SHOP_FOR_LOAD_REWARD(27, "Shop for Load Reward", "+", ""),
    ;

    public int code;
    public String title;
    public String operation;
    public String message;

    TransactionType(int code, String title, String operation, String message) {
        this.code = code;
        this.title = title;
        this.operation = operation;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getTitle() {
        return this.title;
    }

    public String getOperation() {
        return this.operation;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Null-safe comparison: false for a null type.
     */
    public boolean isEquals(TransactionType type) {
        // Identity comparison is enough because each enum constant exists once.
        return this == type;
    }

    /**
     * The type with that code; null for a null or unknown code.
     */
    static public TransactionType get(Integer code) {
        if (code == null) {
            return null;
        }
        // Linear scan over all constants; for example, get(5) gives BUY_LOAD_BY_CARD and get(28)
        // gives null.
        for (TransactionType type : values()) {
            // Compares after unboxing code, which the null check above makes possible.
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
