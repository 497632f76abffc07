/*
 * Holds one transfer transaction's scalar values (id, type, status, timestamp, xld) and six to-one
 * relations, each kept both as an object and as a long key column. Gson fills the @Expose fields,
 * including the related objects, while the DAO persists only the scalar and key columns and calls
 * __setDaoSession when it attaches an entity. Each relation getter lazily loads the related row by
 * its key through the DaoSession and caches it, using a transient resolved-key field to tell
 * whether the cache matches the current key. Each relation setter copies a non-null object's id
 * into the key, and delete, refresh and update work only once a DAO is attached.
 */
package com.seldavo.android.database.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.api.entities.Status;
import com.seldavo.android.api.entities.TransactionType;
import com.seldavo.android.api.response.transaction.BuyDataTransaction;
import com.seldavo.android.api.response.transaction.BuyLoadTransaction;
import com.seldavo.android.api.response.transaction.DaoSession;
import com.seldavo.android.api.response.transaction.Destination;
import com.seldavo.android.api.response.transaction.RefundedData;
import com.seldavo.android.api.response.transaction.RefundedLoad;
import com.seldavo.android.api.response.transaction.Source;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class TransferXLDTransaction implements Serializable {

    public static final long serialVersionUID = 7081293665597430297L;
    public static final int LIMIT = 10;

    /**
     * Primary key, stored in the "_id" column; it stays null for a new entity until the DAO writes
     * the inserted row id back through updateKeyAfterInsert.
     */
    @Expose
    @SerializedName("id")
    public Long id;

    /**
     * Raw code that getTransactionType maps through TransactionType.get.
     */
    @Expose
    @SerializedName("type")
    public Integer type;

    /**
     * Raw code that getTransactionStatus maps through Status.get.
     */
    @Expose
    @SerializedName("status")
    public Integer status;

    @Expose
    @SerializedName("timestamp")
    public Long timestamp;

    /**
     * Filled from JSON or resolved lazily; it is not a column itself, because only buyLoadId is
     * persisted.
     */
    @Expose
    @SerializedName("buy_load_transaction")
    public BuyLoadTransaction buyLoadTransaction;

    /**
     * Primitive, so it is 0 when no related object has set it, and it is stored in a NOT NULL
     * column.
     */
    public long buyLoadId;

    @Expose
    @SerializedName("refunded_load")
    public RefundedLoad refundedLoad;

    public long refundLoadId;

    @Expose
    @SerializedName("source")
    public Source source;

    public long sourceId;

    @Expose
    @SerializedName("destination")
    public Destination destination;

    public long destinationId;

    @Expose
    @SerializedName("buy_data_transaction")
    public BuyDataTransaction buyDataTransaction;

    public long buyDataId;

    @Expose
    @SerializedName("refunded_data")
    public RefundedData refundedData;

    public long refundDataId;

    @Expose
    @SerializedName("xld")
    public Double xld;

    /**
     * Copies a Transaction through the setters; a null related object leaves its key at 0, while
     * one with an id sets both the key and the resolved key, so the getter later returns it
     * without querying.
     */
    public TransferXLDTransaction(Transaction transaction) {
        setXld(transaction.getXld());
        setId(transaction.getId());
        setType(transaction.getType());
        setStatus(transaction.getStatus());
        setTimestamp(transaction.getTimestamp());
        setBuyLoadTransaction(transaction.getBuyLoadTransaction());
        setRefundedLoad(transaction.getRefundedLoad());
        setSource(transaction.getSource());
        setDestination(transaction.getDestination());
        setBuyDataTransaction(transaction.getBuyDataTransaction());
        setRefundedData(transaction.getRefundedData());
    }

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient TransferXLDTransactionDao myDao;

    /**
     * Used by the DAO's readEntity, with arguments in the table's column order 0 to 10; related
     * objects are left null and load on first access.
     */
    public TransferXLDTransaction(
            long buyLoadId, long refundLoadId, long sourceId, long destinationId, long buyDataId,
            long refundDataId, Double xld, Long id, Integer type, Integer status,
            Long timestamp) {
        this.buyLoadId = buyLoadId;
        this.refundLoadId = refundLoadId;
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.buyDataId = buyDataId;
        this.refundDataId = refundDataId;
        this.xld = xld;
        this.id = id;
        this.type = type;
        this.status = status;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every key at 0 and every object and wrapper field null.
     */
    public TransferXLDTransaction() {
    }

    public TransactionType getTransactionType() {
        return TransactionType.get(getType());
    }

    public Status getTransactionStatus() {
        return Status.get(getStatus());
    }

    public long getBuyLoadId() {
        return this.buyLoadId;
    }

    public void setBuyLoadId(long buyLoadId) {
        this.buyLoadId = buyLoadId;
    }

    public long getRefundLoadId() {
        return this.refundLoadId;
    }

    public void setRefundLoadId(long refundLoadId) {
        this.refundLoadId = refundLoadId;
    }

    public long getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getDestinationId() {
        return this.destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public long getBuyDataId() {
        return this.buyDataId;
    }

    public void setBuyDataId(long buyDataId) {
        this.buyDataId = buyDataId;
    }

    public long getRefundDataId() {
        return this.refundDataId;
    }

    public void setRefundDataId(long refundDataId) {
        this.refundDataId = refundDataId;
    }

    public Double getXld() {
        return this.xld;
    }

    public void setXld(Double xld) {
        this.xld = xld;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public BuyLoadTransaction getBuyLoadTransaction() {
        long __key = this.buyLoadId;
        // Reloads when nothing was resolved yet or the key changed since, e.g. after
        // setBuyLoadId(7) on an entity last resolved for key 5, the next call loads row 7.
        if (buyLoadTransaction__resolvedKey == null
                || !buyLoadTransaction__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // Without a session, such as a detached or JSON-built entity, the cached object is
            // returned as is.
            if (daoSession != null) {
                // When no row has this key, null is cached together with the key, so repeat calls
                // do not query again until the key changes.
                BuyLoadTransaction buyLoadTransactionNew = daoSession.getBuyLoadTransactionDao().load(__key);
                // Publishes the object and its resolved key together under the entity lock.
                synchronized (this) {
                    buyLoadTransaction = buyLoadTransactionNew;
                    buyLoadTransaction__resolvedKey = __key;
                }
            }
        }
        return buyLoadTransaction;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBuyLoadTransaction(BuyLoadTransaction buyLoadTransaction) {
        // A null argument changes nothing, so the relation and its key are left as they were.
        if (buyLoadTransaction != null) {
            synchronized (this) {
                this.buyLoadTransaction = buyLoadTransaction;
                // An object without an id is stored, but the key and resolved key stay unchanged;
                // with a session attached and no matching resolved key, the getter would then
                // replace it with the row loaded by the old key.
                if(buyLoadTransaction.getId() != null){
                    this.buyLoadId = buyLoadTransaction.getId();
                    buyLoadTransaction__resolvedKey = this.buyLoadId;
                }
            }
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public RefundedLoad getRefundedLoad() {
        // Same lazy pattern as getBuyLoadTransaction, keyed by refundLoadId and cached with
        // refundedLoad__resolvedKey.
        long __key = this.refundLoadId;
        if (refundedLoad__resolvedKey == null
                || !refundedLoad__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                RefundedLoad refundedLoadNew = daoSession.getRefundedLoadDao().load(__key);
                synchronized (this) {
                    refundedLoad = refundedLoadNew;
                    refundedLoad__resolvedKey = __key;
                }
            }
        }
        return refundedLoad;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRefundedLoad(RefundedLoad refundedLoad) {
        // Null is ignored; an id-less object is kept without touching refundLoadId.
        if (refundedLoad != null) {
            synchronized (this) {
                this.refundedLoad = refundedLoad;
                if(refundedLoad.getId() != null){
                    this.refundLoadId = refundedLoad.getId();
                    refundedLoad__resolvedKey = this.refundLoadId;
                }
            }
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Source getSource() {
        // Lazy load keyed by sourceId; any change of sourceId makes the next call query again.
        long __key = this.sourceId;
        if (source__resolvedKey == null || !source__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                Source sourceNew = daoSession.getSourceDao().load(__key);
                synchronized (this) {
                    source = sourceNew;
                    source__resolvedKey = __key;
                }
            }
        }
        return source;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSource(Source source) {
        // Keeps sourceId and the resolved key in step with a non-null source that has an id.
        if (source != null) {
            synchronized (this) {
                this.source = source;
                if(source.getId() != null){
                    this.sourceId = source.getId();
                    source__resolvedKey = this.sourceId;
                }
            }
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Destination getDestination() {
        // Lazy load keyed by destinationId, following the same rules as the other relation
        // getters.
        long __key = this.destinationId;
        if (destination__resolvedKey == null
                || !destination__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                Destination destinationNew = daoSession.getDestinationDao().load(__key);
                synchronized (this) {
                    destination = destinationNew;
                    destination__resolvedKey = __key;
                }
            }
        }
        return destination;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDestination(Destination destination) {
        // Null is ignored; an id-less destination leaves destinationId unchanged.
        if (destination != null) {
            synchronized (this) {
                this.destination = destination;
                if(destination.getId() != null){
                    this.destinationId = destination.getId();
                    destination__resolvedKey = this.destinationId;
                }
            }
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public BuyDataTransaction getBuyDataTransaction() {
        // Lazy load keyed by buyDataId through the BuyDataTransaction DAO of the session.
        long __key = this.buyDataId;
        if (buyDataTransaction__resolvedKey == null
                || !buyDataTransaction__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                BuyDataTransaction buyDataTransactionNew = daoSession.getBuyDataTransactionDao()
                        .load(__key);
                synchronized (this) {
                    buyDataTransaction = buyDataTransactionNew;
                    buyDataTransaction__resolvedKey = __key;
                }
            }
        }
        return buyDataTransaction;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBuyDataTransaction(BuyDataTransaction buyDataTransaction) {
        // Keeps buyDataId in step with a non-null object that has an id.
        if (buyDataTransaction != null) {
            synchronized (this) {
                this.buyDataTransaction = buyDataTransaction;
                if(buyDataTransaction.getId() != null){
                    this.buyDataId = buyDataTransaction.getId();
                    buyDataTransaction__resolvedKey = this.buyDataId;
                }
            }
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public RefundedData getRefundedData() {
        // Lazy load keyed by refundDataId; with no session the cached or JSON-supplied object is
        // returned.
        long __key = this.refundDataId;
        if (refundedData__resolvedKey == null
                || !refundedData__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                RefundedData refundedDataNew = daoSession.getRefundedDataDao().load(__key);
                synchronized (this) {
                    refundedData = refundedDataNew;
                    refundedData__resolvedKey = __key;
                }
            }
        }
        return refundedData;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRefundedData(RefundedData refundedData) {
        // Null is ignored; an id-less object is stored without changing refundDataId.
        if (refundedData != null) {
            synchronized (this) {
                this.refundedData = refundedData;
                if(refundedData.getId() != null){
                    this.refundDataId = refundedData.getId();
                    refundedData__resolvedKey = this.refundDataId;
                }
            }
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called by the DAO's attachEntity; passing null also clears myDao, so delete, refresh and
        // update then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTransferXLDTransactionDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Active operations need the DAO set by __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same guard: refresh rereads this row by id through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same guard: update writes the current fields back through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Key that the cached buyLoadTransaction belongs to; null means never resolved. Being
     * transient, it is skipped by Java serialization and, by default, by Gson.
     */
    public transient Long buyLoadTransaction__resolvedKey;

    /**
     * Resolved key for refundedLoad, compared against refundLoadId on each get.
     */
    public transient Long refundedLoad__resolvedKey;

    /**
     * Resolved key for source, compared against sourceId.
     */
    public transient Long source__resolvedKey;

    /**
     * Resolved key for destination, compared against destinationId.
     */
    public transient Long destination__resolvedKey;

    /**
     * Resolved key for buyDataTransaction, compared against buyDataId.
     */
    public transient Long buyDataTransaction__resolvedKey;

    /**
     * Resolved key for refundedData, compared against refundDataId.
     */
    public transient Long refundedData__resolvedKey;

}
