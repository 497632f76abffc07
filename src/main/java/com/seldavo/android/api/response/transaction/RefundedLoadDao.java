/*
 * Maps RefundedLoad objects to rows of the refunded_load table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's six
 * fields into statement parameters 1 to 6, and the two readEntity methods build or refill an
 * entity from cursor columns offset to offset plus 5. The _id column is the row key: an entity
 * saved without an id is given one by SQLite, updateKeyAfterInsert writes it back, and getKey and
 * hasKey read it so new and stored entities can be told apart. Every method here depends on the
 * same column layout.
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
 * DAO for table "refunded_load".
*/
public class RefundedLoadDao extends AbstractDao<RefundedLoad, Long> {

    /**
     * Holds the same name as the literal in createTable and dropTable, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "refunded_load";

    /** Properties of entity RefundedLoad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 5 is the column index used by bindValues (index plus 1) and by readEntity
         * (offset plus ordinal); keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MobileNumber = new Property(1, String.class, "mobileNumber", false, "mobile_number");
        public final static Property CountryCode = new Property(2, String.class, "countryCode", false, "country_code");
        public final static Property Operator = new Property(3, String.class, "operator", false, "operator");
        public final static Property Currency = new Property(4, String.class, "currency", false, "currency");
        /**
         * Stored in a REAL column, so a value such as 9.99 comes back through getDouble as the
         * nearest double rather than an exact decimal.
         */
        public final static Property Sku = new Property(5, Double.class, "sku", false, "sku");
    }

    public RefundedLoadDao(DaoConfig config) {
        // Both constructors only pass on to AbstractDao, and this DAO keeps no session field of
        // its own.
        super(config);
    }

    public RefundedLoadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // createTable on a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid. Without AUTOINCREMENT, a new
        // row gets one more than the largest rowid, so after the highest row is deleted, its id
        // can be given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"refunded_load\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"mobile_number\" TEXT," + // 1: mobileNumber
                "\"country_code\" TEXT," + // 2: countryCode
                "\"operator\" TEXT," + // 3: operator
                "\"currency\" TEXT," + // 4: currency
                "\"sku\" REAL);"); // 5: sku
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is not there, so pass true where the
        // table may never have been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"refunded_load\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RefundedLoad entity) {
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
        if (mobileNumber != null) {
            stmt.bindString(2, mobileNumber);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(4, operator);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
 
        Double sku = entity.getSku();
        if (sku != null) {
            stmt.bindDouble(6, sku);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RefundedLoad entity) {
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
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }
 
        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(4, operator);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
 
        Double sku = entity.getSku();
        if (sku != null) {
            stmt.bindDouble(6, sku);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset plus 0. An SQL NULL gives null rather than the 0 that
        // getLong alone would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RefundedLoad readEntity(Cursor cursor, int offset) {
        // The arguments follow the six-argument RefundedLoad constructor, which must keep the
        // column order 0 to 5. Each isNull check keeps an SQL NULL as Java null instead of 0, 0.0
        // or an empty value.
        RefundedLoad entity = new RefundedLoad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobileNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // countryCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operator
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currency
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // sku
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RefundedLoad entity, int offset) {
        // Refills an existing object in place and sets every field, including id. A column that is
        // NULL in the row therefore clears the value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobileNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSku(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(RefundedLoad entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row.
        entity.setId(rowId);
        // Returns the same rowid, so the caller receives the new key as a Long.
        return rowId;
    }
    
    @Override
    public Long getKey(RefundedLoad entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RefundedLoad entity) {
        // Entities without an id count as new, so a save inserts them rather than updating.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
