/*
 * Owns the single greenDAO session for the app's local cache, and every entity manager reaches its
 * DAO through getDaoSession. init must run before any manager is used, because the session stays
 * null until then.
 */
package com.seldavo.android.database.manager;

import android.content.Context;

import com.seldavo.android.api.response.transaction.DaoMaster;
import com.seldavo.android.api.response.transaction.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the local cache database once, from the application's onCreate, and hands out its
 * session to the other managers.
 */
public class DatabaseManager {

    /**
     * This name is passed to the open helper and so names the database on the device.
     */
    public static final String DATABASE_NAME = "local-cache-db";

    /**
     * Kept in a static field so that a second init can close the connection the first one opened.
     */
    public static DaoMaster.DevOpenHelper helper;
    public static DaoSession daoSession;

    /**
     * Creates the tables on first use. The session keeps no identity scope, so every read builds
     * new objects from the rows: a change made to an object in memory is seen by others only once
     * it is stored. Calling it again closes the connection opened before and starts a new session.
     */
    public static synchronized void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        // Using the application context keeps the long-lived helper from holding on to an
        // Activity.
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DATABASE_NAME);
        // Opening for writing here creates or opens the database file now rather than on the first
        // query.
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession(IdentityScopeType.None);
    }

    /**
     * Null until init has run.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
