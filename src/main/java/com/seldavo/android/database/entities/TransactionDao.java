/*
 * Maps Transaction onto the table "transaction" for greenDAO's AbstractDao, over fifteen columns:
 * six NOT NULL relation ids first, then nullable values. The base class calls bindValues for
 * inserts and updates, readEntity and readKey for query rows, and updateKeyAfterInsert, getKey and
 * hasKey for identity. attachEntity hands every entity this DAO's session. That session is the
 * only state kept here, and it is set only by the two-argument constructor. Properties, CREATE
 * TABLE, the bind indexes and the cursor offsets all share one column order.
 */
package com.seldavo.android.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldavo.android.api.response.transaction.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "transaction". TRANSACTION is an SQL keyword, so the name is always quoted.
*/
public class TransactionDao extends AbstractDao<Transaction, Long> {

    /**
     * Bare name; createTable and dropTable wrap it in double quotes themselves.
     */
    public static final String TABLENAME = "transaction";

    /** Properties of entity Transaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 14 is the column index used by bindValues (index plus 1) and by readEntity
         * (offset plus ordinal); keep all three in step. The order is that of Transaction's full
         * constructor.
         */
        public final static Property BuyLoadId = new Property(0, long.class, "buyLoadId", false, "BUY_LOAD_ID");
        public final static Property RefundLoadId = new Property(1, long.class, "refundLoadId", false, "REFUND_LOAD_ID");
        public final static Property SourceId = new Property(2, long.class, "sourceId", false, "SOURCE_ID");
        public final static Property DestinationId = new Property(3, long.class, "destinationId", false, "DESTINATION_ID");
        public final static Property BuyDataId = new Property(4, long.class, "buyDataId", false, "BUY_DATA_ID");
        public final static Property RefundDataId = new Property(5, long.class, "refundDataId", false, "REFUND_DATA_ID");
        /**
         * xld and amount are Double, so a row may hold NULL for them. bindValues and readEntity
         * both keep that NULL instead of turning it into 0.0.
         */
        public final static Property Xld = new Property(6, Double.class, "xld", false, "xld");
        public final static Property PartnerName = new Property(7, String.class, "partnerName", false, "partner_name");
        public final static Property Currency = new Property(8, String.class, "currency", false, "currency");
        public final static Property TransactionHash = new Property(9, String.class, "transactionHash", false, "transaction_hash");
        public final static Property Amount = new Property(10, Double.class, "amount", false, "amount");
        /**
         * Primary key sits at ordinal 11, the server's transaction id, which is why readKey reads
         * offset plus 11.
         */
        public final static Property TransactionId = new Property(11, Long.class, "transactionId", true, "_id");
        /**
         * type and status are Integer in the entity, bound with bindLong and read back with
         * getInt.
         */
        public final static Property Type = new Property(12, Integer.class, "type", false, "type");
        public final static Property Status = new Property(13, Integer.class, "status", false, "status");
        public final static Property Timestamp = new Property(14, Long.class, "timestamp", false, "timestamp");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * to each entity.
     */
    public DaoSession daoSession;

