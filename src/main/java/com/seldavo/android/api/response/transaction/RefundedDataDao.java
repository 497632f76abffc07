/*
 * Maps RefundedData objects to the six-column refunded_data table. A write clears the statement,
 * binds each non-null field to its one-based parameter and leaves null fields unbound. A read
 * rebuilds the object from the cursor in the same column order, and its isNull checks make a NULL
 * column come back as null, never 0 or an empty string. After an insert the base class calls
 * updateKeyAfterInsert to put the new rowid on the object, and getKey and hasKey expose that id to
 * the base class.
 */
package com.seldavo.android.api.response.transaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "refunded_data".
*/
public class RefundedDataDao extends AbstractDao<RefundedData, Long> {

    public static final String TABLENAME = "refunded_data";

    /** Properties of entity RefundedData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 5 is the column index used by bindValues (index plus 1) and by readEntity
         * (offset plus ordinal); keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MobileNumber = new Property(1, String.class, "mobileNumber", false, "mobile_number");
        public final static Property Operator = new Property(2, String.class, "operator", false, "operator");
        public final static Property Currency = new Property(3, String.class, "currency", false, "currency");
        public final static Property Sku = new Property(4, Double.class, "sku", false, "sku");
        public final static Property Title = new Property(5, String.class, "title", false, "title");
    }

    /**
     * This constructor leaves the session unset; DaoSession uses the two-argument form.
     */
    public RefundedDataDao(DaoConfig config) {
        super(config);
    }

    public RefundedDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // sku is REAL and every other column except _id is TEXT, matching the bindDouble and
        // bindString calls below. Changing a field's Java type means changing this column type,
        // its bind call and its cursor getter together.
        db.execSQL("CREATE TABLE " + constraint + "\"refunded_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"mobile_number\" TEXT," + // 1: mobileNumber
                "\"operator\" TEXT," + // 2: operator
                "\"currency\" TEXT," + // 3: currency
                "\"sku\" REAL," + // 4: sku
                "\"title\" TEXT);"); // 5: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"refunded_data\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RefundedData entity) {
        // Clears earlier bindings so a null value below leaves its parameter NULL rather than
        // reusing a prior row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing, so SQLite assigns the rowid; updateKeyAfterInsert then writes
        // it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobileNumber = entity.getMobileNumber();
        // An empty string is still bound as text and stays distinct from NULL; only a null field
        // is skipped.
        if (mobileNumber != null) {
            stmt.bindString(2, mobileNumber);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(3, operator);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
 
        Double sku = entity.getSku();
        if (sku != null) {
            // sku has ordinal 4 in Properties but binds to parameter 5, because statement
            // parameters count from 1 while ordinals count from 0.
            stmt.bindDouble(5, sku);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RefundedData entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobileNumber = entity.getMobileNumber();
        if (mobileNumber != null) {
            stmt.bindString(2, mobileNumber);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(3, operator);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
 
        Double sku = entity.getSku();
        if (sku != null) {
            stmt.bindDouble(5, sku);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, which lets the base class check the identity scope for a cached object
        // before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RefundedData readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 5 fill id through title. With offset 2, for a row that
        // carries two other columns first, title comes from column 7.
        RefundedData entity = new RefundedData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobileNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // operator
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currency
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // sku
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // title
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RefundedData entity, int offset) {
        // Overwrites all six fields, so any NULL column clears the matching field even if the
        // object held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobileNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperator(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSku(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(RefundedData entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row.
        entity.setId(rowId);
        // rowId is the value SQLite returned from the insert. For an INTEGER PRIMARY KEY table it
        // equals the stored _id, whether the id was bound or assigned by SQLite.
        return rowId;
    }
    
    @Override
    public Long getKey(RefundedData entity) {
        // Returns null for a null entity; otherwise it returns the id as it stands, which may
        // itself be null before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RefundedData entity) {
        // Entities without an id count as new, so a save inserts them rather than updating.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
