/*
 * Follows a new account from the launcher's login form to a filled home screen. The account is
 * registered and credited on the test server, then logged in through the form, which sends it home
 * with from_login set. Home then starts the PIN screen with is_pin_set false. Once the PIN is
 * typed twice and stored, home comes back to the front and must show the credited amount, the
 * server's wallets and the credit's transaction.
 */
package com.seldavo.android.auth;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.PinActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the launcher's login screen, through a new PIN, to a home drawn from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartToHomeTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void logInChoosePinAndReachHome() {
        String email = Session.newEmail();
        Ui.register(email, Ui.PASSWORD);
        // The 12.5 credited here is what home later shows as "12.50".
        Backend.get().credit(email, 12.5, BackendServer.T_DAILY_CHECK_IN, "Daily Check-in");

        LoginActivity login = Ui.loginScreen();
        Ui.logIn(login, email, Ui.PASSWORD);
        Intent toHome = Ui.next(MainHomeActivity.class);
        assertTrue(toHome.getBooleanExtra("from_login", false));

        ActivityController<MainHomeActivity> home = Ui.open(MainHomeActivity.class, toHome);
        Intent toPin = Ui.next(PinActivity.class);
        assertFalse("a new account chooses its PIN", toPin.getBooleanExtra("is_pin_set", true));
        // Home is paused and stopped so the PIN screen runs in front of it. It is restarted and
        // resumed once the PIN is saved, so it loads again.
        home.pause().stop();

        PinActivity pin = Ui.open(PinActivity.class, toPin).get();
        Ui.typePin(pin, "2580");
        Ui.typePin(pin, "2580");
        Ui.waitFor("the PIN to be saved", () -> UserManager.getUser().isPinSet());
        assertTrue(pin.isFinishing());

        home.restart().resume();
        RecyclerView list = home.get().findViewById(R.id.rvHome);
        Ui.waitFor("home drawn from the server", () -> Session.text(list).contains("12.50"));
        String top = Session.text(list);
        assertTrue(top, top.contains("FlyHigh")); // the server's partner wallet
        // Scrolling to the last item has the list bind its lower rows, and the transaction text is
        // awaited there.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitFor("the server's transactions", () -> Session.text(list).contains("Daily Check-in"));
    }
}
