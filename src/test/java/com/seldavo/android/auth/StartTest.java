/*
 * Checks the app's first screens under Robolectric. The launch intent opens the login screen. That
 * screen either keeps showing its form, or it starts home and finishes itself when Ui.session has
 * stored a logged-in user with a PIN. A third test walks the onboarding pager to its end and on
 * into login. Every test first runs Ui.start, so no screen is built before the app is set up.
 */
package com.seldavo.android.auth;

import android.content.Intent;
import android.view.View;

import com.seldavo.android.Session;
import com.seldavo.android.R;
import com.seldavo.android.XLoadApplication;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.onboarding.OnBoardingActivity;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.database.manager.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The application starts, the launcher routes by the stored session, onboarding ends in login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void launcherShowsTheLoginFormWhenNobodyIsStored() {
        assertTrue(Ui.app() instanceof XLoadApplication);
        assertNotNull("the database is open", DatabaseManager.getDaoSession());
        LoginActivity login = Ui.loginScreen();
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        assertTrue(Session.text(login.getWindow().getDecorView()).contains(login.getString(R.string.version)));
    }

    @Test
    public void launcherSendsAStoredLoggedInUserHome() {
        String email = Session.newEmail();
        // Ui.session registers, logs in and saves PIN "1234", then drains the started activities,
        // so the next call below sees only what this new launch starts.
        Ui.session(email, "1234");
        LoginActivity launcher = Ui.loginScreen();
        Intent home = Ui.next(MainHomeActivity.class);
        assertEquals(email, UserManager.getUser().getEmail());
        assertFalse("the stored session is not asked for its PIN again", home.getBooleanExtra("from_login", false));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void onboardingPagesEndInLogin() {
        OnBoardingActivity intro = Ui.open(OnBoardingActivity.class, new Intent(Ui.app(), OnBoardingActivity.class)).get();
        assertEquals(3, intro.pagerAdapter.getCount());
        // Two Next taps move the pager from page 0 to 1, then to 2, the last of its three pages.
        // The idle lets the pager settle before its position is read.
        for (int page = 1; page <= 2; page++) {
            intro.nextButton.performClick();
            Ui.idle();
            assertEquals(page, intro.viewPager.getCurrentItem());
        }
        assertEquals(View.GONE, intro.nextButton.getVisibility());
        assertEquals(View.VISIBLE, intro.finishButton.getVisibility());
        assertTrue(Session.text(intro.getWindow().getDecorView()).contains(intro.getString(R.string.onboarding_title_3)));
        // Back on the last page leaves the screen open. Only the finish button leads on, and it
        // leads to login.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        intro.finishButton.performClick();
        Ui.next(LoginActivity.class);
    }
}
