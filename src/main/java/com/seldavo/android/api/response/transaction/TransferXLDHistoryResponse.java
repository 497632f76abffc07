/*
 * Gson fills all three fields by their serialized names. offset and xld are boxed so that an
 * absent key can be told apart from 0. Callers get the list through getTransactions, which never
 * returns null.
 */
package com.seldavo.android.api.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.database.entities.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the Prepaid Rewards transfer history: the transactions, how far the next page's
 * offset moves ("offset", null when absent) and the current balance ("xld", null when absent).
 */
public class TransferXLDHistoryResponse {

    @SerializedName("transactions")
    @Expose
    public List<Transaction> transactions;

    @SerializedName("offset")
    @Expose
    public Integer offset;

    @SerializedName("xld")
    @Expose
    public Double xld;

    /**
     * A missing key gives an empty list, never null.
     */
    public List<Transaction> getTransactions() {
        if (transactions == null) {
            // Stored in the field, so every later call returns this same list instance.
            transactions = new ArrayList<>();
        }
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Double getXld() {
        return xld;
    }

    public void setXld(Double xld) {
        this.xld = xld;
    }
}
