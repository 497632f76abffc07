/*
 * Caches transactions together with their related load, refund, source, destination and data
 * objects. insert writes each related object into its own table before writing the transaction
 * that refers to them, all inside a single transaction. Reads return the transaction rows only;
 * their related objects are fetched through the transaction's getters.
 */
package com.seldavo.android.database.manager;

import com.seldavo.android.api.response.transaction.BuyDataTransaction;
import com.seldavo.android.api.response.transaction.BuyLoadTransaction;
import com.seldavo.android.api.response.transaction.DaoSession;
import com.seldavo.android.api.response.transaction.Destination;
import com.seldavo.android.api.response.transaction.RefundedData;
import com.seldavo.android.api.response.transaction.RefundedLoad;
import com.seldavo.android.api.response.transaction.Source;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.database.entities.TransactionDao;

import java.util.List;

/**
 * The cached first page of the transaction history. Each transaction's related objects are kept
 * in their own tables and loaded back through the transaction's getters.
 */
public class TransactionManager {

    /**
     * This throws a NullPointerException if called before DatabaseManager.init.
     */
    public static TransactionDao getTransactionDao() {
        return DatabaseManager.getDaoSession().getTransactionDao();
    }

    /**
     * Newest first.
     */
    public static List<Transaction> getTransactions() {
        // Ordered by the Timestamp column, descending, without joining the related tables.
        return getTransactionDao().queryBuilder()
                .orderDesc(TransactionDao.Properties.Timestamp)
                .list();
    }

    /**
     * Stores the related objects first (a related object without an id gets the row id), points
     * the transaction's keys at them, then stores the transaction, replacing a row with the same
     * id.
     */
    public static void insert(final Transaction transaction) {
        // The session is fetched once so that every DAO used inside the transaction belongs to the
        // same session.
        final DaoSession daoSession = DatabaseManager.getDaoSession();
        // If any insert below throws, the whole transaction rolls back, so no related rows are
        // left behind without their transaction.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                BuyLoadTransaction buyLoadTransaction = transaction.getBuyLoadTransaction();
                // Each related object is optional, and a missing one is simply skipped. Setting it
                // back after it is stored makes the transaction pick up the id it now has.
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
                // The transaction is written last, after all of its related keys have been set, so
                // the stored row points at rows that already exist.
                daoSession.getTransactionDao().insertOrReplace(transaction);
            }
        });
    }

    /**
     * Empties the transaction table only; the related tables are shared with the transfer cache.
     */
    public static void clear() {
        // Related rows written by insert stay in their tables after this call.
        getTransactionDao().deleteAll();
    }
}
