/*
 * greenDAO data access object that maps NotificationEntry to the notification_entry table. Four
 * things follow one shared sequence from id through type: the Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indexes and the 0-based cursor offsets. A column that is
 * added or moved must therefore be changed in all four. Writes go through bindValues and reads go
 * through readEntity and readKey. After an insert, updateKeyAfterInsert puts the new row id into
 * the entity. The type column passes through NotificationTypeConverter in both directions.
 */
package com.seldavo.android.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldavo.android.api.entities.NotificationType;
import com.seldavo.android.api.response.transaction.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotificationEntryDao extends AbstractDao<NotificationEntry, Long> {

    public static final String TABLENAME = "notification_entry";


    /**
     * A single converter is shared by both bindValues overloads and both readEntity forms, so the
     * names written and the names read always agree.
     */
    public final NotificationEntry.NotificationTypeConverter typeConverter = new NotificationEntry.NotificationTypeConverter();

    public static class Properties {
        /**
         * Id is the primary key and maps to the _id column. Each ordinal is the column's position:
         * it serves as the cursor offset and, plus one, as the bind index.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "user_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Body = new Property(3, String.class, "body", false, "body");
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "is_read");
        public final static Property QueueTimestamp = new Property(5, long.class, "queueTimestamp", false, "queue_timestamp");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "timestamp");
        public final static Property TransactionId = new Property(7, long.class, "transactionId", false, "transaction_id");
        /**
         * Type is declared as String because it holds the converter's output rather than the enum.
         * Unlike the other columns, its name is upper-case TYPE.
         */
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE"
                );
    }


    public NotificationEntryDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "notification_entry" (...), so calling it when the table already exists does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"notification_entry\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: userId
                "\"title\" TEXT," + // 2: title
                "\"body\" TEXT," + // 3: body
                "\"is_read\" INTEGER NOT NULL ," + // 4: isRead
                "\"queue_timestamp\" INTEGER NOT NULL ," + // 5: queueTimestamp
                "\"timestamp\" INTEGER NOT NULL ," + // 6: timestamp
                "\"transaction_id\" INTEGER NOT NULL ," + // 7: transactionId
                "\"TYPE\" TEXT);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notification_entry\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, NotificationEntry entity) {
        // Clearing first is what stores NULL for a null title, body or type, because those slots
        // are skipped below. Without the clear, a reused statement would keep the previous
        // entity's values in them.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
        // SQLite has no boolean type, so isRead is stored as 1 or 0 and read back as nonzero.
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getQueueTimestamp());
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getTransactionId());
 
        NotificationType type = entity.getType();
        if (type != null) {
            stmt.bindString(9, typeConverter.convertToDatabaseValue(type));
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, NotificationEntry entity) {
        // Performs the same binding as the DatabaseStatement overload, but for a raw
        // SQLiteStatement; the two overloads must stay in step.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(4, body);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getQueueTimestamp());
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getTransactionId());
 
        NotificationType type = entity.getType();
        if (type != null) {
            stmt.bindString(9, typeConverter.convertToDatabaseValue(type));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, found at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NotificationEntry readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which allows them to
        // follow other columns in a joined query. The isNull check on type comes before conversion
        // so that a NULL column never reaches the enum's valueOf.
        NotificationEntry entity = new NotificationEntry(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // body
            cursor.getShort(offset + 4) != 0, // isRead
            cursor.getLong(offset + 5), // queueTimestamp
            cursor.getLong(offset + 6), // timestamp
            cursor.getLong(offset + 7), // transactionId
            cursor.isNull(offset + 8) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 8)) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotificationEntry entity, int offset) {
        // Refills an existing instance from the same columns, in the same order as the constructor
        // path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
        entity.setQueueTimestamp(cursor.getLong(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setTransactionId(cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NotificationEntry entity, long rowId) {
        // Writes SQLite's row id back as the entity id, so the object in memory carries the id of
        // the row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NotificationEntry entity) {
        // Because id is a primitive long, any non-null entity yields a key; only a null entity
        // gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NotificationEntry entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
