/*
 * Robolectric tests that drive the earn screens end to end. Each test signs up a fresh user with
 * Earn.signUp, builds a screen with open, clicks real views and then checks which activity was
 * started next or what state the account and caches reached. Asynchronous results are polled with
 * Earn.waitFor, and tracked from EarnHubTest is polled with a path and a key to confirm an
 * engagement call. Several tests chain screens, so a later step depends on what an earlier step
 * left in the account, the session or the reward cache.
 */
package com.seldavo.android.earn;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldavo.android.Host;
import com.seldavo.android.Session;
import com.seldavo.android.R;
import com.seldavo.android.activities.EarnXLDActivity;
import com.seldavo.android.activities.ReferFriendsActivity;
import com.seldavo.android.activities.RewardsActivity;
import com.seldavo.android.activities.buy_top_up.BuyPrepaidLoadActivity;
import com.seldavo.android.activities.deals.XLoadDealsActivity;
import com.seldavo.android.activities.featured_partner.FeaturedPartnerActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.in_house_ad.InHouseInterstitialActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.config.LoadHomeApiRequest;
import com.seldavo.android.api.config.entities.LoadHomeResponse;
import com.seldavo.android.api.rating.CheckXLoadRatingRequest;
import com.seldavo.android.database.manager.RewardManager;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.fragments.deals.DealsFragment;
import com.seldavo.android.libs.popups.RateUsPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static com.seldavo.android.earn.EarnHubTest.item;
import static com.seldavo.android.earn.EarnHubTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Featured partners, the legacy earn screen, rate-us, interstitial, deals, referrals, rewards. */
@RunWith(RobolectricTestRunner.class)
public class EarnScreensTest {
    /**
     * Set again by Host.start before every test, and passed to sign-up calls and requests so they
     * all share one application.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
    }

    /**
     * setup() runs the full create, start and resume lifecycle, so views and any loads started in
     * onCreate exist when this returns; the intent carries whatever extras the screen reads.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Overload for screens that need no extras: it builds an explicit-component intent from the
     * Robolectric application, so it does not depend on the instance field.
     */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void featuredPartnerOpensItsFeature() {
        // A signed-up user must exist before the screen opens; null fills the referral-code slot,
        // which the referral tests below fill with a real code.
        Earn.signUp(app, null);
        FeaturedPartnerActivity screen = open(FeaturedPartnerActivity.class);
        // Clicks the container of the first partner row; the assertion expects
        // ReferFriendsActivity, so the first partner this screen lists leads to referrals.
        item(screen, R.id.rv_partners, 0).findViewById(R.id.btnContainer).performClick();
        assertEquals(ReferFriendsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legacyEarnScreenTracksVisitAndOpensDeals() {
        Earn.signUp(app, null);
        EarnXLDActivity screen = open(EarnXLDActivity.class);
        // The visit is tracked in the background after the screen opens, so the test polls instead
        // of asserting at once; the deals click is checked the same way against a different path
        // and key.
        Earn.waitFor("visit tracked", () -> tracked("engagement/track", "feature_earn_xld"));
        screen.findViewById(R.id.btn_xload_deals).performClick();
        assertEquals(XLoadDealsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Earn.waitFor("click tracked", () -> tracked("earn_xld/track", "xload_deals_clicks"));
    }

    /** Rates by touching the last star, as a user taps it. */
    static void tapStar(View ratingBar, float x) {
        // Down and up share one timestamp and a fixed y of 5, so the bar sees a tap with no drag;
        // x picks the star, and the caller passes width minus 1 so the touch lands inside the last
        // star.
        long now = SystemClock.uptimeMillis();
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void rateUsSavesTheRating() {
        Earn.signUp(app, null);
        EarnXLDActivity screen = open(EarnXLDActivity.class);
        // The rate-us card becomes visible only after the screen's background load, so it is
        // polled for before its button is clicked.
        Earn.waitFor("rate-us card shown", 17, () -> screen.rateUsCard.getVisibility() == View.VISIBLE);
        screen.rateUsButton.performClick();
        RateUsPopup popup = (RateUsPopup) ShadowDialog.getLatestDialog();
        // The popup's bar has width 0 until layout runs, and tapping then would send x = -1 and
        // miss every star.
        Earn.waitFor("stars laid out", 17, () -> popup.ratingBar.getWidth() > 0);
        tapStar(popup.ratingBar, popup.ratingBar.getWidth() - 1);
        assertEquals(5f, popup.ratingBar.getRating(), 0f);
        popup.findViewById(R.id.btn_rate_us).performClick();
        // Submitting saves the rating in the background; once Account reports it, the screen's
        // card must already be hidden, tying the local flag to the UI.
        Earn.waitFor("rating saved", () -> Account.getInstance(app).hasRated());
        assertEquals(View.GONE, screen.rateUsCard.getVisibility());

        // The server is asked on its own whether this account has rated; error and failure both
        // store false, so the wait ends and the assertion fails instead of timing out.
        AtomicReference<Boolean> serverSays = new AtomicReference<>();
        CheckXLoadRatingRequest check = new CheckXLoadRatingRequest(app, 406, "2.1.7");
        check.setListener(new CheckXLoadRatingRequest.Listener() {
            public void onCheckXLoadRatingSuccess(boolean hasRated, boolean hasRatedSwipe) { serverSays.set(hasRated); }
            public void onCheckXLoadRatingError(com.seldavo.android.api.Error error) { serverSays.set(false); }
            public void onCheckXLoadRatingFailed(Exception e) { serverSays.set(false); }
        });
        check.execute();
        Earn.waitFor("rating check", () -> serverSays.get() != null);
        assertTrue(serverSays.get());
    }

    @Test
    public void inHouseInterstitialOpensItsFeature() {
        Earn.signUp(app, null);
        // The home screen gets the ad with the home answer and opens it (Activities.openInHouseInterstitialAd).
        AtomicReference<LoadHomeResponse> home = new AtomicReference<>();
        // The home answer is fetched directly because the interstitial's ad data comes from it;
        // error and failure throw AssertionError so a bad answer is never taken for success.
        new LoadHomeApiRequest(app, new LoadHomeApiRequest.Listener() {
            public void onLoadHomeSuccess(LoadHomeResponse response) { home.set(response); }
            public void onLoadHomeError(com.seldavo.android.api.Error error) { throw new AssertionError(error.getMessage()); }
            public void onLoadHomeFailed(Exception e) { throw new AssertionError(e); }
        }).execute();
        Earn.waitFor("home", () -> home.get() != null);
        Intent intent = new Intent(app, InHouseInterstitialActivity.class);
        // The ad list goes in under the extra key the screen reads; the test relies on the served
        // ad pointing at the prepaid load screen.
        intent.putExtra("in_house_interstitial", home.get().getInHouseAds());
        InHouseInterstitialActivity ad = open(InHouseInterstitialActivity.class, intent);
        ad.findViewById(R.id.clInHouseInterstitial).performClick();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(BuyPrepaidLoadActivity.class.getName(), next.getComponent().getClassName());
        // Clicking the ad both starts the target screen and finishes the interstitial, so the ad
        // does not stay behind it.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void dealsByCountry() {
        Earn.signUp(app, null);
        XLoadDealsActivity screen = open(XLoadDealsActivity.class);
        // The pager's adapter is set only once the country list arrives; the assertions then
        // expect two countries with Philippines first.
        Earn.waitFor("countries", 17, () -> screen.viewPager.getAdapter() != null);
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        assertEquals("Philippines", screen.viewPager.getAdapter().getPageTitle(0));
        // The first tab shows the global deals it was given; the second fetches its country's.
        View globalDeal = item(screen, R.id.rv_xload_deals, 0);
        screen.viewPager.setCurrentItem(1);
        // The second fragment the manager holds is taken as the Malaysia page; the wait covers its
        // view being created and its own fetch returning exactly one deal.
        DealsFragment malaysia = (DealsFragment) screen.getSupportFragmentManager().getFragments().get(1);
        Earn.waitFor("Malaysia deals", 17, () -> malaysia.recyclerView != null
                && malaysia.recyclerView.getVisibility() == View.VISIBLE && malaysia.recyclerView.getChildCount() == 1);
        // Clicking the deal image opens the deal's link, so the started intent's data string must
        // equal the link served for that country.
        malaysia.recyclerView.getChildAt(0).findViewById(R.id.iv_deal).performClick();
        assertEquals("https://deals.example/my/raya", shadowOf(screen).getNextStartedActivity().getDataString());
        assertNotNull(globalDeal);
    }

    @Test
    public void referFriendsSharesACodeAFriendCanUse() {
        Earn.signUp(app, null);
        ReferFriendsActivity screen = open(ReferFriendsActivity.class);
        // The code loads in the background, so the view's text is polled until it is non-empty.
        Earn.waitFor("referral code", () -> screen.referralCodeView.getText().length() > 0);
        String code = screen.referralCodeView.getText().toString();
        screen.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must end with a slash and the code, so the clipboard holds a share link
        // built around the shown code rather than the bare code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/" + code));
        // A friend registers with the shared code: the server accepts it.
        Earn.signUp(app, code);
    }

    @Test
    public void rewardsListPokesAReferredFriend() {
        // The referrer's identity is kept because the friend's sign-up below replaces the
        // logged-in user.
        String referrer = Earn.signUp(app, null);
        ReferFriendsActivity refer = open(ReferFriendsActivity.class);
        Earn.waitFor("referral code", () -> refer.referralCodeView.getText().length() > 0);
        // Uses the activity's stored code rather than the view text; this sign-up makes the friend
        // the current user, which is why the referrer is logged in again next.
        Earn.signUp(app, refer.referralCode);     // a friend signs up with the code
        Session.logIn(app, referrer);
        // The home loads the best reward (Activities.openHome), the rewards screen lists it.
        Intent home = new Intent(app, MainHomeActivity.class);
        // Home reads the user from this extra, and opening it starts the best-reward load into
        // RewardManager that the rewards screen then lists.
        home.putExtra("user", UserManager.getUser());
        open(MainHomeActivity.class, home);
        Earn.waitFor("reward cached", () -> RewardManager.getBestReward() != null);
        RewardsActivity rewards = open(RewardsActivity.class);
        // Clicking the first reward's button pokes the referred friend; the poke count on the
        // adapter's best reward becomes 1, and a toast names the friend.
        item(rewards, R.id.rv_rewards, 0).findViewById(R.id.button).performClick();
        Earn.waitFor("poked", () -> Long.valueOf(1).equals(rewards.adapter.bestReward.getPoked()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Ana Reyes"));
    }
}
