/*
 * Hosts a screen of earning options: four rewarded-video providers, two survey providers, a set of
 * app-launch and link buttons, two rating cards and a bottom banner. After login,
 * initializeComponents calls start, which binds every button to onClick, reads each option's
 * cooldown from the shared CaptchaStorage and begins a half-second poll that dims or restores the
 * video and survey buttons according to provider readiness. A video or survey click passes through
 * a captcha popup, and success opens the provider. A secured reward stores a five-minute cooldown,
 * and a CaptchaTimer counts it down through onRetryTimer and onRetryFinish. A rating-status
 * request decides which rating cards show, and scrolling the app bar cross-fades the title block
 * and the toolbar header.
 */
package com.seldavo.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.zenvitec.buzzscreen.extension.BuzzScreenHost;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.WithRateUsActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.ad.InmobiRequest;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.api.monetization.earn_xld.EarnXLDEngagementRequest;
import com.seldavo.android.api.rating.CheckXLoadRatingRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.helpers.AppPackageManager;
import com.seldavo.android.libs.models.Rating;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.popups.VerifyCaptchaPopUp;
import com.seldavo.android.libs.shared_pref.BuzzScreenSharedPref;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;
import com.seldavo.android.monetization.Ads;
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinInterstitial;
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo;
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiInterstitial;
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiRewardedVideo;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaTimer;
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType;
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo;
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo;
import com.seldavo.android.monetization.survey.PollFishOfferwallManager;
import com.seldavo.android.monetization.survey.TheoremReachManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import theoremreach.com.theoremreach.TheoremReach;

/**
 * Activity behind the earning screen. It is its own listener for clicks, cooldown timers, app-bar
 * scrolling, captcha results, rating-check results and ad completion, so every callback below
 * arrives on this same instance.
 */
@Deprecated
public class EarnXLDActivity extends WithRateUsActivity implements View.OnClickListener, CaptchaTimer.Listener, AppBarLayout.OnOffsetChangedListener, VerifyCaptchaPopUp.Listener, CheckXLoadRatingRequest.Listener, Ads.Listener {

    public static final String TAG = "###";

    // region views
    public LinearLayout rewardedVideo1Button;
    /**
     * Like the field above, these video buttons map in order to EarnXLoadType REWARDED_VIDEO_1 to
     * 4, but to layout ids with suffixes 0 to 3; they are bound in setupRewardedVideo1 to 4, not
     * in setButtons.
     */
    public LinearLayout rewardedVideo2Button;
    public LinearLayout rewardedVideo3Button;
    public LinearLayout rewardedVideo4Button;

    /**
     * Survey buttons for SURVEY_1, backed by TheoremReach, and SURVEY_2, backed by the Pollfish
     * offerwall; they are bound in setupSurvey1 and setupSurvey2.
     */
    public LinearLayout survey1Button;
    public LinearLayout survey2Button;

    public LinearLayout offerWallButton;

    public LinearLayout referFriendsButton;

    /**
     * Buttons from here down are found and bound in setButtons; onClick null-checks each field
     * before comparing ids, so a field that was never bound is skipped.
     */
    public LinearLayout rateUsButton;
    public LinearLayout rateSwipeButton;
    public ImageView backButton;
    public LinearLayout telegramCommunityButton;
    public LinearLayout viberCommunityButton;
    public LinearLayout superSpinButton;
    public LinearLayout xloadSpinButton;
    public LinearLayout xloadSlotsButton;
    public LinearLayout xloadStoriesButton;
    public LinearLayout xloadSwipeButton;
    public LinearLayout xloadDealsButton;
    public LinearLayout flyHighButton;
    public LinearLayout colorSpheresButton;
    public LinearLayout hammerStronkButton;

    /**
     * Both rating cards start hidden in start() and are shown only when the rating check reports
     * that the matching app has not been rated yet.
     */
    public CardView rateUsCard;
    public CardView rateSwipeCard;

    public LinearLayout kycButton;

    /**
     * Countdown labels beside each video and survey button; visible while that option's cooldown
     * runs, filled in by onRetryTimer and hidden again by updateButtonState once the option is
     * available.
     */
    public FontedTextView rewardedVideo1Countdown;
    public FontedTextView rewardedVideo2Countdown;
    public FontedTextView rewardedVideo3Countdown;
    public FontedTextView rewardedVideo4Countdown;

    public FontedTextView survey1Countdown;
    public FontedTextView survey2Countdown;

    /**
     * Views faded by the app-bar offset handler: the toolbar header and gift fade in as the bar
     * collapses, and the title layout fades out.
     */
    public FontedTextView toolbarHeader;
    public AppBarLayout appBar;

    public LinearLayout titleLayout;
    public ImageView giftImage;

    /**
     * Holds the banner view delivered by UnityBannerListener; a non-null value makes
     * setupUnityBanner destroy banners instead of loading one.
     */
    public View unityBannerview;
    public RelativeLayout unityBannerContainer;
    // endregion

    public User user;

