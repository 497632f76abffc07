/*
 * Checks the local greenDAO cache across app sessions. Host.start brings up the application, which
 * opens the DAO session. A user and a notification are inserted, and DatabaseManager.init is
 * called again as a new session would. The user must still be readable afterwards. Logging out
 * through Account must then leave every DAO's table empty, not only the user table.
 */
package com.seldavo.android.database;

import com.seldavo.android.Host;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.NotificationType;
import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.DatabaseManager;
import com.seldavo.android.database.manager.NotificationEntryManager;
import com.seldavo.android.database.manager.UserManager;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /** XLoadApplication opens the cache; a stored user outlives a new session; logout empties it. */
    @Test
    public void userSurvivesNewSessionAndLogoutEmptiesEveryTable() throws Exception {
        android.app.Application app = Host.start();
        assertNotNull(DatabaseManager.getDaoSession());

        UserManager.insert(new User(new JSONObject().put("email", "ana@example.com").put("first_name", "Ana")));
        // Any notification type will do; taking the first enum constant keeps the test independent
        // of constant names.
        NotificationEntryManager.insert(new NotificationEntry(1, NotificationType.values()[0], "t", "b", 0));
        // Re-initialising must reopen the stored data rather than wipe it, so the user read next
        // comes from before this call.
        DatabaseManager.init(app);
        assertEquals("ana@example.com", UserManager.getUser().getEmail());

        Account.getInstance(app).logout();
        assertNull(UserManager.getUser());
        // getAllDaos covers every table, including ones added later, and the table name serves as
        // the failure message.
        for (AbstractDao<?, ?> dao : DatabaseManager.getDaoSession().getAllDaos()) {
            assertEquals(dao.getTablename(), 0, dao.count());
        }
    }
}
