/*
 * Checks the rules under Bronze earning: three wrong captcha answers start a cooldown of about
 * five minutes, stored in CaptchaStorage; BronzeAppViewModel's events report unknown tiles, timers
 * and availability; each video tile uses its own network; and the rate-us prompt follows a video
 * until it is closed. EarnHubTest's helpers open the hub, pass captchas and read tracked events.
 * The view-model test drives BronzeAppViewModel directly, gathering each response and view state
 * once through collect and reading the newest with last. Timing is mostly done by advancing
 * Robolectric's main looper clock.
 */
package com.seldavo.android.earn;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.activities.EarnXLDActivity;
import com.seldavo.android.activities.earn.EarnXLoadActivity;
import com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel;
import com.seldavo.android.libs.DataState;
import com.seldavo.android.libs.Response;
import com.seldavo.android.libs.StateMessage;
import com.seldavo.android.libs.UIComponentType;
import com.seldavo.android.libs.popups.RateUsPopup;
import com.seldavo.android.libs.popups.VerifyCaptchaPopUp;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType;
import com.seldavo.android.persistence.model.App;
import com.seldavo.android.repository.earn.bronze.BronzeRepositoryImpl;
import com.seldavo.android.repository.earn.bronze.state.BronzeStateEvent;
import com.seldavo.android.repository.earn.bronze.state.BronzeViewState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.seldavo.android.earn.EarnHubTest.answer;
import static com.seldavo.android.earn.EarnHubTest.bronzeTile;
import static com.seldavo.android.earn.EarnHubTest.captcha;
import static com.seldavo.android.earn.EarnHubTest.homeLoadsVideos;
import static com.seldavo.android.earn.EarnHubTest.item;
import static com.seldavo.android.earn.EarnHubTest.openHub;
import static com.seldavo.android.earn.EarnHubTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The rules under the earn jobs: captcha tries and cooldown, bronze state events, networks, rate-us. */
@RunWith(RobolectricTestRunner.class)
public class EarnRulesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        Earn.signUp(app, null);
    }

    /**
     * Builds a four-digit answer that never equals the captcha: parse it, add one, wrap at 10000,
     * pad with zeros. For example, 0420 gives 0421 and 9999 gives 0000. The captcha must be all
     * digits, or parseInt throws.
     */
    static String wrong(String captcha) {
        return String.format("%04d", (Integer.parseInt(captcha) + 1) % 10000);
    }

    @Test
    public void captchaAllowsThreeTriesThenFiveMinuteCooldown() {
        EarnXLoadActivity hub = openHub(app);
        homeLoadsVideos(hub);
        EarnXLoadType type = EarnXLoadType.REWARDED_VIDEO_3;
        bronzeTile(hub, EarnHubTest.RV_3).performClick();
        VerifyCaptchaPopUp popUp = captcha();

        answer(popUp, wrong(popUp.captcha));
        // The toast counts the tries left: 2 after the first miss, then 1 with the last-try
        // wording after the second.
        assertEquals(String.format(app.getString(R.string.captcha_not_match), "2"), ShadowToast.getTextOfLatestToast());
        answer(popUp, wrong(popUp.captcha));
        assertEquals(String.format(app.getString(R.string.captcha_not_match_last_try), "1"), ShadowToast.getTextOfLatestToast());
        assertTrue(popUp.isShowing());
        // The third miss closes the popup and stores 3 tries and a timer.
        answer(popUp, wrong(popUp.captcha));
        assertFalse(popUp.isShowing());
        assertEquals(3, CaptchaStorage.getInstance(app).getRetry(type));
        long cooldown = CaptchaStorage.getInstance(app).getTimer(type);
        // The stored timer must lie in (240000, 300000] ms, that is, time left out of five
        // minutes.
        assertTrue(cooldown > TimeUnit.MINUTES.toMillis(4) && cooldown <= TimeUnit.MINUTES.toMillis(5));

        // During the cooldown the tile is dimmed and a click shows the timer instead of a captcha.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        View tile = item(hub, R.id.rvBronzeApp, EarnHubTest.RV_3).findViewById(R.id.btnBronzeContainer);
        assertFalse(tile.isEnabled());
        tile.performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        // Any showing dialog that is not the captcha counts as the timer here.
        assertTrue(timer.isShowing() && !(timer instanceof VerifyCaptchaPopUp));

        // Closed by back press, the timer stops counting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        timer.onBackPressed();
        TextView countdown = timer.findViewById(R.id.tv_message);
        // The text is read at close; five minutes later it must be unchanged, so the countdown has
        // stopped writing to the view.
        String shownAtClose = countdown.getText().toString();

        // Five minutes later the video can be earned again.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertFalse(timer.isShowing());
        assertEquals(shownAtClose, countdown.getText().toString());
        // Five minutes exceeds any cooldown accepted above, so the stored timer must be back to 0.
        assertEquals(0, CaptchaStorage.getInstance(app).getTimer(type));
        bronzeTile(hub, EarnHubTest.RV_3).performClick();
        // A new popup instance, different from the first, shows the tile accepts clicks again.
        assertNotSame(popUp, captcha());
    }

    @Test
    public void bronzeStateEvents() {
        // Both view models below share this one storage instance, which is how the second sees the
        // timer the first added.
        CaptchaStorage storage = CaptchaStorage.getInstance(app);
        BronzeAppViewModel model = new BronzeAppViewModel(
                new BronzeRepositoryImpl(app, FirebaseAnalytics.getInstance(app), storage));
        List<Object> seen = new ArrayList<>();
        model.getDataState().observeForever(state -> collect(state, seen));

        model.setStateEvent(new BronzeStateEvent.OnBronzeClick("no_such_app"));
        // An unknown tag is answered with a response message rather than a view state.
        assertEquals("Action unknown, Please try again", ((Response) last(seen)).getMessage());

        // A survey's cooldown outlives the repository: a new one restores and reports it.
        model.setStateEvent(new BronzeStateEvent.AddTimer(EarnXLoadType.REWARDED_VIDEO_4));
        model.setStateEvent(new BronzeStateEvent.OnBronzeClick(EarnXLoadType.REWARDED_VIDEO_4.getTag()));
        // A click on a tile during its timer is answered with a timer-dialog component instead of
        // starting the video.
        assertTrue(((Response) last(seen)).getUiComponentType() instanceof UIComponentType.TimerDialog);

        BronzeAppViewModel again = new BronzeAppViewModel(
                new BronzeRepositoryImpl(app, FirebaseAnalytics.getInstance(app), storage));
        List<Object> fresh = new ArrayList<>();
        again.getDataState().observeForever(state -> collect(state, fresh));
        again.setStateEvent(BronzeStateEvent.GetBronzeApp.INSTANCE);
        // GetBronzeApp answers asynchronously, so the test polls until the newest collected item
        // is a view state.
        Earn.waitFor("bronze apps", () -> last(fresh) instanceof BronzeViewState);
        List<App> apps = ((BronzeViewState) last(fresh)).getApps();
        // Six Bronze entries in list order: index 3 is Rewarded Video 4 with time left, while
        // index 2, the RV_3 position, has none.
        assertEquals(6, apps.size());
        assertEquals("Rewarded Video 4", apps.get(3).getName());
        assertTrue(apps.get(3).getTimeRemaining() > 0);
        assertEquals(0, apps.get(2).getTimeRemaining());

        // The availability poll reports the cooling-down video unavailable.
        again.setStateEvent(new BronzeStateEvent.SubscribeRewardObserver(apps));
        // Subscribing starts the availability poll; 2100 ms of looper time lets it emit updates.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        boolean reported = false;
        for (Object o : fresh) {
            if (o instanceof BronzeViewState && ((BronzeViewState) o).getBronzeUpdate() != null
                    && ((BronzeViewState) o).getBronzeUpdate().getPosition() == 3) {
                // reported is overwritten on each match, so only the last update for position 3
                // decides the result.
                reported = !((BronzeViewState) o).getBronzeUpdate().getApp().getAvailable();
            }
        }
        assertTrue(reported);
    }

    /**
     * Adds a message's Response first and then the BronzeViewState, skipping either one when it is
     * absent or when getContentIfNotHandled returns null.
     */
    static void collect(DataState<BronzeViewState> state, List<Object> seen) {
        if (state.getMessage() != null) {
            StateMessage message = state.getMessage().getContentIfNotHandled();
            if (message != null) seen.add(message.getResponse());
        }
        if (state.getData() != null) {
            BronzeViewState data = state.getData().getContentIfNotHandled();
            if (data != null) seen.add(data);
        }
    }

    /**
     * Returns null when nothing has arrived yet, so the instanceof checks polled through waitFor
     * just stay false.
     */
    static Object last(List<Object> seen) {
        return seen.isEmpty() ? null : seen.get(seen.size() - 1);
    }

    @Test
    public void eachTileVideoComesFromItsNetwork() {
        EarnXLoadActivity hub = openHub(app);
        homeLoadsVideos(hub);
        bronzeTile(hub, EarnHubTest.RV_4).performClick();
        answer(captcha(), captcha().captcha);
        Earn.waitFor("Vungle completion tracked", () -> tracked("engagement/track", "vungle_rewarded_video_completions"));
        // Tile RV_4 must record a Vungle completion and no AppLovin one, so the tiles are not all
        // served by one network.
        assertFalse(tracked("engagement/track", "applovin_rewarded_video_completions"));

        // InMobi's real SDK serves no ad under Robolectric, so its tile answers "not ready".
        View inmobi = item(hub, R.id.rvBronzeApp, 1).findViewById(R.id.btnBronzeContainer);
        assertFalse(inmobi.isEnabled());
        // performClick runs the click listener even on a disabled view, which is how the not-ready
        // toast is reached.
        inmobi.performClick();
        assertEquals(app.getString(R.string.rewarded_video_1_is_not_yet_ready), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsPromptShowsAfterAVideoUntilClosed() {
        // Built with no intent, unlike the hub.
        EarnXLDActivity screen = Robolectric.buildActivity(EarnXLDActivity.class).setup().get();
        homeLoadsVideos(screen);
        // Until the server's rating check answers, the account counts as rated.
        Earn.waitFor("rating checked", 17, () -> screen.rateUsCard.getVisibility() == View.VISIBLE);
        // Both conditions are needed: the button must be enabled and at full opacity, since a
        // dimmed button has alpha below 1.
        Earn.waitFor("AppLovin ready", 17, () -> screen.rewardedVideo3Button.isEnabled()
                && screen.rewardedVideo3Button.getAlpha() == 1f);
        watchAppLovin(screen);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The latest toast is added to the failure message, to show what appeared instead of the
        // prompt.
        assertTrue(prompt + " toast=" + ShadowToast.getTextOfLatestToast(), prompt instanceof RateUsPopup);
        // Closing with the X icon is what keeps the prompt away after later videos.
        prompt.findViewById(R.id.iv_close).performClick();

        // Closed once, the prompt stays away after the next video.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        watchAppLovin(screen);
        // After the second video the latest dialog is still the captcha, meaning no prompt
        // followed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VerifyCaptchaPopUp);
    }

    /**
     * Waits for full opacity, clicks, and passes the captcha with its own code. It then advances
     * 100 ms so the video's completion and any prompt can be posted.
     */
    static void watchAppLovin(EarnXLDActivity screen) {
        Earn.waitFor("AppLovin ready", 17, () -> screen.rewardedVideo3Button.getAlpha() == 1f);
        screen.rewardedVideo3Button.performClick();
        VerifyCaptchaPopUp popUp = captcha();
        answer(popUp, popUp.captcha);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