    /**
     * Per-option cooldown store; start() assigns it before any setup method or the poll reads it,
     * so those must not run earlier.
     */
    public CaptchaStorage captchaStorage;
    /**
     * Running CaptchaTimers keyed by EarnXLoadType.getId(); created lazily by startRetryTimer,
     * where a new timer for the same option replaces the map entry.
     */
    public HashMap<Integer, CaptchaTimer> timers;
    /**
     * Handler for the availability poll; onDestroy clears all of its pending callbacks, which is
     * what stops the self-reposting runnable.
     */
    private Handler timerAd;


    // region activity default methods
    public void featureNotAvailable(int featureStringId) {
        final String message = getString(R.string.format_feature_is_not_yet_available_in_your_country);
        final String feature = getString(featureStringId);
        // Shows a message popup built from the generic feature_not_available string; the
        // offer-wall click is its caller in this class.
        final MessagePopup dialog = new MessagePopup(this, getString(R.string.feature_not_available));
        dialog.show();
    }

    public void featureRateUsNotAvailable() {
        String message = getString(R.string.format_feature_rate_us_not_available);
        // String.format with no arguments returns the resource text with its format escapes
        // resolved, so a doubled percent sign shows as one.
        MessagePopup dialog = new MessagePopup(this, String.format(message));
        dialog.show();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_earn_xld;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // Cached for launchSwipe, which reads its gender and birth year.
        user = getUser();

        // Logged-out users are sent to login and start() never runs, so buttons, captchaStorage,
        // timers and the poll stay unset; onDestroy tolerates the resulting null handler.
        if (Account.getInstance(this).isLoggedIn()) {

            // An InMobi interstitial is shown on entry only if one has already loaded; none is
            // requested on this path.
            if (InmobiInterstitial.isReady()) {
                InmobiInterstitial.show();
            }

            start();
            TrackEngagementRequest.track(this, "feature_earn_xld");
        } else {
            Activities.openLogin(this);
        }
    }

    public final void setupUnityBanner() {
        // The listener is registered again on every call, so banner callbacks reach this activity
        // instance.
        UnityBanners.setBannerListener(new UnityBannerListener());
        // With no banner held, one is loaded at bottom centre under the placement name
        // UnityBanner; a banner already held is destroyed instead.
        if (unityBannerview == null) {
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
            UnityBanners.loadBanner(this, "UnityBanner");
        } else {
            UnityBanners.destroy();
        }
    }

    // Re-checks every ad network twice a second and updates the matching button
    public final void pollAdAvailability() {
        // new Handler() binds to the calling thread's looper, so start() has to run on the main
        // thread for the view updates in the runnable to be legal.
        timerAd = new Handler();
        int delay = 500; //milliseconds

        timerAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For each option: ready with no cooldown left restores the button; not ready dims
                // it; ready while the cooldown still runs changes nothing, leaving the
                // CaptchaTimer in control. For example, Unity ready with 40000 ms stored keeps the
                // button disabled and its countdown shown.
                if (UnityRewardedVideo.isReady(EarnXLDActivity.this) && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_1) <= 0) {
                    updateButtonState(EarnXLoadType.REWARDED_VIDEO_1, true);
                } else if (!UnityRewardedVideo.isReady(EarnXLDActivity.this)) updateButtonState(EarnXLoadType.REWARDED_VIDEO_1, false);

