/*
 * Buys a mobile data promo end to end. A level 2 user with 100,000 Prepaid Rewards opens the buy
 * hub on its promo tab. The data fragment looks up operators and then promos for the fixed number,
 * the first promo is chosen, and confirming on the review screen leads to the success screen.
 * Afterwards the server must hold one more transaction for the user and a lower Prepaid Rewards
 * balance.
 */
package com.seldavo.android.buy;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.activities.buy_load.BuyLoadSuccessActivity;
import com.seldavo.android.activities.buy_mobile_promo.BuyMobilePromoReviewDetailsActivity;
import com.seldavo.android.activities.buy_top_up.BuyPrepaidLoadActivity;
import com.seldavo.android.adapters.buy_mobile_promo.BuyMobilePromoAdapter;
import com.seldavo.android.fragments.top_up.BuyMobileDataFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A mobile data promo bought with Prepaid Rewards from the hub's second tab. */
@RunWith(RobolectricTestRunner.class)
public class BuyDataTest {
    private BuyFlow flow;

    /** Before the first app of the JVM: ApplicationConstant keeps the API base it first sees. */
    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    @Before
    public void setUp() throws Exception {
        // A new BuyFlow for each test starts the app again and uses a fresh random email, so each
        // test signs up its own user.
        flow = new BuyFlow();
    }

    @Test
    public void buysDataPromoWithPrepaidRewards() throws Exception {
        flow.signedIn(2, 100_000);
        // The "buy_promo" redirect opens the hub on its second tab, where BuyMobileDataFragment
        // lives.
        BuyPrepaidLoadActivity hub = BuyLoadTest.openHub(flow, "buy_promo");
        BuyMobileDataFragment data = BuyLoadTest.tab(hub, BuyMobileDataFragment.class);
        await("operators", () -> data.operator != null);
        assertEquals("Philippines", data.countryNameView.getText().toString());
        data.mobileNumberInput.setText(BuyFlow.NUMBER);
        data.nextButton.performClick();
        await("promos", () -> data.promoList.getVisibility() == View.VISIBLE);

        RecyclerView list = data.promoList;
        BuyMobilePromoAdapter adapter = (BuyMobilePromoAdapter) list.getAdapter();
        // The first promo's holder is created and bound straight from the adapter. Its views can
        // then be read and tapped without waiting for the list to lay out.
        BuyMobilePromoAdapter.PromoHolder promo = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(promo, 0);
        assertEquals("600.00", promo.priceOnButtonText.getText().toString());
        promo.chooseButton.performClick();

        BuyMobilePromoReviewDetailsActivity review = BuyFlow.next(hub, BuyMobilePromoReviewDetailsActivity.class);
        assertEquals("+" + BuyFlow.COUNTRY + BuyFlow.NUMBER, review.sendToTextView.getText().toString());
        // Count and balance are read just before confirming, so the awaits below measure only this
        // purchase.
        int before = flow.server.transactionCount(flow.email);
        double balance = flow.server.prepaidRewards(flow.email);
        review.confirmButton.performClick();
        BuyFlow.next(review, BuyLoadSuccessActivity.class);
        assertTrue(review.isFinishing());
        await("purchase on the server", () -> flow.server.transactionCount(flow.email) == before + 1);
        assertTrue(flow.server.prepaidRewards(flow.email) < balance);
    }
}
