/*
 * Maps TransferXLDTransaction onto the "transfer_xld_transaction" table through greenDAO: it
 * creates and drops the table, binds entity fields into statements, reads rows back into entities
 * and manages the primary key. Column positions must agree everywhere: Property ordinal i, bind
 * position i + 1 and cursor index offset + i all name the same column across Properties,
 * createTable, bindValues and readEntity. Attaching an entity hands it the session, so its
 * relation getters can load lazily. The deep methods build one SELECT that left-joins the six
 * related tables and read each related entity from successive column slices of the same row.
 */
package com.seldavo.android.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldavo.android.api.response.transaction.BuyDataTransaction;
import com.seldavo.android.api.response.transaction.BuyLoadTransaction;
import com.seldavo.android.api.response.transaction.DaoSession;
import com.seldavo.android.api.response.transaction.Destination;
import com.seldavo.android.api.response.transaction.RefundedData;
import com.seldavo.android.api.response.transaction.RefundedLoad;
import com.seldavo.android.api.response.transaction.Source;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "transfer_xld_transaction".
*/
public class TransferXLDTransactionDao extends AbstractDao<TransferXLDTransaction, Long> {

    public static final String TABLENAME = "transfer_xld_transaction";

    /** Properties of entity TransferXLDTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column indexes; Id, at index 7, is the only property flagged as primary key
         * and maps to "_id".
         */
        public final static Property BuyLoadId = new Property(0, long.class, "buyLoadId", false, "BUY_LOAD_ID");
        public final static Property RefundLoadId = new Property(1, long.class, "refundLoadId", false, "REFUND_LOAD_ID");
        public final static Property SourceId = new Property(2, long.class, "sourceId", false, "SOURCE_ID");
        public final static Property DestinationId = new Property(3, long.class, "destinationId", false, "DESTINATION_ID");
        public final static Property BuyDataId = new Property(4, long.class, "buyDataId", false, "BUY_DATA_ID");
        public final static Property RefundDataId = new Property(5, long.class, "refundDataId", false, "REFUND_DATA_ID");
        public final static Property Xld = new Property(6, Double.class, "xld", false, "xld");
        public final static Property Id = new Property(7, Long.class, "id", true, "_id");
        public final static Property Type = new Property(8, Integer.class, "type", false, "type");
        public final static Property Status = new Property(9, Integer.class, "status", false, "status");
        public final static Property Timestamp = new Property(10, Long.class, "timestamp", false, "timestamp");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep, loadCurrentDeep and attachEntity
     * rely on it to reach the related DAOs.
     */
    public DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and then reused.
     */
    public String selectDeep;

    public TransferXLDTransactionDao(DaoConfig config) {
        super(config);
    }

