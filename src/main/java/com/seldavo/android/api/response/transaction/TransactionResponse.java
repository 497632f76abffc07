/*
 * Gson fills the transactions field from the reply body. Callers read it through getTransactions,
 * which swaps a missing list for an empty one.
 */
package com.seldavo.android.api.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.database.entities.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the transaction history under the "transactions" key. A missing key gives an empty
 * list, never null.
 */
public class TransactionResponse {

    @SerializedName("transactions")
    @Expose
    public List<Transaction> transactions;

    public List<Transaction> getTransactions() {
        if (transactions == null) {
            // The new list is kept in the field, so later calls return the same list, and items
            // added to it stay with this response.
            transactions = new ArrayList<>();
        }
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }
}
