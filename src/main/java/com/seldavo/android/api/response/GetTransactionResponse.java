/*
 * Gson target for a reply whose "transaction" key holds one Transaction entity. The field stays
 * null when the key is absent.
 */
package com.seldavo.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.database.entities.Transaction;

public class GetTransactionResponse {

    @SerializedName("transaction")
    @Expose
    public Transaction transaction;

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }
}
