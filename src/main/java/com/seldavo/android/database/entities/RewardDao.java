/*
 * Maps Reward objects to the eleven-column reward table through greenDAO. Unlike the other DAOs
 * here, the key is not at ordinal 0. rewardUserId comes first and the local _id is second, so
 * binding index 2 and cursor column offset plus 1 hold the key. The DAO keeps the DaoSession
 * passed to it and hands it to every entity it attaches. Rows are keyed by rewardDbId alone, so
 * hasKey and getKey never look at the server's id.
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
 * DAO for table "reward". The row key is the local rewardDbId; the server's id is a plain column.
*/
public class RewardDao extends AbstractDao<Reward, Long> {

    /**
     * Must match the "reward" literal in createTable and dropTable.
     */
    public static final String TABLENAME = "reward";

    /** Properties of entity Reward.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 10 is the column index used by bindValues (index plus 1) and by readEntity
         * (offset plus ordinal); keep all three in step. The order is that of Reward's full
         * constructor.
         */
        public final static Property RewardUserId = new Property(0, Long.class, "rewardUserId", false, "REWARD_USER_ID");
        /**
         * Primary key sits at ordinal 1, which is why readKey reads offset plus 1.
         */
        public final static Property RewardDbId = new Property(1, Long.class, "rewardDbId", true, "_id");
        public final static Property Xld = new Property(2, Double.class, "xld", false, "xld");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "user_id");
        public final static Property ReferredUserId = new Property(4, Long.class, "referredUserId", false, "referred_user_id");
        public final static Property XldToReach = new Property(5, Double.class, "xldToReach", false, "xld_to_reach");
        /**
         * A plain column with no index or unique constraint, so two rows may hold the same server
         * id.
         */
        public final static Property Id = new Property(6, Long.class, "id", false, "id");
        /**
         * Integer in the entity but bound with bindLong and read back with getInt. The value 3,
         * for example, goes in as 3L and comes back as 3.
         */
        public final static Property Type = new Property(7, Integer.class, "type", false, "type");
        public final static Property Status = new Property(8, Integer.class, "status", false, "status");
        public final static Property Timestamp = new Property(9, Long.class, "timestamp", false, "timestamp");
        public final static Property Poked = new Property(10, Long.class, "poked", false, "poked");
    }

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    public DaoSession daoSession;

    public RewardDao(DaoConfig config) {
        // No session is stored here, so attachEntity passes null to each entity.
        super(config);
    }

    public RewardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any ever used in the
        // table, so ids of deleted rewards are not reused. The column order must match the
        // Properties ordinals and the binding indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"reward\" (" + //
                "\"REWARD_USER_ID\" INTEGER," + // 0: rewardUserId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: rewardDbId
                "\"xld\" REAL," + // 2: xld
                "\"user_id\" INTEGER," + // 3: userId
                "\"referred_user_id\" INTEGER," + // 4: referredUserId
                "\"xld_to_reach\" REAL," + // 5: xldToReach
                "\"id\" INTEGER," + // 6: id
                "\"type\" INTEGER," + // 7: type
                "\"status\" INTEGER," + // 8: status
                "\"timestamp\" INTEGER," + // 9: timestamp
                "\"poked\" INTEGER);"); // 10: poked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"reward\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Reward entity) {
        // Clears earlier bindings so a null value below leaves its parameter NULL rather than
        // reusing a prior row's value.
        stmt.clearBindings();
 
        Long rewardUserId = entity.getRewardUserId();
        if (rewardUserId != null) {
            // Index 1 holds rewardUserId, not the key, because ordinal 0 is that column.
            stmt.bindLong(1, rewardUserId);
        }
 
        Long rewardDbId = entity.getRewardDbId();
        // A null key binds nothing, so SQLite assigns the rowid; updateKeyAfterInsert then writes
        // it back.
        if (rewardDbId != null) {
            stmt.bindLong(2, rewardDbId);
        }
 
        Double xld = entity.getXld();
        if (xld != null) {
            stmt.bindDouble(3, xld);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Long referredUserId = entity.getReferredUserId();
        if (referredUserId != null) {
            stmt.bindLong(5, referredUserId);
        }
 
        Double xldToReach = entity.getXldToReach();
        if (xldToReach != null) {
            stmt.bindDouble(6, xldToReach);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(7, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long for binding, and readEntity narrows it back with
            // getInt.
            stmt.bindLong(8, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }
 
        Long poked = entity.getPoked();
        if (poked != null) {
            stmt.bindLong(11, poked);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Reward entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        Long rewardUserId = entity.getRewardUserId();
        if (rewardUserId != null) {
            stmt.bindLong(1, rewardUserId);
        }
 
        Long rewardDbId = entity.getRewardDbId();
        if (rewardDbId != null) {
            stmt.bindLong(2, rewardDbId);
        }
 
        Double xld = entity.getXld();
        if (xld != null) {
            stmt.bindDouble(3, xld);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Long referredUserId = entity.getReferredUserId();
        if (referredUserId != null) {
            stmt.bindLong(5, referredUserId);
        }
 
        Double xldToReach = entity.getXldToReach();
        if (xldToReach != null) {
            stmt.bindDouble(6, xldToReach);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(7, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(10, timestamp);
        }
 
        Long poked = entity.getPoked();
        if (poked != null) {
            stmt.bindLong(11, poked);
        }
    }

    @Override
    public final void attachEntity(Reward entity) {
        // Runs AbstractDao's attach first, then gives the entity this DAO's stored session.
        super.attachEntity(entity);
        // Gives the entity the session so getRewardUser and delete, refresh and update work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 1 is _id.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public Reward readEntity(Cursor cursor, int offset) {
        // The arguments follow Reward's eleven-argument constructor in column order. rewardDbId is
        // the second argument, not the first.
        Reward entity = new Reward( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rewardUserId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // rewardDbId
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // xld
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // referredUserId
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // xldToReach
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // poked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Reward entity, int offset) {
        // Overwrites all eleven fields, so any NULL column clears the matching field, including
        // the key at offset plus 1.
        entity.setRewardUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRewardDbId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setXld(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setReferredUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setXldToReach(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPoked(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Reward entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row.
        entity.setRewardDbId(rowId);
        // Returns the same rowid as the entity's Long key.
        return rowId;
    }
    
    @Override
    public Long getKey(Reward entity) {
        // Returns the local key, not the server's id, so two objects with the same server id but
        // different rewardDbId count as different rows.
        if(entity != null) {
            return entity.getRewardDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Reward entity) {
        // Rewards without a local key count as new, so a save inserts them rather than updating.
        return entity.getRewardDbId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