                if (InmobiRewardedVideo.isReady() && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_2) <= 0){
                    updateButtonState(EarnXLoadType.REWARDED_VIDEO_2, true);
                } else if(!InmobiRewardedVideo.isReady()) updateButtonState(EarnXLoadType.REWARDED_VIDEO_2, false);

                if (AppLovinRewardedVideo.isReady() && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_3) <= 0) {
                    updateButtonState(EarnXLoadType.REWARDED_VIDEO_3, true);
                } else if(!AppLovinRewardedVideo.isReady()) updateButtonState(EarnXLoadType.REWARDED_VIDEO_3, false);

                // The fourth video uses a plain else, so it is dimmed both when Vungle is not
                // ready and when its cooldown is still positive.
                if (VungleRewardedVideo.isReady(EarnXLDActivity.this) && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_4) <= 0){
                    updateButtonState(EarnXLoadType.REWARDED_VIDEO_4, true);
                }else {
                    updateButtonState(EarnXLoadType.REWARDED_VIDEO_4, false);
                }

                if(TheoremReachManager.isReady() && captchaStorage.getTimer(EarnXLoadType.SURVEY_1) <= 0){
                    updateButtonState(EarnXLoadType.SURVEY_1, true);
                }else if(!TheoremReachManager.isReady()) updateButtonState(EarnXLoadType.SURVEY_1, false);

                if(PollFishOfferwallManager.isAvailable() && captchaStorage.getTimer(EarnXLoadType.SURVEY_2) <= 0){
                    updateButtonState(EarnXLoadType.SURVEY_2, true);
                }else if(!PollFishOfferwallManager.isAvailable()) updateButtonState(EarnXLoadType.SURVEY_2, false);

                // Reposts itself every 500 ms until onDestroy removes it; the very first run waits
                // the same delay.
                timerAd.postDelayed(this, 500);
            }
        }, delay);
    }

    @Override
    public void onDestroy() {
        // Removing every callback stops the availability poll from touching views after the
        // activity is gone.
        if (timerAd != null) timerAd.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void start() {
        // setButtons must come before hideRateUsCard and hideRateSwipeCard below, because they
        // disable rateUsButton and rateSwipeButton.
        setButtons();
        setupUnityBanner();

        // Must be assigned before setupRewardedVideo1 through setupSurvey2 and the poll, which all
        // read cooldowns from it.
        captchaStorage = CaptchaStorage.getInstance(this);

        InmobiRequest.InitializeSkd(this);

        setupRewardedVideo1();
        setupRewardedVideo2();
        setupRewardedVideo3();
        setupRewardedVideo4();
        setupSurvey1();
        setupSurvey2();
        pollAdAvailability();

        // Every option's retry count in CaptchaStorage is set to 3 on each start, after the setup
        // methods above have already read its cooldown.
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_1, 3);
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_2, 3);
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_3, 3);
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_4, 3);
        captchaStorage.setRetry(EarnXLoadType.SURVEY_1, 3);
        captchaStorage.setRetry(EarnXLoadType.SURVEY_2, 3);

        loadAppLovinInterstitial();
        loadInmobiRewardedVideo();

        setupNoop();

        initFacebookShare();

        setupHeaderAnimation();

        // Cards are found before they are hidden, and both stay hidden until a checkXLoadRating
        // callback decides, so a failed check leaves them hidden.
        findRatingCards();
        hideRateUsCard();
        hideRateSwipeCard();
        checkXLoadRating();
    }

    @Override
    public void onClick(final View view) {
        // Runs on every click before any id is matched.
        SpamClickUtil.secure(view);

        // The blocks are independent ifs rather than else-ifs; each compares the clicked view id
        // with one bound button, and the null check skips buttons that were never found.
        if (rewardedVideo1Button != null && rewardedVideo1Button.getId() == view.getId()) {
            // Readiness is checked again at click time because a dimmed button is still enabled; a
            // ready provider is tracked and sent through the captcha, otherwise a not-ready toast
            // appears.
            if (UnityRewardedVideo.isReady(this)) {
                EarnXLDEngagementRequest.track(this, "earn_xld_rv1_clicks");
                showVerifyCaptcha(EarnXLoadType.REWARDED_VIDEO_1);
            }else ToastManager.show(this, R.string.rewarded_video_0_is_not_yet_ready);
        }

        if(rewardedVideo2Button != null && rewardedVideo2Button.getId() == view.getId()) {
            if(InmobiRewardedVideo.isReady()) {
                EarnXLDEngagementRequest.track(this, "earn_xld_rv2_clicks");
                showVerifyCaptcha(EarnXLoadType.REWARDED_VIDEO_2);
            }else ToastManager.show(this, R.string.rewarded_video_1_is_not_yet_ready);
        }

        if(rewardedVideo3Button != null && rewardedVideo3Button.getId() == view.getId()) {
            if(AppLovinRewardedVideo.isReady()) {
                EarnXLDEngagementRequest.track(this, "earn_xld_rv3_clicks");
                showVerifyCaptcha(EarnXLoadType.REWARDED_VIDEO_3);
            }else ToastManager.show(this, R.string.rewarded_video_2_is_not_yet_ready);
        }

        if(rewardedVideo4Button != null && rewardedVideo4Button.getId() == view.getId()) {
            if(VungleRewardedVideo.isReady(this)){
                EarnXLDEngagementRequest.track(this, "earn_xld_rv4_clicks");
                showVerifyCaptcha(EarnXLoadType.REWARDED_VIDEO_4);
            }else ToastManager.show(this, R.string.rewarded_video_3_is_not_yet_ready);
        }

        if(survey1Button != null && survey1Button.getId() == view.getId()) {
            // This survey asks the TheoremReach SDK directly, while the poll asks
            // TheoremReachManager.isReady.
            if(TheoremReach.getInstance().isSurveyAvailable()){
                EarnXLDEngagementRequest.track(this, "theorem_reach_survey_clicks");
                showVerifyCaptcha(EarnXLoadType.SURVEY_1);
            }else ToastManager.show(this, R.string.survey_is_not_yet_ready);
        }

        if(survey2Button != null && survey2Button.getId() == view.getId()){
            if(PollFishOfferwallManager.isAvailable()){
                EarnXLDEngagementRequest.track(this, "pollfish_survey_clicks");
                showVerifyCaptcha(EarnXLoadType.SURVEY_2);
            }else ToastManager.show(this, R.string.survey_is_not_yet_ready);
        }

        // The offer wall opens nothing; it only records the click and shows the not-available
        // popup.
        if (offerWallButton != null && offerWallButton.getId() == view.getId()) {
            EarnXLDEngagementRequest.track(this, "offerwall_clicks");
            featureNotAvailable(R.string.offer_wall);
        }

        if (referFriendsButton != null && referFriendsButton.getId() == view.getId()) {
            EarnXLDEngagementRequest.track(this, "refer_friends_clicks");
            Activities.openReferFriends(this);
        }

        // The strings passed to showRateUs are the same app keys that onRateUsSuccess matches on.
        if(rateUsButton != null && rateUsButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "rate_us_clicks");
            showRateUs("xload");
        }

        if (rateSwipeButton != null && rateSwipeButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "swipe_rate_us_clicks");
            showRateUs("swipe");
        }

        if(kycButton != null && kycButton.getId() == view.getId()){
            Activities.openKyc(this);
        }

        // Swipe is counted under both the earning and the feature trackers before the client
        // launches.
        if(xloadSwipeButton != null && xloadSwipeButton.getId() == view.getId()) {
            EarnXLDEngagementRequest.track(this, "xload_swipe_clicks");
            TrackEngagementRequest.track(this, "feature_swipe");
            launchSwipe();
        }

        if(xloadStoriesButton != null && xloadStoriesButton.getId() == view.getId()) {
            EarnXLDEngagementRequest.track(this, "xload_stories_clicks");
            // Apps are launched by package name through AppPackageManager, which decides what
            // happens when the package is not installed.
            AppPackageManager.launchApp(this, "com.xstories.android");
        }

        if(xloadSpinButton !=  null && xloadSpinButton.getId() == view.getId()){
            TrackEngagementRequest.track(this, "feature_spin");
            EarnXLDEngagementRequest.track(this, "xload_spin_clicks");
            AppPackageManager.launchApp(this, "com.seldavo.android.spin");
        }

        if(xloadSlotsButton != null && xloadSlotsButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "xload_slots_clicks");
            AppPackageManager.launchApp(this, "com.seldavo.android.slots");
        }

        if(xloadDealsButton != null && xloadDealsButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "xload_deals_clicks");
            Activities.openXLoadDeals(this);
        }

        if(superSpinButton != null && superSpinButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "super_spin_clicks");
            AppPackageManager.launchApp(this, "com.SuperSpin");
        }

        if(flyHighButton != null && flyHighButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "fly_high_clicks");
            AppPackageManager.launchApp(this, "com.seldavo.FlyHigh");
        }

        if(hammerStronkButton != null && hammerStronkButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "hammer_stronk_clicks");
            AppPackageManager.launchApp(this, "com.seldavo.hammerstronk");
        }

        if(colorSpheresButton != null && colorSpheresButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "color_spheres_clicks");
            AppPackageManager.launchApp(this, "com.seldavo.colorballz");
        }

        if( backButton != null && backButton.getId() == view.getId()){
            // The back button finishes with the shared-element exit transition rather than a plain
            // finish.
            finishAfterTransition();
        }

        if(viberCommunityButton != null && viberCommunityButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "xload_viber_community_clicks");
            // Community links open through openUrl in whatever app handles the link.
            openUrl("https://invite.viber.com/?g2=GROUP_INVITE_ID");
        }

        if(telegramCommunityButton != null && telegramCommunityButton.getId() == view.getId()){
            EarnXLDEngagementRequest.track(this, "xload_telegram_community");
            openUrl("https://t.me/example_community");
        }

    }
    public final void setupNoop() {}


    public final void openUrl(String url){
        // Fires an ACTION_VIEW intent for the parsed URI; if no app can handle it, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Binds the first video button and its label and restores a cooldown that outlived an earlier
     * visit: a positive stored timer shows the label, disables the button and restarts the
     * CaptchaTimer, while zero or less is reset to exactly 0 and hides the label. The other five
     * setup methods repeat these steps for their option.
     */
    public final void setupRewardedVideo1() {
        rewardedVideo1Button = findViewById(R.id.btn_rewarded_video_0);
        rewardedVideo1Button.setOnClickListener(this);
        EarnXLoadType id = EarnXLoadType.REWARDED_VIDEO_1;

        rewardedVideo1Countdown = findViewById(R.id.ftv_rewarded_video_0_retry_countdown);
        if (captchaStorage.getTimer(id) > 0){
            rewardedVideo1Countdown.setVisibility(View.VISIBLE);
            // The button stays disabled until updateButtonState with true runs, either from
            // onRetryFinish or from the poll once the cooldown reaches zero.
            rewardedVideo1Button.setEnabled(false);
            startRetryTimer(id);
        } else {
            // Normalises any leftover non-positive value, so for example -1200 is stored as 0 and
            // later checks against zero agree.
            captchaStorage.setTimer(id, 0);
            rewardedVideo1Countdown.setVisibility(View.GONE);
        }

    }

    /**
     * Same steps as setupRewardedVideo1, for REWARDED_VIDEO_2 and the layout ids with suffix 1.
     */
    public final void setupRewardedVideo2() {
        rewardedVideo2Button = findViewById(R.id.btn_rewarded_video_1);
        rewardedVideo2Button.setOnClickListener(this);

        EarnXLoadType id = EarnXLoadType.REWARDED_VIDEO_2;

        rewardedVideo2Countdown = findViewById(R.id.ftv_rewarded_video_1_retry_countdown);

        if (captchaStorage.getTimer(id) > 0) {
            rewardedVideo2Countdown.setVisibility(View.VISIBLE);
            rewardedVideo2Button.setEnabled(false);
            startRetryTimer(id);
        } else {
            captchaStorage.setTimer(id, 0);
            rewardedVideo2Countdown.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setupRewardedVideo1, for REWARDED_VIDEO_3 and the layout ids with suffix 2.
     */
    public final void setupRewardedVideo3(){
        rewardedVideo3Button = findViewById(R.id.btn_rewarded_video_2);
        rewardedVideo3Button.setOnClickListener(this);

        EarnXLoadType id = EarnXLoadType.REWARDED_VIDEO_3;

        rewardedVideo3Countdown = findViewById(R.id.ftv_rewarded_video_2_retry_countdown);

        if (captchaStorage.getTimer(id) > 0){
            rewardedVideo3Countdown.setVisibility(View.VISIBLE);
            rewardedVideo3Button.setEnabled(false);
            startRetryTimer(id);
        }else{
            captchaStorage.setTimer(id ,0);
            rewardedVideo3Countdown.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setupRewardedVideo1, for REWARDED_VIDEO_4 and the layout ids with suffix 3.
     */
    public final void setupRewardedVideo4(){
        rewardedVideo4Button = findViewById(R.id.btn_rewarded_video_3);
        rewardedVideo4Button.setOnClickListener(this);

        EarnXLoadType id = EarnXLoadType.REWARDED_VIDEO_4;

        rewardedVideo4Countdown = findViewById(R.id.ftv_rewarded_video_3_retry_countdown);

        if (captchaStorage.getTimer(id) > 0){
            rewardedVideo4Countdown.setVisibility(View.VISIBLE);
            rewardedVideo4Button.setEnabled(false);
            startRetryTimer(id);
        }else{
            captchaStorage.setTimer(id, 0);
            rewardedVideo4Countdown.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setupRewardedVideo1, for SURVEY_1.
     */
    public final void setupSurvey1(){
        survey1Button = findViewById(R.id.btn_survey_1);
        survey1Button.setOnClickListener(this);

        EarnXLoadType id = EarnXLoadType.SURVEY_1;

        survey1Countdown = findViewById(R.id.ftv_survey_1_retry_countdown);

        if (captchaStorage.getTimer(id) > 0){
            survey1Countdown.setVisibility(View.VISIBLE);
            survey1Button.setEnabled(false);
            startRetryTimer(id);
        }else{
            captchaStorage.setTimer(id, 0);
            survey1Countdown.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setupRewardedVideo1, for SURVEY_2.
     */
    public final void setupSurvey2(){
        survey2Button = findViewById(R.id.btn_survey_2);
        survey2Button.setOnClickListener(this);

        EarnXLoadType id = EarnXLoadType.SURVEY_2;

        survey2Countdown = findViewById(R.id.ftv_survey_2_retry_countdown);

        if (captchaStorage.getTimer(id) > 0){
            survey2Countdown.setVisibility(View.VISIBLE);
            survey2Button.setEnabled(false);
            startRetryTimer(id);
        }else{
            captchaStorage.setTimer(id, 0);
            survey2Countdown.setVisibility(View.GONE);
        }
    }

    // endregion

    // region event listeners
    @Override
    public void onRetryFinish(EarnXLoadType id) {
        // Called when a CaptchaTimer runs out; it enables and brightens the button and hides its
        // label even if the provider is not ready, and the next poll then dims it again.
        updateButtonState(id, true);
    }

    @Override
    public void onRetryTimer(EarnXLoadType id, long time) {
        // Each tick keeps the button dimmed before refreshing its label.
        updateButtonState(id, false);

        // Splits the remaining milliseconds into minutes within the hour and seconds within the
        // minute. For example, 125000 ms gives 2 and 5, and a fresh 300000 ms cooldown gives 5 and
        // 0; hours are dropped, so 3900000 ms also gives 5 and 0.
        String timeLeftFormat = String.format(getString(R.string.format_timer), (TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time))), (TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));

        // Only the label of the matching option changes; an id outside these six is ignored.
        if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_2)) {
            rewardedVideo2Countdown.setVisibility(View.VISIBLE);
            rewardedVideo2Countdown.setText(timeLeftFormat);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_1)) {
            rewardedVideo1Countdown.setVisibility(View.VISIBLE);
            rewardedVideo1Countdown.setText(timeLeftFormat);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_3)) {
            rewardedVideo3Countdown.setVisibility(View.VISIBLE);
            rewardedVideo3Countdown.setText(timeLeftFormat);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_4)) {
            rewardedVideo4Countdown.setVisibility(View.VISIBLE);
            rewardedVideo4Countdown.setText(timeLeftFormat);
        } else if (id.isEquals(EarnXLoadType.SURVEY_1)){
            survey1Countdown.setVisibility(View.VISIBLE);
            survey1Countdown.setText(timeLeftFormat);
        } else if (id.isEquals(EarnXLoadType.SURVEY_2)){
            survey2Countdown.setVisibility(View.VISIBLE);
            survey2Countdown.setText(timeLeftFormat);
        }
    }

    public void setButtons() {
        // Every button is found and bound in turn; if an id were absent from the layout,
        // findViewById would return null and the following setOnClickListener would throw a
        // NullPointerException.
        offerWallButton = findViewById(R.id.btn_offer_wall);
        offerWallButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        referFriendsButton = findViewById(R.id.btn_refer_friends);
        referFriendsButton.setOnClickListener(this);
        rateUsButton = findViewById(R.id.btn_rate_us);
        rateUsButton.setOnClickListener(this);
        rateSwipeButton = findViewById(R.id.btn_rate_swipe);
        rateSwipeButton.setOnClickListener(this);
        kycButton = findViewById(R.id.btn_kyc);
        kycButton.setOnClickListener(this);
        xloadSwipeButton = findViewById(R.id.btn_xload_swipe);
        xloadSwipeButton.setOnClickListener(this);
        xloadStoriesButton = findViewById(R.id.btn_xload_stories);
        xloadStoriesButton.setOnClickListener(this);
        xloadSpinButton = findViewById(R.id.btn_xload_spin);
        xloadSpinButton.setOnClickListener(this);
        xloadSlotsButton = findViewById(R.id.btn_xload_slots);
        xloadSlotsButton.setOnClickListener(this);
        flyHighButton = findViewById(R.id.btn_fly_high);
        flyHighButton.setOnClickListener(this);
        hammerStronkButton = findViewById(R.id.btn_hammer_stronk);
        hammerStronkButton.setOnClickListener(this);
        colorSpheresButton = findViewById(R.id.btn_color_spheres);
        colorSpheresButton.setOnClickListener(this);
        xloadDealsButton = findViewById(R.id.btn_xload_deals);
        xloadDealsButton.setOnClickListener(this);
        superSpinButton = findViewById(R.id.btn_super_spin);
        superSpinButton.setOnClickListener(this);
        viberCommunityButton = findViewById(R.id.btn_viber_community);
        viberCommunityButton.setOnClickListener(this);
        telegramCommunityButton = findViewById(R.id.btn_telegram_community);
        telegramCommunityButton.setOnClickListener(this);
    }

    @Override
    public void onAdFinish(Ads.Network network) {
        // After an ad finishes, the rating prompt appears only when the account has not rated and
        // the inherited hasShowedInRv is false. In showRewardedAd only the third and fourth video
        // providers receive this activity as a second argument.
        if (!Account.getInstance(this).hasRated() && hasShowedInRv() == false) showRateUs("xload");
    }
    // endregion

    // region updates
    public final void updateButtonState(EarnXLoadType id, boolean availability) {
        // Available means label hidden, full opacity and enabled. Unavailable only lowers the
        // opacity, to 0.5 for videos and 0.4 for surveys, and leaves the enabled state and label
        // untouched, which is why onClick checks readiness again.
        if(id.isEquals(EarnXLoadType.REWARDED_VIDEO_2)){
            if (availability) {
                rewardedVideo2Countdown.setVisibility(View.GONE);
                rewardedVideo2Button.setAlpha((float) 1.0);
                rewardedVideo2Button.setEnabled(true);
            } else rewardedVideo2Button.setAlpha((float) 0.5);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_1)){
            if (availability) {
                rewardedVideo1Countdown.setVisibility(View.GONE);
                rewardedVideo1Button.setAlpha((float) 1.0);
                rewardedVideo1Button.setEnabled(true);
            } else rewardedVideo1Button.setAlpha((float) 0.5);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_3)){
            if (availability) {
                rewardedVideo3Countdown.setVisibility(View.GONE);
                rewardedVideo3Button.setAlpha((float) 1.0);
                rewardedVideo3Button.setEnabled(true);
            } else rewardedVideo3Button.setAlpha((float) 0.5);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_4)){
            if (availability) {
                rewardedVideo4Countdown.setVisibility(View.GONE);
                rewardedVideo4Button.setAlpha((float) 1.0);
                rewardedVideo4Button.setEnabled(true);
            } else rewardedVideo4Button.setAlpha((float) 0.5);
        } else if (id.isEquals(EarnXLoadType.SURVEY_1)){
            if (availability) {
                survey1Countdown.setVisibility(View.GONE);
                survey1Button.setAlpha((float) 1.0);
                survey1Button.setEnabled(true);
            } else survey1Button.setAlpha((float) 0.4);
        } else if (id.isEquals(EarnXLoadType.SURVEY_2)){
            if (availability) {
                survey2Countdown.setVisibility(View.GONE);
                survey2Button.setAlpha((float) 1.0);
                survey2Button.setEnabled(true);
            } else survey2Button.setAlpha((float) 0.4);
        }
    }

    public final void startRetryTimer(EarnXLoadType id) {
        // The map is created on first use, because setup methods can call this before any timer
        // exists.
        if (timers == null) timers = new HashMap<>();

        // A timer starts only while a positive cooldown is stored; it is built from this context
        // and the id, and its ticks and finish come back to onRetryTimer and onRetryFinish.
        if (captchaStorage.getTimer(id) > 0) {
            CaptchaTimer timer = new CaptchaTimer(this, id);
            timer.setListener(this);
            timer.start();
            // put replaces any timer already stored under this option's id.
            timers.put(id.getId(), timer);
        }
    }

    public final void setupHeaderAnimation() {
        toolbarHeader = findViewById(R.id.ftv_toolbar_header);
        titleLayout = findViewById(R.id.main_linearlayout_title);
        appBar = findViewById(R.id.main_appbar);
        giftImage = findViewById(R.id.iv_gift);
        // Registering here routes every app-bar scroll to onOffsetChanged.
        appBar.addOnOffsetChangedListener(this);

        // Zero-duration fades with fill-after hide the toolbar header and gift at once, which
        // matches headerFaded starting as false.
        startAlphaAnimation(toolbarHeader, 0, View.INVISIBLE);
        startAlphaAnimation(giftImage, 0, View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // TheoremReach pauses and resumes with the activity, and Pollfish reloads on every resume,
        // including the first; both run even when start() was skipped.
        TheoremReachManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PollFishOfferwallManager.load(this, true);
        TheoremReachManager.onResume(this);
    }

    // region animations
    public static void startAlphaAnimation (View v, long duration, int visibility) {
        // The visibility argument only picks the fade direction and never changes the view's real
        // visibility; fill-after keeps the final alpha, so a faded view stays transparent but
        // still takes up its space in the layout.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * headerFaded is true while the toolbar header and gift have been faded in, and titleShown is
     * true while the title block is visible; both flags stop the same animation from restarting on
     * every offset event.
     */
    public boolean headerFaded = false;
    public boolean titleShown = true;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The offset runs from 0 down to minus the scroll range, so this is the collapsed
        // fraction. For example, offset -150 with range 300 gives 0.5: the title fades out because
        // 0.5 is at least 0.20, and the header stays hidden because 0.5 is below 0.60.
        float percentage = (float) Math.abs(offset) / maxScroll;

        updateTitleVisibility(percentage);
        updateHeaderVisibility(percentage);
    }

    public final void updateTitleVisibility(float percentage) {
        // The title fades out at 20 percent collapse and back in below it, and the flag makes each
        // fade run once per crossing.
        if (percentage >= 0.20f) {
            if (titleShown) {
                startAlphaAnimation(titleLayout, 200, View.INVISIBLE);
                titleShown = false;
            }

        } else {
            if (!titleShown) {
                startAlphaAnimation(titleLayout, 200, View.VISIBLE);
                titleShown = true;
            }
        }
    }

    public final void updateHeaderVisibility(float percentage) {
        // The toolbar header and gift fade in at 60 percent collapse and out below it, so between
        // 20 and 60 percent neither the title nor the header is visible.
        if (percentage >= 0.60f) {
            if(!headerFaded) {
                startAlphaAnimation(toolbarHeader, 200, View.VISIBLE);
                startAlphaAnimation(giftImage, 200, View.VISIBLE);
                headerFaded = true;
            }
        } else {
            if (headerFaded) {
                startAlphaAnimation(toolbarHeader, 200, View.INVISIBLE);
                startAlphaAnimation(giftImage, 200, View.INVISIBLE);
                headerFaded = false;
            }
        }
    }

    public final void showVerifyCaptcha(EarnXLoadType id) {
        // The popup opens only when no cooldown is left, so a click during a cooldown is tracked
        // but does nothing more.
        if(captchaStorage.getTimer(id) <= 0) {
            VerifyCaptchaPopUp dialog = new VerifyCaptchaPopUp(this, id, this);
            dialog.show();
        }
    }

    @Override
    public void onVerifySuccess(EarnXLoadType id) {
        // Passing the captcha opens that option's provider straight away.
        showRewardedAd(id);
    }

    @Override
    public void onSecureReward(EarnXLoadType id) {
        // Stores a five-minute cooldown of 300000 ms and starts its countdown, which keeps the
        // button dimmed until onRetryFinish.
        captchaStorage.setTimer(id, TimeUnit.MINUTES.toMillis(5));
        startRetryTimer(id);
    }

    public final void showRewardedAd(EarnXLoadType id) {
        // Unity gets null as its second argument, the third and fourth providers get this
        // activity, and an id outside the six does nothing.
        if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_1)) {
            UnityRewardedVideo.show(this, null);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_2)){
            InmobiRewardedVideo.show(this);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_3)){
            AppLovinRewardedVideo.show(this, this);
        } else if (id.isEquals(EarnXLoadType.REWARDED_VIDEO_4)){
            VungleRewardedVideo.show(this, this);
        } else if (id.isEquals(EarnXLoadType.SURVEY_1)){
            TheoremReachManager.show(this);
        } else if (id.isEquals(EarnXLoadType.SURVEY_2)){
            PollFishOfferwallManager.show(this);
        }
    }

    @Override
    public void onVerifyFail(EarnXLoadType id) {
    }

    // region banner unity
    public class UnityBannerListener implements IUnityBannerListener {

        @Override
        public void onUnityBannerClick(String s) {
            // Banner clicks and impressions are counted through TrackEngagementRequest and not
            // through the earning tracker.
            TrackEngagementRequest.track(EarnXLDActivity.this, "unity_banner_clicks");
        }

        @Override
        public void onUnityBannerLoaded(String s, View view) {
            // Keeping the view tells setupUnityBanner that a banner is held.
            unityBannerview = view;
            unityBannerContainer = findViewById(R.id.rl_unity_banner);
            // The container is cleared first so that it holds only one banner at a time.
            if(unityBannerContainer.getChildCount() >0) unityBannerContainer.removeAllViews();
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // banner were still attached elsewhere.
            if (unityBannerview.getParent() != null) ((ViewGroup) unityBannerview.getParent()).removeView(unityBannerview);
            unityBannerContainer.addView(unityBannerview);
        }

        @Override
        public void onUnityBannerUnloaded(String s) {
            // Dropping the reference lets the next setupUnityBanner load a fresh banner.
            unityBannerview = null;
        }

        @Override
        public void onUnityBannerShow(String s) {
            TrackEngagementRequest.track(EarnXLDActivity.this, "unity_banner_impressions");
        }

        @Override
        public void onUnityBannerHide(String s) {
        }

        @Override
        public void onUnityBannerError(String s) {
        }
    }
    // endregion

    // region loadAds
    public final void loadAppLovinInterstitial() {
        // Preloads an AppLovin interstitial during start.
        AppLovinInterstitial.load(this, true);
    }

    public final void loadInmobiRewardedVideo() {
        // Requests an InMobi rewarded video, which the poll then watches through
        // InmobiRewardedVideo.isReady.
        InmobiRewardedVideo.load(this, false,true, false);
    }

    // endregion

    // region swipe
    public final void launchSwipe() {
        // Only Gender.MALE yields M; every other value, including NOT_SET, yields F.
        String gender = user.getGender() != Gender.NOT_SET && user.getGender() == Gender.MALE ? "M" : "F";
        // The profile with swipe id, birth year and gender letter is synced before launchClient,
        // and the shared-preference flag then records that the user id was set.
        BuzzScreenHost.getUserProfile()
                .setUserId(Account.getInstance(this).getSwipeId())
                .setBirthYear(user.getBirthYear())
                .setGender(gender)
                .sync();
        BuzzScreenSharedPref.getInstance(this).setBuzzscreenUserIdSet(true);
        BuzzScreenHost.launchClient();
    }

    public final void initFacebookShare() {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(this);
    }
    // endregion

    // rating card
    public final void findRatingCards(){
        // Must run before any hide or show method below, since they dereference these cards.
        rateUsCard = findViewById(R.id.cv_rate_us);
        rateSwipeCard = findViewById(R.id.cv_rate_swipe);
    }

    public final void hideRateUsCard() {
        // Hiding a card also dims it and disables its button; the matching show method reverses
        // all three.
        rateUsCard.setAlpha((float) 0.5);
        rateUsCard.setVisibility(View.GONE);
        rateUsButton.setEnabled(false);
    }

    public final void showRateUsCard() {
        rateUsCard.setAlpha((float) 1);
        rateUsCard.setVisibility(View.VISIBLE);
        rateUsButton.setEnabled(true);
    }

    public final void hideRateSwipeCard() {
        rateSwipeCard.setAlpha((float) 0.5);
        rateSwipeCard.setVisibility(View.GONE);
        rateSwipeButton.setEnabled(false);
    }

    public final void showRateSwipeCard() {
        rateSwipeCard.setAlpha((float) 1);
        rateSwipeCard.setVisibility(View.VISIBLE);
        rateSwipeButton.setEnabled(true);
    }
    // region check rating
    public final void checkXLoadRating() {
        // Results come back through the three CheckXLoadRating callbacks on this activity, which
        // show or hide the cards.
        CheckXLoadRatingRequest checkXLoadRatingRequest = new CheckXLoadRatingRequest(this, 406, "2.1.7");
        checkXLoadRatingRequest.setListener(this);
        checkXLoadRatingRequest.execute();
    }

    @Override
    public void onCheckXLoadRatingSuccess(boolean hasRated, boolean hasRatedSwipe) {
        // The rate-us answer is saved to Account so that onAdFinish can skip its prompt; the swipe
        // answer only toggles its card.
        Account.getInstance(this).setHasRated(hasRated);
        if(hasRated) hideRateUsCard(); else showRateUsCard();
        if(hasRatedSwipe) hideRateSwipeCard(); else showRateSwipeCard();
    }

    @Override
    public void onCheckXLoadRatingFailed(Exception e) {
        // On failure only the rate-us card is hidden again; the swipe card keeps whatever state
        // start() or an earlier success gave it.
        hideRateUsCard();
    }

    @Override
    public void onCheckXLoadRatingError(com.seldavo.android.api.Error error) {
        hideRateUsCard();
    }
    // endregion

    @Override
    public void onRateUsSuccess(Rating rating) {
        // Matches the app key that was given to showRateUs; only an xload rating marks the account
        // as rated, and any other key is ignored.
        if (rating.getApp().equals("xload")) {
            Account.getInstance(this).setHasRated(true);
            hideRateUsCard();
            closeLoader();
            showRateUsMessage("xload", rating.getRating());
        } else if (rating.getApp().equals("swipe")) {
            hideRateSwipeCard();
            closeLoader();
            showRateUsMessage("swipe", rating.getRating());
        }
    }
}
