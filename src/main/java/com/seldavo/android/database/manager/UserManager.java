/*
 * Stores and reads the logged-in user as the single row of the user table. insert clears the table
 * before writing, which keeps at most one row. update falls back to insert whenever the user's row
 * is not present.
 */
package com.seldavo.android.database.manager;

import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.entities.UserDao;

import java.util.List;

/**
 * The logged-in user, kept as the only row of the user table.
 */
public class UserManager {

    public static UserDao getUserDao() {
        return DatabaseManager.getDaoSession().getUserDao();
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static User getUser() {
        // insert leaves at most one row, so taking the first row without any ordering is enough.
        List<User> users = getUserDao().queryBuilder().limit(1).list();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * Replaces whatever user was stored before. A user without an id gets the row id.
     */
    public static void insert(final User user) {
        // A null user is ignored and the stored row is left as it was.
        if (user == null) {
            return;
        }
        final UserDao userDao = getUserDao();
        // Deleting and inserting in one transaction means a failed insert rolls back the delete,
        // so the previous user survives.
        DatabaseManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                userDao.deleteAll();
                userDao.insert(user);
            }
        });
    }

    /**
     * Writes the user's row. A null user is ignored; a user whose row is not there (no id, or
     * another id) replaces the stored one, as insert does.
     */
    public static void update(User user) {
        if (user == null) {
            return;
        }
        UserDao userDao = getUserDao();
        // Suppose row 5 is stored. A user with id 5 is counted as present and updated in place. A
        // user with id 7 counts 0 rows and goes through insert, which replaces row 5.
        if (user.getId() != null
                && userDao.queryBuilder().where(UserDao.Properties.Id.eq(user.getId())).count() > 0) {
            userDao.update(user);
        } else {
            insert(user);
        }
    }

    /**
     * Afterwards getUser returns null.
     */
    public static void clear() {
        getUserDao().deleteAll();
    }
}
