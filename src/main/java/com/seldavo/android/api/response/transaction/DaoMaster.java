/*
 * Defines the greenDAO schema at version 1 for twelve entity tables. Static helpers create or drop
 * every table in one fixed order, and the constructor registers the same twelve DAO classes with
 * the base class. newSession then hands that registered config map to a DaoSession. OpenHelper
 * ties table creation to the first open of the database, and DevOpenHelper answers a version
 * change by dropping and rebuilding everything. The create, drop and register lists must name the
 * same DAOs: one created but not registered leaves no DaoConfig for DaoSession to clone, and its
 * constructor fails on a null lookup.
 */
package com.seldavo.android.api.response.transaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.seldavo.android.database.entities.NotificationEntryDao;
import com.seldavo.android.database.entities.RewardDao;
import com.seldavo.android.database.entities.RewardUserDao;
import com.seldavo.android.database.entities.TransactionDao;
import com.seldavo.android.database.entities.TransferXLDTransactionDao;
import com.seldavo.android.database.entities.UserDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates or drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes both to the base class and to the open helpers. Raising it makes the
     * platform call onUpgrade on devices holding the older version, and in DevOpenHelper that
     * wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement becomes CREATE TABLE IF NOT EXISTS, so running this
        // on a partly built database only adds the missing tables. With false, any table that
        // already exists makes execSQL throw.
        UserDao.createTable(db, ifNotExists);
        NotificationEntryDao.createTable(db, ifNotExists);
        RewardDao.createTable(db, ifNotExists);
        RewardUserDao.createTable(db, ifNotExists);
        TransactionDao.createTable(db, ifNotExists);
        TransferXLDTransactionDao.createTable(db, ifNotExists);
        BuyLoadTransactionDao.createTable(db, ifNotExists);
        RefundedLoadDao.createTable(db, ifNotExists);
        SourceDao.createTable(db, ifNotExists);
        DestinationDao.createTable(db, ifNotExists);
        BuyDataTransactionDao.createTable(db, ifNotExists);
        RefundedDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true absent tables are skipped. With false, dropping a table that is not
        // there throws and the tables after it are left untouched.
        UserDao.dropTable(db, ifExists);
        NotificationEntryDao.dropTable(db, ifExists);
        RewardDao.dropTable(db, ifExists);
        RewardUserDao.dropTable(db, ifExists);
        TransactionDao.dropTable(db, ifExists);
        TransferXLDTransactionDao.dropTable(db, ifExists);
        BuyLoadTransactionDao.dropTable(db, ifExists);
        RefundedLoadDao.dropTable(db, ifExists);
        SourceDao.dropTable(db, ifExists);
        DestinationDao.dropTable(db, ifExists);
        BuyDataTransactionDao.dropTable(db, ifExists);
        RefundedDataDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase adapter and continues in the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registers every DAO class; the base class reads each one's TABLENAME and Properties into a
     * DaoConfig here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(NotificationEntryDao.class);
        registerDaoClass(RewardDao.class);
        registerDaoClass(RewardUserDao.class);
        registerDaoClass(TransactionDao.class);
        registerDaoClass(TransferXLDTransactionDao.class);
        registerDaoClass(BuyLoadTransactionDao.class);
        registerDaoClass(RefundedLoadDao.class);
        registerDaoClass(SourceDao.class);
        registerDaoClass(DestinationDao.class);
        registerDaoClass(BuyDataTransactionDao.class);
        registerDaoClass(RefundedDataDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope caches loaded entities, so loading the same key twice in one
        // session returns the same object until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // The caller's scope type is passed through unchanged; IdentityScopeType.None turns
        // caching off, so every load builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version is fixed here, so subclasses always open the database at SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The platform runs this only when it creates the database, so no table can exist yet;
            // false lets a clash surface as an error instead of being skipped.
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates every table on a schema upgrade. The tables only cache what the server
     * sends, so nothing is lost that a reload cannot bring back.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps a table that is missing from the old schema from aborting the
            // upgrade. onCreate then rebuilds all twelve tables empty, so every stored row is
            // lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
