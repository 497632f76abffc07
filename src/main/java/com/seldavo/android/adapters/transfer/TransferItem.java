/*
 * One row of the transfer list: a type constant, plus a transaction and its timestamp for
 * transaction rows only. Header and loading rows keep the defaults (null transaction, timestamp
 * 0), so getDateTime gives the epoch instant for them.
 */
package com.seldavo.android.adapters.transfer;

import com.seldavo.android.database.entities.Transaction;

import java.util.Calendar;
import java.util.Date;

public class TransferItem {

    public int type;
    public Transaction transaction;
    public long timestamp;

    /**
     * These int constants also serve as RecyclerView view types, so each must stay distinct.
     */
    public static final class Type {
        public static final int BALANCE = 0;
        public static final int BUTTONS = 1;
        public static final int TRANSACTION = 2;
        public static final int LOADING = 3;
    }

    public TransferItem(int type) {
        this.type = type;
    }

    public Date getDateTime() {

        // Converts the stored millisecond timestamp through the default-locale Calendar and
        // returns it as a Date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimestamp());

        return calendar.getTime();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public int getType() {
        return this.type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

}
