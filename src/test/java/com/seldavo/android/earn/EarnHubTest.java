/*
 * Tests the earn hub's three tabs. Gold and Silver offers open an ACTION_VIEW intent; Bronze tiles
 * play rewarded videos behind a captcha, or open surveys without one. Each test signs up a user in
 * setUp and opens the hub; video tests first run homeLoadsVideos so the ad networks have loaded.
 * bronzeTile pages to the Bronze tab and advances the looper until the tile is enabled. A played
 * video is confirmed by searching the backend's tracked events for the user's engagement record.
 * These static helpers are shared with EarnRulesTest.
 */
package com.seldavo.android.earn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pollfish.main.PollFish;
import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.Session;
import com.seldavo.android.activities.transaction.TransactionHistoryActivity;
import com.seldavo.android.activities.earn.EarnXLoadActivity;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.popups.VerifyCaptchaPopUp;
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo;
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo;
import com.seldavo.backend.Catalog;
import com.unity3d.ads.UnityAds;
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo;
import com.seldavo.android.monetization.survey.PollFishOfferwallManager;
import com.seldavo.android.monetization.survey.TheoremReachManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import theoremreach.com.theoremreach.TheoremReach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earn hub with its Gold, Silver and Bronze tabs. */
@RunWith(RobolectricTestRunner.class)
public class EarnHubTest {
    /**
     * These are adapter positions of Bronze tiles as item and bronzeTile take them. Positions 0
     * and 1 appear as literals instead: Unity's tile at 0 here, and InMobi's at 1 in
     * EarnRulesTest.
     */
    static final int RV_3 = 2, RV_4 = 3, POLL_FISH = 4, THEOREM_REACH = 5;

    /**
     * The Application returned by Host.start, used to build intents and look up strings.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        // Every test runs as this signed-up user; tracked later matches events on that user's id.
        Earn.signUp(app, null);
    }

    /** The hub as Activities.openEarnXload starts it. */
    static EarnXLoadActivity openHub(Application app) {
        // setup() takes the activity through create, start and resume, so the pager and lists
        // exist when the helpers look them up.
        return Robolectric.buildActivity(EarnXLoadActivity.class, new Intent(app, EarnXLoadActivity.class))
                .setup().get();
    }

