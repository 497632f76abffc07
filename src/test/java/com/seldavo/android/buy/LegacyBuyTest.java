/*
 * Checks how far the deprecated buy-load and buy-promo screens open from a signed-in caller
 * activity. The BeforeClass hook starts the shared backend before any app exists, because the API
 * base is fixed the first time it is seen. Each test then gets a fresh BuyFlow, which signs in,
 * supplies a caller activity and follows the intents that activity starts.
 */
package com.seldavo.android.buy;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.buy_load.BuyLoadActivity;
import com.seldavo.android.activities.buy_mobile_promo.BuyMobilePromoActivity;
import com.seldavo.android.api.entities.Wallet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** The deprecated buy screens, as far as their code lets them open. */
@RunWith(RobolectricTestRunner.class)
public class LegacyBuyTest {
    private BuyFlow flow;

    /** Before the first app of the JVM: ApplicationConstant keeps the API base it first sees. */
    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    @Before
    public void setUp() throws Exception {
        flow = new BuyFlow();
    }

    @Test
    public void legacyBuyLoadIsAbstractAndBuyPromoLoadsOperators() throws Exception {
        flow.signedIn(2, 0);
        Activity home = flow.caller();
        // The wallet is built from the signed-in user's XLD balance, and both openers take it.
        Wallet wallet = new Wallet(flow.user.getXld());

        // openBuyLoad names an abstract class: Android cannot create it, as Instrumentation shows.
        Activities.openBuyLoad(home, wallet);
        // Robolectric records started intents instead of launching them, so the intent is taken
        // from the caller's shadow and inspected directly.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BuyLoadActivity.class.getName(), intent.getComponent().getClassName());
        // Instrumentation.newActivity creates the activity by reflection from its class name. An
        // abstract class makes it throw InstantiationException, which shows this screen can never
        // be created.
        assertThrows(InstantiationException.class, () -> new Instrumentation()
                .newActivity(home.getClassLoader(), BuyLoadActivity.class.getName(), intent));

        Activities.openBuyPromo(home, wallet);
        // The promo screen, unlike the load screen, is a concrete class, so it is brought up from
        // the caller's next started intent.
        BuyMobilePromoActivity promo = BuyFlow.next(home, BuyMobilePromoActivity.class);
        // Operators load in the background, so the test polls until the spinner has an adapter
        // with at least one entry before reading the country.
        await("operators", () -> promo.operatorSpinner.getAdapter() != null
                && promo.operatorSpinner.getAdapter().getCount() > 0);
        assertEquals("Philippines", promo.countryTextView.getText().toString());
    }
}
