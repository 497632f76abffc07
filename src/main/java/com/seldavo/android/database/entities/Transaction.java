/*
 * A transaction record that Gson fills from JSON through the annotated fields, that Java
 * serialization can carry, and that greenDAO stores with six to-one relations. Each relation has
 * three parts: a long key, a transient cached key and the related object. The getter reloads the
 * object through the DaoSession whenever the cached key is null or differs from the key. The
 * setter writes the object, key and cache together. __setDaoSession must run before the getters
 * can load anything and before delete, refresh or update work.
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

public class Transaction implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -5433997507431935903L;
    public static final int LIMIT = 10;

    /**
     * Maps the JSON "id" key; getId and setId read and write this field.
     */
    @SerializedName("id")
    @Expose
    public Long transactionId;

    @SerializedName("type")
    @Expose
    public Integer type;

    @SerializedName("currency")
    @Expose
    public String currency;

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("timestamp")
    @Expose
    public Long timestamp;

    @SerializedName("amount")
    @Expose
    public Double amount;

    /**
     * Nullable; getXld turns null into 0.0 but the field itself keeps null.
     */
    @SerializedName("xld")
    @Expose
    public Double xld;

    @SerializedName("partner_name")
    @Expose
    public String partnerName;

    @SerializedName("transaction_hash")
    @Expose
    public String transactionHash;

    /**
     * Primitive foreign key, 0 until the constructor, setBuyLoadId or setBuyLoadTransaction sets
     * it; getBuyLoadTransaction loads by this value.
     */
    public long buyLoadId;
    /**
     * Holds the object parsed from JSON or last loaded or set; it can lag behind buyLoadId until
     * the getter runs with a session attached.
     */
    @SerializedName("buy_load_transaction")
    @Expose
    public BuyLoadTransaction buyLoadTransaction;

    public long refundLoadId;
    @SerializedName("refunded_load")
    @Expose
    public RefundedLoad refundedLoad;

    public long sourceId;
    @SerializedName("source")
    @Expose
    public Source source;

    public long destinationId;
    @SerializedName("destination")
    @Expose
    public Destination destination;

    public long buyDataId;
    @SerializedName("buy_data_transaction")
    @Expose
    public BuyDataTransaction buyDataTransaction;

    public long refundDataId;
    @SerializedName("refunded_data")
    @Expose
    public RefundedData refundedData;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient TransactionDao transactionDao;

    /**
     * Key the held buyLoadTransaction was resolved for; null means never resolved, so the first
     * getter call with a session queries even if Gson already filled the object. Being transient,
     * all six caches and the session come back null after Java deserialization, leaving the copy
     * detached.
     */
    public transient Long cachedBuyLoadId;

    public transient Long cachedRefundLoadId;

    public transient Long cachedSourceId;

    public transient Long cachedDestinationId;

    public transient Long cachedBuyDataId;

    public transient Long cachedRefundDataId;

    /**
     * Takes keys but not related objects, so every cache stays null and the first call of each
     * relation getter after a session is attached loads from the DAO.
     */
    public Transaction(
            long buyLoadId,
            long refundLoadId,
            long sourceId,
            long destinationId,
            long buyDataId,
            long refundDataId,
            Double xld,
            String partnerName,
            String currency,
            String transactionHash,
            Double amount,
            Long transactionId,
            Integer type,
            Integer status,
            Long timestamp) {
        this.buyLoadId = buyLoadId;
        this.refundLoadId = refundLoadId;
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.buyDataId = buyDataId;
        this.refundDataId = refundDataId;
        this.xld = xld;
        this.partnerName = partnerName;
        this.currency = currency;
        this.transactionHash = transactionHash;
        this.amount = amount;
        this.transactionId = transactionId;
        this.type = type;
        this.status = status;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every relation key at 0 and every cache null; fields are then filled by Gson or the
     * setters.
     */
    public Transaction() {
    }

    /**
     * Copies xld, id, type, status and timestamp only; amount, currency, partner name and hash
     * stay null.
     */
    public Transaction(TransferXLDTransaction transferObject) {
        this.setXld(transferObject.getXld());
        this.setId(transferObject.getId());
        this.setType(transferObject.getType());
        this.setStatus(transferObject.getStatus());
        this.setTimestamp(transferObject.getTimestamp());
        // Each relation is copied only when present, because the relation setters throw
        // DaoException on null; a copied relation also sets its key and cache, so a later getter
        // call does not re-query.
        if(transferObject.getBuyLoadTransaction() != null){
            this.setBuyLoadTransaction(transferObject.getBuyLoadTransaction());
        }
        if(transferObject.getRefundedLoad() != null){
            this.setRefundedLoad(transferObject.getRefundedLoad());
        }
        if(transferObject.getSource() != null){
            this.setSource(transferObject.getSource());
        }
        if(transferObject.getDestination() != null){
            this.setDestination(transferObject.getDestination());
        }
        if(transferObject.getBuyDataTransaction() != null){
            this.setBuyDataTransaction(transferObject.getBuyDataTransaction());
        }
        if(transferObject.getRefundedData() != null){
            this.setRefundedData(transferObject.getRefundedData());
        }
    }

    public Long getId() {
        return transactionId;
    }

    public void setId(Long id) {
        this.transactionId = id;
    }

    public Double getXld() {
        // Returns 0.0 for a missing value so callers can unbox without a null check.
        return this.xld != null ? this.xld : 0.0d;
    }

    public void setXld(Double xld) {
        this.xld = xld;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTransactionHash() {
        return transactionHash;
    }

    public void setTransactionHash(String transactionHash) {
        this.transactionHash = transactionHash;
    }

    public TransactionType getTransactionType() {
       // The raw integer from getType is handed to TransactionType.get unchanged.
       return TransactionType.get(getType());
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getAmount() {
        // Same null-to-0.0 rule as getXld.
        return this.amount != null ? this.amount : 0.0d;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Status getTransactionStatus() {
        // Returns null for an unset status instead of passing null to Status.get.
        if (getStatus() == null) return null;
        return Status.get(getStatus());
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getType() {
        return type;
    }

    public BuyLoadTransaction getBuyLoadTransaction() {
        // The key is read once, so the query and the cache use the same value even if buyLoadId
        // changes meanwhile. Example: buyLoadId 7 and cache null give load(7) and cache 7; later
        // calls return the held object without a query until buyLoadId becomes, say, 9.
        long __key = this.buyLoadId;
        if (cachedBuyLoadId == null || !cachedBuyLoadId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // Without a session nothing is loaded and the held object is returned as is, even if
            // it no longer matches buyLoadId.
            if (daoSession != null) {
                BuyLoadTransaction buyLoadTransactionNew = daoSession.getBuyLoadTransactionDao().load(__key);
                // The DAO query runs outside the lock; only the object and cache are written
                // together under it. Two threads can both query, but neither can leave an object
                // paired with the wrong cached key.
                synchronized (this) {
                    buyLoadTransaction = buyLoadTransactionNew;
                    cachedBuyLoadId = __key;
                }
            }
        }
        return buyLoadTransaction;
    }

    public RefundedLoad getRefundedLoad() {
        // Same lazy load as getBuyLoadTransaction, keyed by refundLoadId and cachedRefundLoadId.
        long __key = this.refundLoadId;
        if (cachedRefundLoadId == null || !cachedRefundLoadId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                RefundedLoad refundedLoadNew = daoSession.getRefundedLoadDao().load(__key);
                synchronized (this) {
                    refundedLoad = refundedLoadNew;
                    cachedRefundLoadId = __key;
                }
            }
        }
        return refundedLoad;
    }

    public Source getSource() {
        // Same lazy load, keyed by sourceId and cachedSourceId.
        long __key = this.sourceId;
        if (cachedSourceId == null || !cachedSourceId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                Source sourceNew = daoSession.getSourceDao().load(__key);
                synchronized (this) {
                    source = sourceNew;
                    cachedSourceId = __key;
                }
            }
        }
        return source;
    }

    public Destination getDestination() {
        // Same lazy load, keyed by destinationId and cachedDestinationId.
        long __key = this.destinationId;
        if (cachedDestinationId == null || !cachedDestinationId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                Destination destinationNew = daoSession.getDestinationDao().load(__key);
                synchronized (this) {
                    destination = destinationNew;
                    cachedDestinationId = __key;
                }
            }
        }
        return destination;
    }

    public BuyDataTransaction getBuyDataTransaction() {
        // Same lazy load, keyed by buyDataId and cachedBuyDataId.
        long __key = this.buyDataId;
        if (cachedBuyDataId == null || !cachedBuyDataId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                BuyDataTransaction buyDataTransactionNew = daoSession.getBuyDataTransactionDao().load(__key);
                synchronized (this) {
                    buyDataTransaction = buyDataTransactionNew;
                    cachedBuyDataId = __key;
                }
            }
        }
        return buyDataTransaction;
    }

    public RefundedData getRefundedData() {
        // Same lazy load, keyed by refundDataId and cachedRefundDataId.
        long __key = this.refundDataId;
        if (cachedRefundDataId == null || !cachedRefundDataId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                RefundedData refundedDataNew = daoSession.getRefundedDataDao().load(__key);
                synchronized (this) {
                    refundedData = refundedDataNew;
                    cachedRefundDataId = __key;
                }
            }
        }
        return refundedData;
    }

    public long getBuyLoadId() {
        return this.buyLoadId;
    }

    public void setBuyLoadId(long buyLoadId) {
        // Changes only the key, so the cache no longer matches. The next getBuyLoadTransaction
        // call reloads if a session is attached; otherwise it keeps returning the old object. The
        // other five key setters behave the same for their relations.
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, the lazy getters stop loading
        // and the active methods below throw.
        this.daoSession = daoSession;
        transactionDao = daoSession != null ? daoSession.getTransactionDao() : null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // transactionDao is set only by __setDaoSession; without it the entity cannot reach its
        // DAO.
        if (transactionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes the row for this entity through the DAO.
        transactionDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (transactionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this instance's fields with the stored row.
        transactionDao.refresh(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (transactionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this instance's current fields, including the six relation keys, to its row.
        transactionDao.update(this);
    }

    public void setBuyDataTransaction(BuyDataTransaction buyDataTransaction) {
        // Clearing a relation is refused, so an existing key stays in place; setBuyDataId is the
        // only way to change it without an object.
        if(buyDataTransaction == null){
            throw new DaoException("To-one property 'buyDataId' has not-null constraint; cannot set to-one to null");
        }
        // Object, key and cache are set under the same lock the getter uses. Because the cache
        // equals the new key, the getter then returns this object without querying.
        synchronized (this){
            this.buyDataTransaction = buyDataTransaction;
            buyDataId = buyDataTransaction.getId();
            cachedBuyDataId = buyDataId;
        }
    }

    public void setDestination(Destination destination) {
        // Same rule and locking as setBuyDataTransaction, for destinationId.
        if(destination == null){
            throw new DaoException("To-one property 'destinationId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this){
            this.destination = destination;
            destinationId = destination.getId();
            cachedDestinationId = destinationId;
        }
    }

    public void setSource(Source source) {
        // Same rule and locking as setBuyDataTransaction, for sourceId.
        if(source == null){
            throw new DaoException("To-one property 'sourceId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this){
           this.source = source;
           sourceId = source.getId();
           cachedSourceId = sourceId;
        }
    }

    public void setRefundedData(RefundedData refundedData) {
        // Same rule and locking as setBuyDataTransaction, for refundDataId.
        if(refundedData == null){
            throw new DaoException("To-one property 'refundDataId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this){
            this.refundedData = refundedData;
            refundDataId = refundedData.getId();
            cachedRefundDataId = refundDataId;
        }
    }

    public void setRefundedLoad(RefundedLoad refundedLoad) {
        // Same rule and locking as setBuyDataTransaction, for refundLoadId.
        if(refundedLoad == null){
            throw new DaoException("To-one property 'refundLoadId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this){
            this.refundedLoad = refundedLoad;
            refundLoadId = refundedLoad.getId();
            cachedRefundLoadId = refundLoadId;
        }
    }

    public void setBuyLoadTransaction(BuyLoadTransaction buyLoadTransaction) {
        // Same rule and locking as setBuyDataTransaction, for buyLoadId.
        if(buyLoadTransaction == null){
            throw new DaoException("To-one property 'buyLoadId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this){
            this.buyLoadTransaction = buyLoadTransaction;
            buyLoadId = buyLoadTransaction.getId();
            cachedBuyLoadId = buyLoadId;
        }
    }
}
