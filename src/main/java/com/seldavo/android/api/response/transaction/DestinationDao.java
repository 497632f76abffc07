/*
 * Maps Destination objects to the two-column destination table for greenDAO. On a write, the
 * entity goes through bindValues into an insert or update statement, and updateKeyAfterInsert
 * copies the new rowid back. On a read, readEntity turns a cursor row into a new object or refills
 * an existing one. The column order, id then name, is shared by createTable, Properties, the bind
 * indexes and the read offsets.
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
 * DAO for table "destination".
*/
public class DestinationDao extends AbstractDao<Destination, Long> {

    public static final String TABLENAME = "destination";

    /** Properties of entity Destination.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 1 is the column index used by bindValues (index plus 1) and by readEntity
         * (offset plus ordinal); keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }

    /**
     * This constructor leaves the session unset; DaoSession uses the two-argument form.
     */
    public DestinationDao(DaoConfig config) {
        super(config);
    }

    public DestinationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "destination" (...). With false
        // it is a plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY it aliases SQLite's rowid. Leaving it unbound lets
        // SQLite pick the next rowid, while inserting an id that already exists breaks the key and
        // fails.
        db.execSQL("CREATE TABLE " + constraint + "\"destination\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"name\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"destination\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Destination entity) {
        // Clears earlier bindings so a null value below leaves its parameter NULL rather than
        // reusing a prior row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing, so SQLite assigns the rowid; updateKeyAfterInsert then writes
        // it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Destination entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the base class can look for a cached object before
        // building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Destination readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, zero for a plain query. With
        // offset 3, id comes from column 3 and name from column 4.
        Destination entity = new Destination( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Destination entity, int offset) {
        // Overwrites both fields, so a NULL name column sets the name to null even if the object
        // held one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Destination entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Destination entity) {
        // Returns null for a null entity instead of throwing, unlike hasKey, which expects a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Destination entity) {
        // Entities without an id count as new, so a save inserts them rather than updating.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
