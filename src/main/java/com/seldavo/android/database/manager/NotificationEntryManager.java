/*
 * Stores and reads the cached notification entries through the shared session's
 * NotificationEntryDao.
 */
package com.seldavo.android.database.manager;

import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.database.entities.NotificationEntryDao;

import java.util.List;

/**
 * The cached first page of notifications.
 */
public class NotificationEntryManager {

    public static NotificationEntryDao getNotificationEntryDao() {
        // If DatabaseManager.init has not run, the session is null and this call throws a
        // NullPointerException.
        return DatabaseManager.getDaoSession().getNotificationEntryDao();
    }

    /**
     * Newest first.
     */
    public static List<NotificationEntry> getNotificationEntries() {
        // The list is ordered by the Timestamp column, descending.
        return getNotificationEntryDao().queryBuilder()
                .orderDesc(NotificationEntryDao.Properties.Timestamp)
                .list();
    }

    /**
     * Null when no cached row has that id.
     */
    public static NotificationEntry findNotificationEntryById(long id) {
        return getNotificationEntryDao().load(id);
    }

    /**
     * An entry whose id is already cached replaces that row.
     */
    public static void insert(NotificationEntry notificationEntry) {
        // Because insertOrReplace is used, saving the same id twice leaves one row holding the
        // latest values.
        getNotificationEntryDao().insertOrReplace(notificationEntry);
    }

    public static void update(NotificationEntry notificationEntry) {
        getNotificationEntryDao().update(notificationEntry);
    }

    public static void clear() {
        // Every cached notification row is removed.
        getNotificationEntryDao().deleteAll();
    }
}
