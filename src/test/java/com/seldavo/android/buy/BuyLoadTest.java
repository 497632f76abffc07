/*
 * Covers the buy hub's tabs and the load tab's rules: buying airtime with Prepaid Rewards, KYC
 * gates per payment method, the shortfall popup, a number edited during its lookup, a blocked
 * number's appeal, and a payment config without PayPal. The static helpers walk the load tab in
 * order. openHub starts the hub from a plain caller activity. lookUp waits for payment methods
 * before typing a number and pressing Next. pickPrice waits for the price grid and taps one tile.
 */
package com.seldavo.android.buy;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.buy_load.BuyLoadReviewDetailsActivity;
import com.seldavo.android.activities.buy_load.BuyLoadSuccessActivity;
import com.seldavo.android.activities.buy_top_up.BuyPrepaidLoadActivity;
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity;
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.fragments.top_up.BuyLoadFragment;
import com.seldavo.android.fragments.top_up.BuyMobileDataFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hub, airtime with Prepaid Rewards, and the rules of the load tab. */
@RunWith(RobolectricTestRunner.class)
public class BuyLoadTest {
    private BuyFlow flow;

    /** Before the first app of the JVM: ApplicationConstant keeps the API base it first sees. */
    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    @Before
    public void setUp() throws Exception {
        // Starts the app for each test. Each test then calls signedIn itself with its own level
        // and balance.
        flow = new BuyFlow();
    }

    /** As the home's BUY_TOP_UP button: a wallet of the stored user's balance. */
    static BuyPrepaidLoadActivity openHub(BuyFlow flow, String redirect) {
        Activity home = flow.caller();
        Wallet wallet = new Wallet();
        // Reads the stored user, so signedIn must have run first. The hub receives a wallet seeded
        // with that user's Xld.
        wallet.setXLD(UserManager.getUser().getXld());
        Activities.openBuyPrepaidLoad(home, wallet, redirect);
        return BuyFlow.next(home, BuyPrepaidLoadActivity.class);
    }

