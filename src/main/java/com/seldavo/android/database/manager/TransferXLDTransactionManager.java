/*
 * Caches XLD transfer transactions with the same related objects that the transaction cache uses,
 * and writes them to the same related tables. insert stores every related object before the
 * transfer row, all in one transaction. The read path uses a deep query, so each returned transfer
 * arrives with its related objects already joined in from those tables.
 */
package com.seldavo.android.database.manager;

import com.seldavo.android.api.response.transaction.BuyDataTransaction;
import com.seldavo.android.api.response.transaction.BuyLoadTransaction;
import com.seldavo.android.api.response.transaction.DaoSession;
import com.seldavo.android.api.response.transaction.Destination;
import com.seldavo.android.api.response.transaction.RefundedData;
import com.seldavo.android.api.response.transaction.RefundedLoad;
import com.seldavo.android.api.response.transaction.Source;
import com.seldavo.android.database.entities.TransferXLDTransaction;
import com.seldavo.android.database.entities.TransferXLDTransactionDao;

import java.util.List;

/**
 * The cached first page of the XLD transfer history, with the related objects joined
 * in by the DAO's deep query.
 */
public class TransferXLDTransactionManager {

    /**
     * This throws a NullPointerException if called before DatabaseManager.init.
     */
    public static TransferXLDTransactionDao getTransferXLDTransactionDao() {
        return DatabaseManager.getDaoSession().getTransferXLDTransactionDao();
    }

    /**
     * Newest first, each with its related objects already set.
     */
    public static List<TransferXLDTransaction> getTransferXLDTransctions() {
        // queryDeep takes the SQL that follows its own SELECT and joins. T is the alias the deep
        // query gives the transfer table, so the clause reads ORDER BY T."<timestamp column>"
        // DESC.
        return getTransferXLDTransactionDao().queryDeep(
                "ORDER BY T.\"" + TransferXLDTransactionDao.Properties.Timestamp.columnName + "\" DESC");
    }

    /**
     * Stores the related objects first (a related object without an id gets the row id), points
     * the transaction's keys at them, then stores the transaction, replacing a row with the same
     * id.
     */
    public static void insert(final TransferXLDTransaction transaction) {
        // A single session is shared by all DAO calls in the transaction below.
        final DaoSession daoSession = DatabaseManager.getDaoSession();
        // Running the writes in one transaction means a failure in any of them undoes them all,
        // including the related rows already written.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                BuyLoadTransaction buyLoadTransaction = transaction.getBuyLoadTransaction();
                // Each related object is written only when present. Passing it back through the
                // setter afterwards makes the transfer's key follow the id it was stored under.
                if (buyLoadTransaction != null) {
                    daoSession.getBuyLoadTransactionDao().insertOrReplace(buyLoadTransaction);
                    transaction.setBuyLoadTransaction(buyLoadTransaction);
                }
                RefundedLoad refundedLoad = transaction.getRefundedLoad();
                if (refundedLoad != null) {
                    daoSession.getRefundedLoadDao().insertOrReplace(refundedLoad);
                    transaction.setRefundedLoad(refundedLoad);
                }
                Source source = transaction.getSource();
                if (source != null) {
                    daoSession.getSourceDao().insertOrReplace(source);
                    transaction.setSource(source);
                }
                Destination destination = transaction.getDestination();
                if (destination != null) {
                    daoSession.getDestinationDao().insertOrReplace(destination);
                    transaction.setDestination(destination);
                }
                BuyDataTransaction buyDataTransaction = transaction.getBuyDataTransaction();
                if (buyDataTransaction != null) {
                    daoSession.getBuyDataTransactionDao().insertOrReplace(buyDataTransaction);
                    transaction.setBuyDataTransaction(buyDataTransaction);
                }
                RefundedData refundedData = transaction.getRefundedData();
                if (refundedData != null) {
                    daoSession.getRefundedDataDao().insertOrReplace(refundedData);
                    transaction.setRefundedData(refundedData);
                }
                // Written last so that every key it holds refers to a row stored above.
                daoSession.getTransferXLDTransactionDao().insertOrReplace(transaction);
            }
        });
    }

    /**
     * Empties the transfer table only; the related tables are shared with the transaction cache.
     */
    public static void clear() {
        // Rows in the related tables are left in place.
        getTransferXLDTransactionDao().deleteAll();
    }
}