    public TransferXLDTransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The six key columns are NOT NULL to match the primitive long fields; "_id" as INTEGER
        // PRIMARY KEY aliases SQLite's rowid, so a row inserted without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"transfer_xld_transaction\" (" + //
                "\"BUY_LOAD_ID\" INTEGER NOT NULL ," + // 0: buyLoadId
                "\"REFUND_LOAD_ID\" INTEGER NOT NULL ," + // 1: refundLoadId
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 2: sourceId
                "\"DESTINATION_ID\" INTEGER NOT NULL ," + // 3: destinationId
                "\"BUY_DATA_ID\" INTEGER NOT NULL ," + // 4: buyDataId
                "\"REFUND_DATA_ID\" INTEGER NOT NULL ," + // 5: refundDataId
                "\"xld\" REAL," + // 6: xld
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 7: id
                "\"type\" INTEGER," + // 8: type
                "\"status\" INTEGER," + // 9: status
                "\"timestamp\" INTEGER);"); // 10: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"transfer_xld_transaction\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TransferXLDTransaction entity) {
        // Clearing first makes every unbound nullable parameter NULL, so values from a previous
        // entity bound to a reused statement do not carry over.
        stmt.clearBindings();
        // Bind positions are 1-based: Property ordinal 0 (BUY_LOAD_ID) binds at 1, and so on up to
        // timestamp at 11.
        stmt.bindLong(1, entity.getBuyLoadId());
        stmt.bindLong(2, entity.getRefundLoadId());
        stmt.bindLong(3, entity.getSourceId());
        stmt.bindLong(4, entity.getDestinationId());
        stmt.bindLong(5, entity.getBuyDataId());
        stmt.bindLong(6, entity.getRefundDataId());
 
        Double xld = entity.getXld();
        // A null wrapper field is left unbound and so stored as NULL.
        if (xld != null) {
            stmt.bindDouble(7, xld);
        }
 
        Long id = entity.getId();
        // A null id leaves "_id" NULL on insert, so SQLite assigns a rowid that
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(8, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(11, timestamp);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TransferXLDTransaction entity) {
        // Same binding as the DatabaseStatement variant, for a plain Android SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBuyLoadId());
        stmt.bindLong(2, entity.getRefundLoadId());
        stmt.bindLong(3, entity.getSourceId());
        stmt.bindLong(4, entity.getDestinationId());
        stmt.bindLong(5, entity.getBuyDataId());
        stmt.bindLong(6, entity.getRefundDataId());
 
        Double xld = entity.getXld();
        if (xld != null) {
            stmt.bindDouble(7, xld);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(8, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(11, timestamp);
        }
    }

    @Override
    public final void attachEntity(TransferXLDTransaction entity) {
        // Lets greenDAO register the entity first, then gives it the session for lazy relations
        // and active operations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column 7, matching the Id ordinal; offset is non-zero when this entity's
        // columns start later in a wider row.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }    

    @Override
    public TransferXLDTransaction readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 10 in constructor order; nullable columns are
        // checked with isNull so SQL NULL becomes a Java null rather than 0.
        TransferXLDTransaction entity = new TransferXLDTransaction( //
            cursor.getLong(offset + 0), // buyLoadId
            cursor.getLong(offset + 1), // refundLoadId
            cursor.getLong(offset + 2), // sourceId
            cursor.getLong(offset + 3), // destinationId
            cursor.getLong(offset + 4), // buyDataId
            cursor.getLong(offset + 5), // refundDataId
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // xld
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TransferXLDTransaction entity, int offset) {
        // Overwrites the fields in place; cached related objects are not cleared, but a changed
        // key no longer matches its resolved key, so the next relation get reloads.
        entity.setBuyLoadId(cursor.getLong(offset + 0));
        entity.setRefundLoadId(cursor.getLong(offset + 1));
        entity.setSourceId(cursor.getLong(offset + 2));
        entity.setDestinationId(cursor.getLong(offset + 3));
        entity.setBuyDataId(cursor.getLong(offset + 4));
        entity.setRefundDataId(cursor.getLong(offset + 5));
        entity.setXld(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimestamp(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(TransferXLDTransaction entity, long rowId) {
        // The rowid SQLite returns for the insert becomes the entity's id and is also returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TransferXLDTransaction entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransferXLDTransaction entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows of this entity in place.
        return true;
    }
    
    public String getSelectDeep() {
        // Built once, on first call; it needs daoSession to list the column names of the related
        // DAOs.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T aliases this table and T0 to T5 the related ones; the order of the column groups
            // here must match the order in which loadCurrentDeep advances its offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getBuyLoadTransactionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRefundedLoadDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getSourceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDestinationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getBuyDataTransactionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getRefundedDataDao().getAllColumns());
            // Left joins keep a transfer row even when a related row is missing; that relation's
            // columns then come back NULL.
            builder.append(" FROM transfer_xld_transaction T");
            builder.append(" LEFT JOIN buy_load_transaction T0 ON T.\"BUY_LOAD_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN refunded_load T1 ON T.\"REFUND_LOAD_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN source T2 ON T.\"SOURCE_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN destination T3 ON T.\"DESTINATION_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN buy_load_data T4 ON T.\"BUY_DATA_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN refunded_data T5 ON T.\"REFUND_DATA_ID\"=T5.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public TransferXLDTransaction loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns come first, at offset 0, so offset then starts at its column count;
        // e.g. with 11 own columns, BuyLoadTransaction's columns begin at 11, and if it has n
        // columns, RefundedLoad's begin at 11 + n.
        TransferXLDTransaction entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        BuyLoadTransaction buyLoadTransaction = loadCurrentOther(daoSession.getBuyLoadTransactionDao(), cursor, offset);
         // The setter runs only when a related object was read; it also records the resolved key,
         // so a later get makes no extra query.
         if(buyLoadTransaction != null) {
            entity.setBuyLoadTransaction(buyLoadTransaction);
        }
        // Advances past the columns just read so the next relation's slice lines up with the
        // joined SELECT.
        offset += daoSession.getBuyLoadTransactionDao().getAllColumns().length;

        RefundedLoad refundedLoad = loadCurrentOther(daoSession.getRefundedLoadDao(), cursor, offset);
         if(refundedLoad != null) {
            entity.setRefundedLoad(refundedLoad);
        }
        offset += daoSession.getRefundedLoadDao().getAllColumns().length;

        Source source = loadCurrentOther(daoSession.getSourceDao(), cursor, offset);
         if(source != null) {
            entity.setSource(source);
        }
        offset += daoSession.getSourceDao().getAllColumns().length;

        Destination destination = loadCurrentOther(daoSession.getDestinationDao(), cursor, offset);
         if(destination != null) {
            entity.setDestination(destination);
        }
        offset += daoSession.getDestinationDao().getAllColumns().length;

        BuyDataTransaction buyDataTransaction = loadCurrentOther(daoSession.getBuyDataTransactionDao(), cursor, offset);
         if(buyDataTransaction != null) {
            entity.setBuyDataTransaction(buyDataTransaction);
        }
        offset += daoSession.getBuyDataTransactionDao().getAllColumns().length;

        RefundedData refundedData = loadCurrentOther(daoSession.getRefundedDataDao(), cursor, offset);
         if(refundedData != null) {
            entity.setRefundedData(refundedData);
        }

        return entity;    
    }

    public TransferXLDTransaction loadDeep(Long key) {
        // loadDeep works only for a single-column primary key, as it binds exactly one argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key with a "?" placeholder that keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TransferXLDTransaction objects. */
    public List<TransferXLDTransaction> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TransferXLDTransaction> list = new ArrayList<TransferXLDTransaction>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row is
            // loaded with lock false.
            IdentityScope<Long, TransferXLDTransaction> scope = identityScope;
            if (scope != null) {
                scope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if a row fails to load, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list.
        return list;
    }
    
    public List<TransferXLDTransaction> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after reading, whether or not loading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TransferXLDTransaction> queryDeep(String where, String... selectionArg) {
        // The where string is appended as is after the deep SELECT, so it should start with WHERE
        // or another clause, and columns should carry an alias such as T."_id", because every
        // joined table also has an "_id" column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