    static <T extends Fragment> T tab(BuyPrepaidLoadActivity hub, Class<T> type) {
        // Searches the fragments the hub's manager holds. A tab not yet created fails with its
        // class name.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The load tab after the payment config answered, the number typed and Next pressed. */
    static BuyLoadFragment lookUp(BuyPrepaidLoadActivity hub, String number) {
        BuyLoadFragment load = tab(hub, BuyLoadFragment.class);
        // The payment config answers before the number is typed and Next pressed, as this helper's
        // callers rely on.
        await("payment methods", () -> load.paymentContainer.getVisibility() == View.VISIBLE);
        load.mobileNumberInput.setText(number);
        load.nextButton.performClick();
        return load;
    }

    static void pickPrice(BuyLoadFragment load, int position) {
        await("prices", load::isPricesVisible);
        GridView grid = load.denominationsGrid;
        // The tile is taken from the grid's adapter and clicked directly, so the tap does not
        // depend on the grid having laid out its children.
        View tile = grid.getAdapter().getView(position, null, grid);
        tile.performClick();
    }

    @Test
    public void hubHasTwoTabsAndPromoRedirectOpensTheSecond() throws Exception {
        flow.signedIn(2, 0);
        BuyPrepaidLoadActivity hub = openHub(flow, "");
        TabLayout tabs = hub.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals(hub.getString(R.string.prepaid_topup), tabs.getTabAt(0).getText().toString());
        assertEquals(hub.getString(R.string.mobile_promo), tabs.getTabAt(1).getText().toString());
        // An empty redirect leaves the pager on the first tab. "buy_promo" below moves it to index
        // 1.
        assertEquals(0, hub.viewPager.getCurrentItem());
        tab(hub, BuyLoadFragment.class);
        tab(hub, BuyMobileDataFragment.class);

        BuyPrepaidLoadActivity promo = openHub(flow, "buy_promo");
        assertEquals(1, promo.viewPager.getCurrentItem());
    }

    @Test
    public void buysAirtimeWithPrepaidRewards() throws Exception {
        // 20,000 Prepaid Rewards easily cover the first price, which is 100 at the rate noted
        // below.
        flow.signedIn(2, 20_000);
        BuyPrepaidLoadActivity hub = openHub(flow, "");
        BuyLoadFragment load = lookUp(hub, BuyFlow.NUMBER);
        pickPrice(load, 0);
        assertTrue(load.operatorName.getText().toString().contains("Globe"));

        BuyLoadReviewDetailsActivity review = BuyFlow.next(hub, BuyLoadReviewDetailsActivity.class);
        assertEquals("+" + BuyFlow.COUNTRY + BuyFlow.NUMBER, review.ftvSendTo.getText().toString());
        // Taken just before confirming, so the checks below see only this purchase.
        int before = flow.server.transactionCount(flow.email);
        double balance = flow.server.prepaidRewards(flow.email);
        review.btnConfirm.performClick();
        BuyFlow.next(review, BuyLoadSuccessActivity.class);
        await("purchase on the server", () -> flow.server.transactionCount(flow.email) == before + 1);
        // The server takes what the review showed: 0.1 USD at 1000 Prepaid Rewards a dollar.
        assertEquals(balance - Double.parseDouble(review.ftvXld.getText().toString()),
                flow.server.prepaidRewards(flow.email), 1e-9);
    }

    /** XLoadVerification: level 1 may not buy with Prepaid Rewards; level 2 may, but not by PayPal. */
    @Test
    public void kycLevelGatesEachPaymentMethod() throws Exception {
        // A level 1 user with enough Prepaid Rewards. The price tap starts no screen and shows the
        // verify-mobile popup, whose OK leads to KnowYourCustomerActivity.
        flow.signedIn(1, 20_000);
        BuyPrepaidLoadActivity hub = openHub(flow, "");
        BuyLoadFragment load = lookUp(hub, BuyFlow.NUMBER);
        pickPrice(load, 0);
        assertNull(shadowOf(hub).getNextStartedActivity());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.kyc_verify_mobile_number),
                ((TextView) popup.findViewById(R.id.ftvMessage)).getText().toString());
        popup.findViewById(R.id.btnOk).performClick();
        assertEquals(KnowYourCustomerActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // The same user is raised to level 2 while the screen stays open: the mobile is verified,
        // then the level is cached again.
        flow.verifyMobile();
        flow.cacheLevel();
        load.paymentSpinner.setSelection(PaymentMethod.PAYPAL.getPosition());
        // A spinner choice counts only once the fragment confirms it, so the test waits for
        // confirmedMethod.
        await("PayPal accepted", () -> load.confirmedMethod == PaymentMethod.PAYPAL);
        // Next is pressed again, and a price is tapped with PAYPAL confirmed. The popup now asks
        // for identity verification instead.
        load.nextButton.performClick();
        pickPrice(load, 0);
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals(hub.getString(R.string.kyc_verify_identify),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ftvMessage)).getText().toString());
    }

    /** PriceHolder: a price above the wallet shows the shortfall and starts nothing. */
    @Test
    public void priceAboveBalanceShowsShortfall() throws Exception {
        flow.signedIn(2, 40);
        BuyPrepaidLoadActivity hub = openHub(flow, "");
        BuyLoadFragment load = lookUp(hub, BuyFlow.NUMBER);
        // 40 credited against a price of 100 leaves 100 − 40 = 60 short, which the message formats
        // as "60.00".
        pickPrice(load, 0); // 0.1 USD = 100 Prepaid Rewards
        assertNull(shadowOf(hub).getNextStartedActivity());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(String.format(hub.getString(R.string.format_you_need_prepaid_rewards_to_proceed), "60.00"),
                ((TextView) popup.findViewById(R.id.ftvMessage)).getText().toString());
    }

    /** Editing the number while its lookup runs drops the lookup: no prices for the old number. */
    @Test
    public void editDuringLookupShowsNoOldPrices() throws Exception {
        flow.signedIn(2, 20_000);
        BuyPrepaidLoadActivity hub = openHub(flow, "");
        BuyLoadFragment load = lookUp(hub, BuyFlow.NUMBER);
        // Changed right after Next, while the operator request for the first number is still
        // running.
        load.mobileNumberInput.setText("9181234567");
        // The request's AsyncTask reaching FINISHED is not enough on its own. The main looper is
        // idled so the posted result runs before the checks.
        await("lookup over", () -> load.operatorRequest.getStatus() == AsyncTask.Status.FINISHED);
        ShadowLooper.idleMainLooper();
        assertFalse(load.isPricesVisible());
        assertEquals(View.VISIBLE, load.nextButton.getVisibility());
    }

    /** Error 8003 from the operator lookup offers the appeal; other errors do not. */
    @Test
    public void blockedNumberOffersAppeal() throws Exception {
        flow.signedIn(2, 20_000);
        // The server blocks the full number with its country code, 639175550000, while the tab is
        // given only the national part.
        flow.server.blockNumber(BuyFlow.COUNTRY + "9175550000");
        BuyPrepaidLoadActivity hub = openHub(flow, "");
        BuyLoadFragment load = lookUp(hub, "9175550000");
        // Waits for the alert rather than checking at once, because the lookup answers
        // asynchronously.
        await("appeal dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(hub.getString(R.string.appeal_to_xload),
                ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(load.isPricesVisible());
        assertEquals(View.VISIBLE, load.nextButton.getVisibility());
    }

    /** The payment config with PayPal off refuses PayPal and keeps the accepted method. */
    @Test
    public void paymentConfigTurnsPayPalOff() throws Exception {
        flow.signedIn(2, 0);
        // setPaymentMethods(false, true) is the config under which the fragment must report
        // paypalEnabled false. The finally block restores (true, true) whatever the outcome.
        flow.server.setPaymentMethods(false, true);
        try {
            BuyPrepaidLoadActivity hub = openHub(flow, "");
            BuyLoadFragment load = tab(hub, BuyLoadFragment.class);
            await("payment methods", () -> load.paymentContainer.getVisibility() == View.VISIBLE);
            assertFalse(load.paypalEnabled);
            load.paymentSpinner.setSelection(PaymentMethod.PAYPAL.getPosition());
            // Refusal needs both conditions: the spinner is back on the confirmed method's
            // position, and a dialog was shown.
            await("refusal", () -> load.paymentSpinner.getSelectedItemPosition() == load.confirmedMethod.getPosition()
                    && ShadowDialog.getLatestDialog() != null);
            assertEquals(PaymentMethod.PREPAID_REWARDS, load.confirmedMethod);
            assertNotNull(ShadowDialog.getLatestDialog());
        } finally {
            flow.server.setPaymentMethods(true, true);
        }
    }
}