    public TransactionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session for attachEntity as well as passing it to the base class.
     */
    public TransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating over an existing table leaves it and
        // its rows unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid even though it is not the first column,
        // so an unbound transaction id still gets a new rowid on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"transaction\" (" + //
                "\"BUY_LOAD_ID\" INTEGER NOT NULL ," + // 0: buyLoadId
                "\"REFUND_LOAD_ID\" INTEGER NOT NULL ," + // 1: refundLoadId
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 2: sourceId
                "\"DESTINATION_ID\" INTEGER NOT NULL ," + // 3: destinationId
                "\"BUY_DATA_ID\" INTEGER NOT NULL ," + // 4: buyDataId
                "\"REFUND_DATA_ID\" INTEGER NOT NULL ," + // 5: refundDataId
                "\"xld\" REAL," + // 6: xld
                "\"partner_name\" TEXT," + // 7: partnerName
                "\"currency\" TEXT," + // 8: currency
                "\"transaction_hash\" TEXT," + // 9: transactionHash
                "\"amount\" REAL," + // 10: amount
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 11: transactionId
                "\"type\" INTEGER," + // 12: type
                "\"status\" INTEGER," + // 13: status
                "\"timestamp\" INTEGER);"); // 14: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"transaction\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Transaction entity) {
        // Clears earlier bindings so a null value below leaves its parameter NULL rather than
        // reusing a prior row's value.
        stmt.clearBindings();
        // The relation ids are always bound, matching their NOT NULL columns. The bind index is
        // the ordinal plus 1, so BUY_LOAD_ID at ordinal 0 goes to parameter 1.
        stmt.bindLong(1, entity.getBuyLoadId());
        stmt.bindLong(2, entity.getRefundLoadId());
        stmt.bindLong(3, entity.getSourceId());
        stmt.bindLong(4, entity.getDestinationId());
        stmt.bindLong(5, entity.getBuyDataId());
        // REFUND_DATA_ID at ordinal 5 is parameter 6, the last unconditional bind.
        stmt.bindLong(6, entity.getRefundDataId());

        // The entity's getters turn a missing xld or amount into 0.0, so the fields are read
        // directly to keep NULL.
        Double xld = entity.xld;
        if (xld != null) {
            stmt.bindDouble(7, xld);
        }

        // Each nullable value is bound only when present; a skipped one stays NULL because of
        // clearBindings above.
        String partnerName = entity.getPartnerName();
        if (partnerName != null) {
            stmt.bindString(8, partnerName);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(9, currency);
        }

        String transactionHash = entity.getTransactionHash();
        if (transactionHash != null) {
            stmt.bindString(10, transactionHash);
        }

        Double amount = entity.amount;
        if (amount != null) {
            // amount is ordinal 10 and binds to parameter 11, just before the key at parameter 12.
            stmt.bindDouble(11, amount);
        }

        Long transactionId = entity.getId();
        // A null id binds nothing, so SQLite assigns the rowid; updateKeyAfterInsert then writes
        // it back.
        if (transactionId != null) {
            stmt.bindLong(12, transactionId);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long for bindLong; SQLite stores it as INTEGER either way.
            stmt.bindLong(13, type);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Parameter 15 is the last one, matching timestamp at ordinal 14.
            stmt.bindLong(15, timestamp);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Transaction entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBuyLoadId());
        stmt.bindLong(2, entity.getRefundLoadId());
        stmt.bindLong(3, entity.getSourceId());
        stmt.bindLong(4, entity.getDestinationId());
        stmt.bindLong(5, entity.getBuyDataId());
        stmt.bindLong(6, entity.getRefundDataId());

        // Reads the raw fields for the same reason as the DatabaseStatement overload does.
        Double xld = entity.xld;
        if (xld != null) {
            stmt.bindDouble(7, xld);
        }

        String partnerName = entity.getPartnerName();
        if (partnerName != null) {
            stmt.bindString(8, partnerName);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(9, currency);
        }

        String transactionHash = entity.getTransactionHash();
        if (transactionHash != null) {
            stmt.bindString(10, transactionHash);
        }

        Double amount = entity.amount;
        if (amount != null) {
            stmt.bindDouble(11, amount);
        }

        Long transactionId = entity.getId();
        if (transactionId != null) {
            stmt.bindLong(12, transactionId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(15, timestamp);
        }
    }

    @Override
    public final void attachEntity(Transaction entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its lazy relation getters and delete, refresh and update
        // work.
        entity.__setDaoSession(daoSession);
    }

    /**
     * With offset 3, as when these columns follow three others in a join, the key comes from
     * cursor index 14.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 11 is _id; NULL gives a null key.
        return cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11);
    }    

    /**
     * Arguments follow column order 0 to 14, which must match Transaction's full constructor.
     * Swapping two columns of the same type would still compile but load the wrong values.
     */
    @Override
    public Transaction readEntity(Cursor cursor, int offset) {
        // The six relation ids use getLong without a NULL check; a NULL there reads as 0.
        Transaction entity = new Transaction( //
            cursor.getLong(offset + 0), // buyLoadId
            cursor.getLong(offset + 1), // refundLoadId
            cursor.getLong(offset + 2), // sourceId
            cursor.getLong(offset + 3), // destinationId
            cursor.getLong(offset + 4), // buyDataId
            cursor.getLong(offset + 5), // refundDataId
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // xld
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // partnerName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currency
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // transactionHash
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // amount
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // transactionId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Transaction entity, int offset) {
        // Refresh path: overwrites every field of an existing instance, so a NULL column clears
        // the field rather than keeping the old value. The six relation ids read NULL as 0, as in
        // the constructor path.
        entity.setBuyLoadId(cursor.getLong(offset + 0));
        entity.setRefundLoadId(cursor.getLong(offset + 1));
        entity.setSourceId(cursor.getLong(offset + 2));
        entity.setDestinationId(cursor.getLong(offset + 3));
        entity.setBuyDataId(cursor.getLong(offset + 4));
        entity.setRefundDataId(cursor.getLong(offset + 5));
        // Double columns come back through getDouble, so a stored 0.0 stays 0.0 and only NULL
        // gives null.
        entity.setXld(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setPartnerName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCurrency(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTransactionHash(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAmount(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        // Ordinal 11 feeds setId, the transaction id, matching the constructor's transactionId
        // argument.
        entity.setId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTimestamp(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Transaction entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Transaction entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Transaction entity) {
        // Entities without an id count as new, so a save inserts them rather than updating.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets the base class run update statements for stored transactions.
        return true;
    }
    
}
