/*
 * Exercises the screens that stop a user: no connection, a blocked account, server maintenance, a
 * required update, and build tags that include test-keys. Each test reaches its gate through the
 * login screen, with Host, the test server or ShadowBuild set to provoke it. It then opens the
 * gate from the intent the app started and presses the gate's button. Server switches are reset in
 * finally blocks, so a failed assertion does not leave them on.
 */
package com.seldavo.android.auth.gates;

import android.content.Intent;

import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.NoInternetActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.securities.AppUnderMaintenanceActivity;
import com.seldavo.android.activities.securities.BlockedActivity;
import com.seldavo.android.activities.securities.DeviceNotSupportedActivity;
import com.seldavo.android.activities.securities.ForceUpdateActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.auth.Ui;
import com.seldavo.android.libs.Version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No internet, blocked, maintenance, force update, rooted device. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void offlineOpensNoInternetAndRetryReturnsOnlyOnceOnline() {
        LoginActivity login = Ui.loginScreen();
        // Drops the launch's earlier starts before going offline.
        Ui.clearStarted();
        Host.setOnline(false);
        // Pausing and resuming the screen by hand while offline is what starts the no-internet
        // gate. The gate is started for a result, so it is read from the login screen's for-result
        // queue.
        login.onPause();
        login.onResume();
        Intent gate = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(NoInternetActivity.class.getName(), gate.getComponent().getClassName());

        NoInternetActivity noInternet = Ui.open(NoInternetActivity.class, gate).get();
        // The first retry happens while still offline and must leave the gate open. Retry finishes
        // the gate only after going online, and it does so with result code 3000.
        noInternet.retryButton.performClick();
        assertFalse(noInternet.isFinishing());
        Host.setOnline(true);
        noInternet.retryButton.performClick();
        assertTrue(noInternet.isFinishing());
        assertEquals(3000, shadowOf(noInternet).getResultCode());
    }

    @Test
    public void blockedAccountIsSentToTheBlockedScreen() {
        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        // The account is blocked on the server after registration, so the login itself meets the
        // block.
        Backend.get().blockUser(email, true);
        Ui.logIn(Ui.loginScreen(), email, Ui.PASSWORD);
        BlockedActivity blocked = Ui.open(BlockedActivity.class, Ui.next(BlockedActivity.class)).get();
        assertTrue(Account.getInstance(blocked).isUserBlocked());
        blocked.appealButton.performClick();
        Intent chooser = shadowOf(blocked).getNextStartedActivity();
        // The appeal button starts a chooser. The email intent it wraps has R.string.email_support
        // as its first recipient.
        Intent appeal = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(blocked.getString(R.string.email_support), appeal.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void maintenanceAndForceUpdateAnswersOpenTheirScreens() {
        LoginActivity login = Ui.loginScreen();
        try {
            Backend.get().setMaintenance(true);
            // A fresh, never-registered email is enough here, because the test only needs the
            // maintenance answer to reach its screen.
            Ui.logIn(login, Session.newEmail(), Ui.PASSWORD);
            AppUnderMaintenanceActivity down = Ui.open(AppUnderMaintenanceActivity.class,
                    Ui.next(AppUnderMaintenanceActivity.class)).get();
            down.okButton.performClick();
            assertTrue(down.isFinishing());
        } finally {
            Backend.get().setMaintenance(false);
        }
        try {
            // Set one above the installed build number, so the server requires a newer build than
            // this one. Setting 0 afterwards clears it.
            Backend.get().setForceUpdateVersion(Version.getBuildNumber(login) + 1);
            Ui.logIn(login, Session.newEmail(), Ui.PASSWORD);
            ForceUpdateActivity update = Ui.open(ForceUpdateActivity.class, Ui.next(ForceUpdateActivity.class)).get();
            update.updateButton.performClick();
            assertTrue(shadowOf(update).getNextStartedActivity().getData().toString().contains("id=com.seldavo.android"));
        } finally {
            Backend.get().setForceUpdateVersion(0);
        }
    }

    @Test
    public void rootedDeviceOpensDeviceNotSupported() {
        // Set before the login screen is built, so the screen sees the test-keys tag as it starts.
        ShadowBuild.setTags("release-keys,test-keys");
        LoginActivity login = Ui.loginScreen();
        Intent gate = Ui.next(DeviceNotSupportedActivity.class);
        assertTrue(login.isFinishing());
        DeviceNotSupportedActivity stop = Ui.open(DeviceNotSupportedActivity.class, gate).get();
        stop.closeButton.performClick();
        assertTrue(stop.isFinishing());
    }
}
