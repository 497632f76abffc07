/*
 * Exercises the daily check-in screen against the test backend. Each test logs in a fresh user,
 * opens DailyCheckInActivity through open(), and then compares the screen's button and step
 * markers with the server's prepaid rewards and transaction count. The first test checks that one
 * click credits exactly the displayed reward and that reopening the screen the same day credits
 * nothing. The second sends a check-in event straight to the view model to get the server's
 * refusal, then advances the server clock a day to reach step 2.
 */
package com.seldavo.android.misc;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.check_in.DailyCheckInActivity;
import com.seldavo.android.activities.check_in.DailyCheckInViewModel;
import com.seldavo.android.activities.check_in.state.DailyCheckInStateEvent;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = MiscUser.start();
        // The backend is the test server the app talks to; tests read rewards and counts from it
        // rather than trusting the screen.
        backend = Backend.get();
    }

    /**
     * The screen currently open; open() tears it down before building the next one, so only one
     * check-in screen is live at a time.
     */
    private ActivityController<DailyCheckInActivity> shown;

    /** Opens the screen as Activities.openDailyCheckIn does, after the user left the previous one. */
    private DailyCheckInActivity open() {
        // Pause, stop and destroy run in lifecycle order, as when the user leaves the screen.
        if (shown != null) shown.pause().stop().destroy();
        shown = Robolectric.buildActivity(DailyCheckInActivity.class, new Intent(app, DailyCheckInActivity.class)).setup();
        DailyCheckInActivity activity = shown.get();
        View content = activity.findViewById(R.id.llDailyCheckInContainer);
        // The state loads asynchronously; waiting for a non-empty reward text also guards the
        // Double.parseDouble of that text in the first test.
        await("check-in state", () -> content.getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.ftvRewardToGo)).length() > 0);
        return activity;
    }

    /** The Check-in button checks in through the view model; the server counts it once a day. */
    @Test
    public void checkInCountsOncePerDay() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        DailyCheckInActivity activity = open();
        Button button = activity.findViewById(R.id.btnCheckIn);
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.check_in), button.getText().toString());
        // The displayed reward is what the server must credit; it is compared with prepaidRewards
        // at a 1e-9 tolerance to absorb floating-point error.
        double reward = Double.parseDouble(((TextView) activity.findViewById(R.id.ftvRewardToGo)).getText().toString());

        button.performClick();
        // The button turning disabled is the sign that the server's answer has reached the screen.
        await("check-in", () -> !button.isEnabled());
        assertEquals(activity.getString(R.string.check_in_reward_claimed), button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkIn1Completed).getVisibility());
        // Only the first step is marked on the first day; the second stays hidden until a later
        // day.
        assertEquals(View.GONE, activity.findViewById(R.id.checkIn2Completed).getVisibility());
        assertEquals(reward, backend.prepaidRewards(user.email), 1e-9);
        // A single transaction shows the click was counted exactly once.
        assertEquals(1, backend.transactionCount(user.email));

        // Opened again the same day: already claimed, nothing more counted.
        DailyCheckInActivity again = open();
        Button claimed = again.findViewById(R.id.btnCheckIn);
        assertFalse(claimed.isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.checkIn1Completed).getVisibility());
        // An unchanged balance proves reopening the screen sent no second credit.
        assertEquals(reward, backend.prepaidRewards(user.email), 1e-9);
    }

    /**
     * The view model's events: a second check-in the same day comes back as the server's refusal
     * in a dialog and counts nothing; the next day checks in step 2.
     */
    @Test
    public void checkInEventsAcrossDays() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        DailyCheckInActivity activity = open();
        activity.findViewById(R.id.btnCheckIn).performClick();
        await("check-in", () -> backend.transactionCount(user.email) == 1);
        double afterFirst = backend.prepaidRewards(user.email);

        // A ViewModelProvider on the activity returns the model instance the screen already uses,
        // so this event runs the same request the button sends.
        DailyCheckInViewModel model = new ViewModelProvider(activity).get(DailyCheckInViewModel.class);
        model.setStateEvent(DailyCheckInStateEvent.DailyCheckInApiRequestEvent.INSTANCE);
        await("refusal shown", () -> Session.dialogText().contains("already checked in"));
        // The refused request leaves the count at one.
        assertEquals(1, backend.transactionCount(user.email));
        // The refusal dialog is closed through its okay button before the button state is checked.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        assertFalse(activity.findViewById(R.id.btnCheckIn).isEnabled());

        // The next day the session has idled: the user enters the PIN, then opens the screen.
        backend.advanceClock(24L * 60 * 60 * 1000);
        MiscUser.enterPin(app);
        DailyCheckInActivity nextDay = open();
        Button button = nextDay.findViewById(R.id.btnCheckIn);
        assertTrue(button.isEnabled());
        button.performClick();
        await("second day", () -> !button.isEnabled());
        assertEquals(View.VISIBLE, nextDay.findViewById(R.id.checkIn2Completed).getVisibility());
        // Strictly greater: the second day's check-in adds to the first day's reward.
        assertTrue(backend.prepaidRewards(user.email) > afterFirst);
    }
}
