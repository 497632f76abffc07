package com.seldavo.android.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.activities.check_in.DailyCheckInActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.transfer.TransferXLDActivity;
import com.seldavo.android.database.entities.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    static MainHomeActivity openHome(User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class);
        intent.putExtra("user", user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, intent).setup().get();
        View root = home.getWindow().getDecorView();
        Session.await(() -> Session.shown(root, R.id.ftvBalance) != null);
        return home;
    }

    static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        java.util.List<View> found = Session.views(root,
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertEquals(text, 1, found.size());
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** H1: the home loads wallets and menu from the backend; menu and wallet buttons open their screens. */
    @Test
    public void homeLoadsAndOpensScreens() {
        User user = Session.login(RuntimeEnvironment.getApplication());
        MainHomeActivity home = openHome(user);
        View root = home.getWindow().getDecorView();
        System.out.println(Session.text(root));

        clickText(home, "Check-In");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DailyCheckInActivity.class.getName(), next.getComponent().getClassName());

        Session.shown(root, R.id.btnTransfer).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(TransferXLDActivity.class.getName(), next.getComponent().getClassName());
    }
}