    /** What the home screen does after it loads (MainHomeActivity.loadRewardedVideos). */
    static void homeLoadsVideos(Activity home) {
        // Loads the survey and video networks in the home screen's order, then idles the main
        // looper so their queued callbacks run before any tile is checked. Unity is not loaded
        // here; its test loads it itself.
        TheoremReachManager.load(home);
        PollFishOfferwallManager.load(home, false);
        AppLovinRewardedVideo.load(home);
        VungleRewardedVideo.load(home.getApplicationContext());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls until the list is found, is shown, and has more children than position, then returns
     * the child at that index. The one-element array lets the lambda pass the found view out,
     * because captured locals must be effectively final.
     */
    static View item(Activity activity, int recyclerId, int position) {
        RecyclerView[] list = new RecyclerView[1];
        Earn.waitFor("list item " + position, 17, () -> {
            list[0] = activity.findViewById(recyclerId);
            return list[0] != null && list[0].isShown() && list[0].getChildCount() > position;
        });
        return list[0].getChildAt(position);
    }

    /** Opens the Bronze tab and waits for the availability poll to enable the tile. */
    static View bronzeTile(EarnXLoadActivity hub, int position) {
        ((ViewPager2) hub.findViewById(R.id.vpApps)).setCurrentItem(2, false);
        // The tile is looked up again after each idle, so a rebound row's new view is checked
        // rather than the old one.
        View tile = item(hub, R.id.rvBronzeApp, position).findViewById(R.id.btnBronzeContainer);
        // At most three rounds, each advancing the main looper clock by 2100 ms; a tile still
        // disabled after about 6.3 s fails the assert below.
        for (int i = 0; i < 3 && !tile.isEnabled(); i++) {
            ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
            tile = item(hub, R.id.rvBronzeApp, position).findViewById(R.id.btnBronzeContainer);
        }
        assertTrue("bronze tile " + position + " enabled", tile.isEnabled());
        return tile;
    }

    static VerifyCaptchaPopUp captcha() {
        // The cast throws ClassCastException if the latest dialog is some other dialog, such as
        // the timer.
        VerifyCaptchaPopUp popUp = (VerifyCaptchaPopUp) ShadowDialog.getLatestDialog();
        assertNotNull("captcha shown", popUp);
        assertTrue(popUp.isShowing());
        return popUp;
    }

    static void answer(VerifyCaptchaPopUp popUp, String text) {
        // Types the code and submits. Idling afterwards lets the result (a toast, a dismiss, the
        // video) run before the caller asserts.
        popUp.pinView.setText(text);
        popUp.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans every tracked event for one that has the given kind, carries the signed-in user's id,
     * and has a data engagement equal to the given name. Events without user_id or engagement are
     * skipped, not treated as failures. Returns false when none match, so callers poll it through
     * waitFor.
     */
    static boolean tracked(String kind, String engagement) {
        long userId = UserManager.getUser().getId();
        for (JsonObject e : Backend.get().trackedEvents()) {
            if (e.get("kind").getAsString().equals(kind) && e.has("user_id") && e.get("user_id").getAsLong() == userId
                    && e.getAsJsonObject("data").has("engagement")
                    && engagement.equals(e.getAsJsonObject("data").get("engagement").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void goldOfferOpensPartnerPage() {
        EarnXLoadActivity hub = openHub(app);
        View offer = item(hub, R.id.rvGoldApp, 0);
        offer.findViewById(R.id.btnEarnXLoad).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would see the
        // next started one.
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://partner.example/quest", opened.getDataString());
    }

    @Test
    public void silverOfferOpensPartnerPage() {
        EarnXLoadActivity hub = openHub(app);
        ((ViewPager2) hub.findViewById(R.id.vpApps)).setCurrentItem(1, false);
        item(hub, R.id.rvSilverApp, 0).findViewById(R.id.btnEarnXLoad).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals("https://partner.example/survey", opened.getDataString());
    }

    @Test
    public void rewardedVideoPassesCaptchaPlaysAndIsTracked() {
        EarnXLoadActivity hub = openHub(app);
        homeLoadsVideos(hub);
        bronzeTile(hub, RV_3).performClick();
        // Both captcha() calls return the same latest dialog, so the text typed is the popup's own
        // expected code.
        answer(captcha(), captcha().captcha);
        Earn.waitFor("AppLovin completion tracked", () -> tracked("engagement/track", "applovin_rewarded_video_completions"));
        // Once the captcha is passed, the popup is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The stand-in plays the ad network's reward call-back: a watched video credits the data's amount. */
    @Test
    public void watchedVideoCreditsPrepaidRewards() throws Exception {
        String email = UserManager.getUser().getEmail();
        // The balance is read before playing, so the check is on the increase rather than on
        // whatever signup left.
        double before = Backend.get().prepaidRewards(email);
        EarnXLoadActivity hub = openHub(app);
        homeLoadsVideos(hub);
        bronzeTile(hub, RV_3).performClick();
        answer(captcha(), captcha().captcha);
        Earn.waitFor("completion tracked", () -> tracked("engagement/track", "applovin_rewarded_video_completions"));
        // The expected increase is the catalog's rewarded_video_reward, with 0 if absent, compared
        // within 1e-9; for example, 2.5 before with a reward of 0.5 expects 3.0.
        assertEquals(before + Catalog.load().number("rewarded_video_reward", 0), Backend.get().prepaidRewards(email), 1e-9);
        TransactionHistoryActivity history = Session.open(TransactionHistoryActivity.class,
                new Intent(app, TransactionHistoryActivity.class), R.id.ftv_title);
        // The history loads on its own, so the Video Reward entry is polled for rather than read
        // once.
        Earn.waitFor("video reward listed", () -> Session.text(history.getWindow().getDecorView()).contains("Video Reward"));
    }

    /**
     * Unity registers its listener only on the process's first load (Host.start gives a new one);
     * a later load, as a second home makes, keeps the video ready.
     */
    @Test
    public void unityVideoPlaysThroughItsWrapper() {
        EarnXLoadActivity hub = openHub(app);
        UnityRewardedVideo.load(hub, true);
        // The idle lets the first load finish before the second one starts, which is the case the
        // Javadoc describes.
        ShadowLooper.idleMainLooper();
        UnityRewardedVideo.load(hub, true);
        bronzeTile(hub, 0).performClick();
        answer(captcha(), captcha().captcha);
        Earn.waitFor("Unity completion tracked", () -> tracked("engagement/track", "unity_rewarded_video_completions"));
    }

    @Test
    public void surveysOpenWithoutCaptcha() {
        EarnXLoadActivity hub = openHub(app);
        homeLoadsVideos(hub);
        // Clears earlier dialogs, so the null check on the latest dialog below covers only the two
        // survey clicks.
        ShadowDialog.reset();
        bronzeTile(hub, POLL_FISH).performClick();
        ShadowLooper.idleMainLooper();
        // The survey was shown and completed: Pollfish no longer holds it.
        assertFalse(PollFish.isPollfishPresent());
        assertFalse(PollFishOfferwallManager.isAvailable());
        // TheoremReach must be ready before its tile is clicked; after the click it must report no
        // survey available.
        assertTrue(TheoremReachManager.isReady());
        bronzeTile(hub, THEOREM_REACH).performClick();
        assertFalse(TheoremReach.getInstance().isSurveyAvailable());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The latest toast, if any, must not be the survey-failed message.
        assertFalse(app.getString(R.string.survey_failed_to_load).equals(ShadowToast.getTextOfLatestToast()));
    }
}
