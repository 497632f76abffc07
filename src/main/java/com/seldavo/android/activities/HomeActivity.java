/*
 * Runs the home screen for a logged-in user. initializeComponents checks the login, binds the
 * views, the adapter and the ads, and sends a logged-out user to the login screen. Each resume
 * calls start, which runs a LoadHomeRequest; its success callback fills in the balance, the
 * carousel, the best reward and the transactions, then loads the notification count and the
 * rewarded-video networks. Shimmer placeholders appear through showHomeShimmer and are replaced by
 * showContent on success, failure, error, pause or a HIDE_HOME_SHIMMER event, and contentVisible
 * records which of the two is on screen. Requests are kept in fields so a load can't start twice,
 * and cancelRequests stops them on pause, destroy and logout.
 */
package com.seldavo.android.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitec.buzzscreen.extension.BuzzScreenHost;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.unity3d.ads.UnityAds;
import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.WithRateUsActivity;
import com.seldavo.android.adapters.home.HomeAdapter;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.LoadHomeRequest;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.ad.InmobiRequest;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.api.notification.GetNotReadNotificationCountRequest;
import com.seldavo.android.api.referral_code.GetReferralCodeRequest;
import com.seldavo.android.api.response.ReferralCodeResponse;
import com.seldavo.android.api.response.home.HomeResponse;
import com.seldavo.android.api.response.in_house_ads.InHouseInterstitialAd;
import com.seldavo.android.api.serial.SaveDeviceIdRequest;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.RewardManager;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.libs.constant.ApplicationConstant;
import com.seldavo.android.libs.models.CarouselEvent;
import com.seldavo.android.libs.models.HomeEvent;
import com.seldavo.android.libs.models.Rating;
import com.seldavo.android.libs.models.WebContent;
import com.seldavo.android.libs.popups.KycPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.popups.PopUp;
import com.seldavo.android.libs.schedule.Schedule;
import com.seldavo.android.libs.shared_pref.BuzzScreenSharedPref;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo;
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiInterstitial;
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiRewardedVideo;
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo;
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo;
import com.seldavo.android.monetization.survey.TheoremReachManager;
import com.seldavo.android.notifications.SaveNotificationToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marked deprecated. It handles its own clicks, swipe-to-refresh, KYC popup results, home and
 * notification-count responses, and drawer logout; EventBus delivers carousel and home events only
 * between onStart and onStop.
 */
@Deprecated
public class HomeActivity extends WithRateUsActivity implements View.OnClickListener,
        LoadHomeRequest.Listener, SwipeRefreshLayout.OnRefreshListener,
        KycPopup.Listener, GetNotReadNotificationCountRequest.Listener, HomeDrawer.OnHomeDrawerLogoutListener {

    /**
     * A null value means no load has started yet; isRequestFinished treats null and FINISHED
     * alike, so start may create a new request.
     */
    public LoadHomeRequest loadHomeRequest = null;

    public Account account;
    public User user;

    public HomeDrawer drawer;

    public HomeAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public LinearLayout walletButton;
    public LinearLayout newsFeedButton;
    public LinearLayout buyLoadButton;
    public LinearLayout earnXldButton;
    public RelativeLayout notificationBell;

    public FontedTextView notificationNumber;
    public KycPopup kycPopup;

    public ShimmerFrameLayout bottomNavigationShimmer;
    public ShimmerFrameLayout bellShimmer;

    public LinearLayout bottomNavigation;

    public RelativeLayout bellShimmerContainer;

    /**
     * Adapter positions that the wallet and news feed buttons scroll to, through the adapter's
     * layout manager, with a zero offset.
     */
    public int walletPosition = 0;
    public int newsFeedPosition = 5;

    /**
     * The notification bell opens the notification screen only while this is nonzero. A bell click
     * sets the badge to zero but leaves this field unchanged.
     */
    public int unreadNotificationCount = 3;

    public FontedTextView balanceLabel;

    public LinearLayout balanceLayout;

    public LinearLayout fbBannerContainer;
    public AdView facebookBannerAd;

    public ImageView bannerPlaceholder;

    public Wallet wallet;

    public ShimmerFrameLayout walletShimmer;

    /**
     * showHomeShimmer sets this to false and showContent sets it to true; the app bar listener
     * reads it to pick between the toolbar balance text and its shimmer.
     */
    public boolean contentVisible = false;

    /**
     * Becomes true after the first successful home load and is passed to the adapter's carousel
     * parameters on every resume.
     */
    public boolean homeLoaded = false;

    /**
     * Held so that cancelRequests can stop the latest count request; loadNotificationCount
     * replaces it on each successful home load.
     */
    public GetNotReadNotificationCountRequest notificationCountRequest = null;

    public FontedTextView ctbBalance;
    public FontedTextView ctbBalanceLabel;
    public ShimmerFrameLayout ctbBalanceShimmer;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    /**
     * Relies on loadWalletViews having assigned balanceLayout and walletShimmer; before that,
     * these fields are null.
     */
    public final void hideWalletShimmer() {
        balanceLayout.setVisibility(LinearLayout.VISIBLE);
        walletShimmer.setVisibility(ShimmerFrameLayout.GONE);
        walletShimmer.stopShimmer();
    }

    public final void showWalletShimmer() {
        balanceLayout.setVisibility(LinearLayout.GONE);
        walletShimmer.setVisibility(ShimmerFrameLayout.VISIBLE);
        walletShimmer.startShimmer();
    }

    /**
     * Puts every loading placeholder in place: wallet, adapter menu, bottom navigation and bell.
     * The toolbar balance shimmer is only started here; its visibility is left to the app bar
     * listener.
     */
    public final void showHomeShimmer() {
        showWalletShimmer();

        adapter.showMenuLoader();

        bottomNavigationShimmer.startShimmer();
        bottomNavigationShimmer.setVisibility(ShimmerFrameLayout.VISIBLE);
        bottomNavigation.setVisibility(LinearLayout.GONE);

        bellShimmer.startShimmer();
        bellShimmerContainer.setVisibility(RelativeLayout.VISIBLE);
        notificationBell.setVisibility(RelativeLayout.GONE);

        ctbBalanceShimmer.startShimmer();

        contentVisible = false;
    }

    /**
     * Reverses showHomeShimmer view for view. Calling it while content already shows only sets the
     * same visibilities again, so callers don't have to check contentVisible.
     */
    public final void showContent() {
        hideWalletShimmer();

        adapter.hideMenuLoader();

        bottomNavigationShimmer.stopShimmer();
        bottomNavigationShimmer.setVisibility(ShimmerFrameLayout.GONE);
        bottomNavigation.setVisibility(LinearLayout.VISIBLE);

        bellShimmer.stopShimmer();
        bellShimmerContainer.setVisibility(RelativeLayout.GONE);
        notificationBell.setVisibility(RelativeLayout.VISIBLE);

        ctbBalanceShimmer.stopShimmer();

        contentVisible = true;
    }

    /**
     * Binds the wallet views and fills in the stored balance. A stored balance of -1 is treated as
     * unknown and leaves the text unset.
     */
    public final void loadWalletViews() {
        balanceLabel = findViewById(R.id.label);
        balanceLabel.setVisibility(FontedTextView.VISIBLE);
        balanceLayout = findViewById(R.id.ll_balance);
        walletShimmer = findViewById(R.id.sfl_Wallet);

        if (getUser().getXld() != -1)
            setBalanceText(getUser().getXld());
    }

    /**
     * Continues only when a user record exists and the account is logged in; otherwise it deletes
     * the local directory, logs out and opens the login screen.
     */
    @Override
    public void initializeComponents(Bundle savedInstanceState) {

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        if (getUser() != null && Account.getInstance(this).isLoggedIn()) {

            // While the KYC popup is still needed, the notification token isn't saved here;
            // onAdditionalUserInfoSaved saves it once the missing details are in.
            if (!showKycPopup())
                SaveNotificationToken.save(this);

            // Must run before loadWalletViews, because setBalanceText writes into ctbBalance,
            // which this call binds.
            initCtbBalance();

            UnityAds.initialize(this, getString(R.string.unity_sdk_id), isDevelopment());
            UnityRewardedVideo.load(this, isDevelopment());

            // A user passed in the intent means the screen was opened right after sign-in. The PIN
            // screen then opens according to that user's PIN state, and the field is cleared so
            // later code reads getUser() instead.
            user = (User) getIntent().getSerializableExtra("user");
            account = Account.getInstance(this);
            wallet = new Wallet();
            kycPopup = new KycPopup(this);
            kycPopup.setListener(this);

            adapter = new HomeAdapter(this);

            swipeRefreshLayout = findViewById(R.id.refresh);
            swipeRefreshLayout.setOnRefreshListener(this);

            walletButton = findViewById(R.id.btn_wallet);
            walletButton.setOnClickListener(this);

            newsFeedButton = findViewById(R.id.btn_news_feed);
            newsFeedButton.setOnClickListener(this);

            buyLoadButton = findViewById(R.id.btn_buy_load);
            buyLoadButton.setOnClickListener(this);

            earnXldButton = findViewById(R.id.btn_earn_xld);
            earnXldButton.setOnClickListener(this);

            notificationBell = findViewById(R.id.rl_notif_bell);
            notificationBell.setOnClickListener(this);
            notificationNumber = findViewById(R.id.ftv_notification_number);

            bannerPlaceholder = findViewById(R.id.iv_banner_placeholder);
            bannerPlaceholder.setOnClickListener(this);

            bottomNavigationShimmer = findViewById(R.id.sfl_bottom_navigation);
            bottomNavigation = findViewById(R.id.bottom_navigation);
            bellShimmer = findViewById(R.id.sfl_bell);
            bellShimmerContainer = findViewById(R.id.rl_shimmer_bell);

            recyclerView = findViewById(R.id.items);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(adapter.getManager());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            // A logged-in account whose stored user has no email is forced out, with error 1001
            // and a generic message.
            if (Validation.isEmpty(getUser().getEmail()) && account.isLoggedIn())
                new LoadHomeRequest(this).logoutWithMessage(new Error(1001, getString(R.string.oops_theres_something_wrong)));
            else if (this.user != null) {
                Activities.openPin(this, user.isPinSet());
                syncBuzzScreenProfile();
                this.user = null;
            } else
                syncBuzzScreenProfile();

            // The stored balance, the banner and the locally stored best reward are shown before
            // any server response, so the screen isn't empty while the first load runs.
            loadWalletViews();
            loadFacebookBanner();
            loadBestReward();
        } else {
            deleteXLoadDir();
            Account.getInstance(this).logout();
            Activities.openLogin(this);
        }
    }

    /**
     * Starts with the app bar expanded and the toolbar balance, label and shimmer hidden; the
     * offset listener reveals them only when the bar collapses.
     */
    public final void initCtbBalance() {
        ctbBalanceShimmer = findViewById(R.id.sfl_ctb_balance);


        ctbBalance = findViewById(R.id.ftv_ctb_balance);
        ctbBalanceLabel = findViewById(R.id.ftv_ctb_balance_label);

        AppBarLayout appBarLayout = findViewById(R.id.abl_balance);
        appBarLayout.setExpanded(true);
        ctbBalance.setVisibility(FontedTextView.INVISIBLE);
        ctbBalanceLabel.setVisibility(FontedTextView.INVISIBLE);
        ctbBalanceShimmer.setVisibility(ShimmerFrameLayout.GONE);

        // The listener keeps its own state. scrollRange is read once, on the first callback, and
        // collapsed makes the hiding branch run only once, when the bar leaves the collapsed
        // state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public boolean collapsed = false;
            public int scrollRange = -1;

            /**
             * Shows the balance in the toolbar once the app bar is fully collapsed and hides it again otherwise.
             */
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();

                // Fully collapsed means the offset cancels the range; for example, a range of 300
                // with an offset of -300 gives 0. Any other offset counts as not collapsed.
                if (scrollRange + verticalOffset == 0) {
                    ctbBalanceLabel.setVisibility(FontedTextView.VISIBLE);

                    if (contentVisible) {
                        ctbBalance.setVisibility(FontedTextView.VISIBLE);
                        ctbBalanceShimmer.setVisibility(ShimmerFrameLayout.GONE);
                    } else {
                        ctbBalance.setVisibility(FontedTextView.GONE);
                        ctbBalanceShimmer.setVisibility(ShimmerFrameLayout.VISIBLE);
                    }

                    collapsed = true;
                } else if (collapsed) {
                    ctbBalance.setVisibility(FontedTextView.INVISIBLE);
                    ctbBalanceLabel.setVisibility(FontedTextView.INVISIBLE);
                    ctbBalanceShimmer.setVisibility(ShimmerFrameLayout.INVISIBLE);
                    collapsed = false;
                }
            }
        });
    }

    /**
     * Called after each successful home load, so the survey and ad networks start loading only
     * once the home data has arrived.
     */
    public final void loadRewardedVideos() {
        TheoremReachManager.load(this);
        InmobiRequest.InitializeSkd(this);
        InmobiRewardedVideo.load(this, false, false, true);
        InmobiInterstitial.load(this, false);
        AppLovinRewardedVideo.load(this);
        VungleRewardedVideo.load(this.getApplicationContext());
    }

    /**
     * A new request replaces the field each time, so cancelRequests always stops the most recent
     * one.
     */
    public final void loadNotificationCount() {
        notificationCountRequest = new GetNotReadNotificationCountRequest(this);
        notificationCountRequest.setListener(this);
        notificationCountRequest.execute();
    }

    /**
     * Uses the referral code cached on the account. If there is none, it fetches the code, stores
     * it on the account and then shares it. The loader is closed in each of the three callbacks.
     */
    public final void shareFacebookReferral() {
        String referralCode = Account.getInstance(this).getReferralCode();

        if (!Validation.isEmpty(referralCode))
            shareOnFacebook(referralCode);
        else {
            showLoader(getString(R.string.please_wait));

            GetReferralCodeRequest referralCodeRequest = new GetReferralCodeRequest(this);
            referralCodeRequest.setListener(new GetReferralCodeRequest.Listener() {
                @Override
                public void onReferralCodeRequestError(Error error) {
                    ToastManager.show(HomeActivity.this, error);
                    closeLoader();
                }

                @Override
                public void onReferralCodeRequestFailed(Exception e) {
                    ToastManager.show(HomeActivity.this, e);
                    closeLoader();
                }

                @Override
                public void onReferralCodeRequestSuccess(ReferralCodeResponse response) {
                    Account.getInstance(HomeActivity.this).setReferralCode(response.getReferralCode());

                    shareOnFacebook(response.getReferralCode());
                    closeLoader();
                }
            });

            referralCodeRequest.execute();
        }
    }

    /**
     * Records the engagement before launching the client. Gender defaults to F; only MALE gives M,
     * and NOT_SET stays F. Setting the user-id flag afterwards makes syncBuzzScreenProfile skip
     * its own sync later.
     */
    public final void launchBuzzScreen() {
        TrackEngagementRequest.track(this, "feature_swipe");
        String gender = "F";
        if (getUser().getGender() != Gender.NOT_SET) {
            if (getUser().getGender() == Gender.MALE) {
                gender = "M";
            } else
                gender = "F";
        }
        BuzzScreenHost.getUserProfile()
                .setUserId(Account.getInstance(this).getSwipeId())
                .setBirthYear(getUser().getBirthYear())
                .setGender(gender)
                .sync();
        BuzzScreenSharedPref.getInstance(this).setBuzzscreenUserIdSet(true);

        BuzzScreenHost.launchClient();
    }

    /**
     * Reads the best reward from the local store; a null result leaves the adapter's current
     * reward as it is.
     */
    public final void loadBestReward() {
        Reward bestReward = RewardManager.getBestReward();

        if (bestReward != null)
            adapter.setBestReward(bestReward);
    }

    /**
     * Called once the KYC details are saved. It saves the notification token held back in
     * initializeComponents and retries the profile sync, which needs the gender and birthday that
     * were just filled in.
     */
    @Override
    public void onAdditionalUserInfoSaved() {
        SaveNotificationToken.save(this);
        syncBuzzScreenProfile();

        // reload home while the balance is still zero
        if (getUser().getXld() == 0) {
            showHomeShimmer();
            start();
        }
    }

    /**
     * A pending or running task counts as unfinished, so start won't send a second home request
     * while one is in flight.
     */
    public final boolean isRequestFinished(Request request) {
        return request == null || request.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * Changes the spinner only when the wanted state differs from the current one.
     */
    public final void setRefreshing(boolean refreshing) {
        if (refreshing && !swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        else if (!refreshing && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // Applied before dispatching, for every clicked view. Each branch below compares view ids
        // on its own, and the null checks cover clicks that arrive before initializeComponents has
        // bound a view.
        SpamClickUtil.secure(view);

        if (walletButton != null && walletButton.getId() == view.getId())
            adapter.getManager().scrollToPositionWithOffset(walletPosition, 0);

        // With newsFeedPosition at 5, the adapter needs at least 6 items before it scrolls; with
        // fewer, the user is told to wait for the article.
        if (newsFeedButton != null && newsFeedButton.getId() == view.getId())
            if (adapter.getItemCount() > newsFeedPosition)
                adapter.getManager().scrollToPositionWithOffset(newsFeedPosition, 0);
            else
                ToastManager.show(this, R.string.wait_for_article);

        if (buyLoadButton != null && buyLoadButton.getId() == view.getId())
            Activities.openBuyLoad(this, wallet);

        if (earnXldButton != null && earnXldButton.getId() == view.getId())
            Activities.openEarnXload(this);

        // The badge is cleared before the notification screen opens, so it shows zero on return
        // until the next count request.
        if (notificationBell != null && notificationBell.getId() == view.getId() && unreadNotificationCount != 0) {
            updateNotificationBadge(0);
            Activities.openNotification(this);
        }

        // The placeholder always opens the first entry of ADS_LINK in the web view.
        if (bannerPlaceholder != null && bannerPlaceholder.getId() == view.getId())
            Activities.openWebView(this, ApplicationConstant.ADS_LINK[0], WebContent.FACEBOOK);
    }

    /**
     * Ignored while the KYC popup shows. The swipe spinner is stopped at once, and the home
     * shimmer stands in as the loading indicator until a LoadHomeRequest callback calls
     * showContent.
     */
    @Override
    public void onRefresh() {
        if (!kycPopup.isShowing()) {
            setRefreshing(false);
            showHomeShimmer();

            start();
        }
    }

    /**
     * Does nothing while the previous home request is still pending or running; the running
     * request's callbacks will update the screen.
     */
    @Override
    public void start() {
        if (isRequestFinished(loadHomeRequest)) {
            loadHomeRequest = new LoadHomeRequest(this);
            loadHomeRequest.setListener(this);
            loadHomeRequest.execute();
        }
    }

    /**
     * Cancels and nulls both requests. Nulling lets isRequestFinished report finished, so the next
     * start creates a fresh request.
     */
    public final void cancelRequests() {
        if (notificationCountRequest != null) {
            notificationCountRequest.cancel(true);
            notificationCountRequest = null;
        }

        if (loadHomeRequest != null) {
           loadHomeRequest.cancel(true);
           loadHomeRequest = null;
        }
    }

    /**
     * A balance of -1 means "use the stored balance". Since && binds tighter than ||, the views
     * update when a real balance is given or when the stored balance is nonzero. For example, -1
     * with a stored 0 changes nothing, while -1 with a stored 12.5 shows 12.5.
     */
    public final void setBalanceText(double balance) {
        if (balance != -1 || getUser() != null && getUser().getXld() != 0) {
            if (balance == -1)
                balance = getUser().getXld();

            TextView xloadDollar = findViewById(R.id.ftv_xld_balance);
            String formattedBalance = Currency.format(balance, true);
            xloadDollar.setText(formattedBalance);

            // ctbBalance is bound in initCtbBalance, so this method must not run before it.
            ctbBalance.setText(String.format(getString(R.string.format_prepaid_rewards_balance), formattedBalance));

            TextView label = findViewById(R.id.label);
            TextView xld = findViewById(R.id.xld);

            label.setVisibility(TextView.VISIBLE);
            xloadDollar.setVisibility(TextView.VISIBLE);
            xld.setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * Builds the referral link from the API base and the code, then fills the message format with
     * the reward amount, the link and the user's first name, in that order, before opening the
     * system share chooser.
     */
    public final void shareReferralIntent(String referralCode) {
        String name = UserManager.getUser().getFirstName();
        String referralLink = Config.getAPI() + "/" + referralCode;
        String message = getString(R.string.body_message);

        RewardType reward = RewardType.SIGN_UP_REFERRED;
        reward.setTimestamp(Schedule.now());

        String rewardAmount = Currency.format(reward.getXld(), false);

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(message, rewardAmount, referralLink, name));
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * The Facebook share dialog opens only when the SDK reports it can show link content;
     * otherwise the call has no visible effect. The shared link has the same form as in
     * shareReferralIntent.
     */
    public final void shareOnFacebook(String referralCode) {
        ShareDialog shareDialog = new ShareDialog(this);

        String referralLink = Config.getAPI() + "/" + referralCode;
        String name = UserManager.getUser().getFirstName();
        String message =  getString(R.string.body_message);

        RewardType reward = RewardType.SIGN_UP_REFERRED;
        reward.setTimestamp(Schedule.now());

        String rewardAmount = Currency.format(reward.getXld(), false);

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(referralLink))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("#xld").build())
                    .setRef("")
                    .build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * The drawer field may be null here, so its state is synced only when it is set.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawer != null)
            drawer.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawer != null)
            drawer.onConfigurationChanged(newConfig);
    }

    /**
     * The banner is destroyed and both requests cancelled before the superclass tears the activity
     * down.
     */
    @Override
    public void onDestroy() {
        if (facebookBannerAd != null)
            facebookBannerAd.destroy();

        cancelRequests();

        super.onDestroy();
    }

    /**
     * Saving the keys to storage runs off the main thread and only when write permission is held.
     * The home reload is skipped while the KYC popup shows, and a zero balance brings back the
     * shimmer so the zero isn't presented as loaded. The popup is then shown if the KYC details
     * are still missing.
     */
    @Override
    public void onResume() {
        super.onResume();

        AsyncTask.execute(() -> {
            if (hasWriteExternalStoragePermission())
                saveKeysToLocalStorage();
        });

        if (!kycPopup.isShowing()) {
            if (getUser().getXld() == 0)
                showHomeShimmer();

            if (adapter != null)
                adapter.setCarouselParams(Account.getInstance(this).hasRated(), homeLoaded);

            start();
        }

        if (showKycPopup())
            kycPopup.show();
    }

    /**
     * Requests are cancelled first, and showContent then clears any shimmer left by a load that
     * won't call back now; onResume brings it back where needed.
     */
    @Override
    public void onPause() {
        cancelRequests();
        showContent();

        super.onPause();
    }

    /**
     * Sets up the Audience Network SDK, creates a 50dp banner in the container and attaches a
     * listener that records no-fill, load and click events as engagements.
     */
    public final void loadFacebookBanner() {
        AudienceNetworkAds.initialize(this);
        fbBannerContainer = findViewById(R.id.fb_banner_ad_container);
        // Each load replaces the banner of the previous resume.
        if (facebookBannerAd != null) {
            fbBannerContainer.removeView(facebookBannerAd);
            facebookBannerAd.destroy();
        }
        facebookBannerAd = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        fbBannerContainer.addView(facebookBannerAd);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only no-fill is tracked; all other banner errors are not.
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {

                    TrackEngagementRequest.track(HomeActivity.this, "facebook_banner_no_fill");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                TrackEngagementRequest.track(HomeActivity.this, "facebook_banner_impressions");
            }

            @Override
            public void onAdClicked(Ad ad) {
                TrackEngagementRequest.track(HomeActivity.this, "facebook_banner_clicks");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        AdView.AdViewLoadConfig loadAdConfig =  facebookBannerAd.buildLoadAdConfig().withAdListener(listener).build();

        facebookBannerAd.loadAd(loadAdConfig);
    }

    /**
     * Dispatches on the static HomeEvent.event, not on a field of the posted object. On
     * ASK_STORAGE_PERMISSION, only the OK button of the popup requests the permission; cancel does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        if (HomeEvent.event.equals(HomeEvent.Event.ASK_STORAGE_PERMISSION)) {
            PopUp.showPopUp(this, getString(R.string.permission), getString(R.string.permission_earn_prepaid_rewards),
                    new PopUp.OnSimpleOnClickListener() {
                        @Override
                        public void onOkClick() {
                            askStoragePermission();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else if (HomeEvent.event.equals(HomeEvent.Event.HIDE_HOME_SHIMMER)) {
            showContent();
        }
    }

    /**
     * Uses the current stored user; the static overload holds all the logic.
     */
    public final void syncBuzzScreenProfile() {
        syncBuzzScreenProfile(this, getUser());
    }

    /** The same sync for any home; the live home (MainHomeActivity) calls it too. */
    public static void syncBuzzScreenProfile(Context context, User user) {
        boolean isBuzzScreenUserIdSet = BuzzScreenSharedPref
                .getInstance(context)
                .isBuzzcreenUserIdSet();

        // Syncs only once per install: the gender must be set, the birthday must be present, and
        // no earlier sync may be recorded. MALE maps to M and every other set gender to F, and the
        // swipe id is stored as a string in the preferences before the profile is sent.
        if (user.getGender() != Gender.NOT_SET
                && !Validation.isEmpty(user.getBirthday()) && !isBuzzScreenUserIdSet) {
            String gender = "M";
            if (user.getGender() != Gender.NOT_SET) {
                if (user.getGender() == Gender.MALE) {
                    gender = "M";
                } else
                    gender = "F";
            }

            BuzzScreenSharedPref.getInstance(context).setUserId(String.valueOf(Account.getInstance(context).getSwipeId()));

            BuzzScreenHost.getUserProfile()
                    .setUserId(String.valueOf(Account.getInstance(context).getSwipeId()))
                    .setBirthYear(user.getBirthYear())
                    .setGender(gender)
                    .sync();
            BuzzScreenSharedPref.getInstance(context).setBuzzscreenUserIdSet(true);

            // The redirect flag is cleared after launching, so a pending redirect opens the client
            // only once.
            if (BuzzScreenSharedPref.getInstance(context).shouldRedirectToXloadSwipe()) {
                BuzzScreenHost.launchClient();

                BuzzScreenSharedPref.getInstance(context).setRedirectToXloadSwipe(false);
            }
        }
    }

    /**
     * Dispatches on the static CarouselEvent.event. Facebook sharing and refer-a-friend both fetch
     * and cache the referral code when none is stored, closing the loader in each callback;
     * rate-us and swipe go straight to their screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareReferralCode(CarouselEvent event) {
        if (CarouselEvent.event.equals(CarouselEvent.Event.SHARE_ON_FACEBOOK)) {
            shareFacebookReferral();
        } else if (CarouselEvent.event.equals(CarouselEvent.Event.REFER_A_FRIEND)) {
            String referralCode = Account.getInstance(this).getReferralCode();

            if (!Validation.isEmpty(referralCode))
                shareReferralIntent(referralCode);
            else {
                showLoader(getString(R.string.please_wait));

                GetReferralCodeRequest referralCodeRequest = new GetReferralCodeRequest(this);
                referralCodeRequest.setListener(new GetReferralCodeRequest.Listener() {
                    @Override
                    public void onReferralCodeRequestError(Error error) {
                        ToastManager.show(HomeActivity.this, error);
                        closeLoader();
                    }

                    @Override
                    public void onReferralCodeRequestFailed(Exception e) {
                        ToastManager.show(HomeActivity.this, e);
                        closeLoader();
                    }

                    @Override
                    public void onReferralCodeRequestSuccess(ReferralCodeResponse response) {
                        Account.getInstance(HomeActivity.this).setReferralCode(response.getReferralCode());

                        shareReferralIntent(response.getReferralCode());
                        closeLoader();
                    }
                });

                referralCodeRequest.execute();
            }
        } else {
            if (CarouselEvent.event.equals(CarouselEvent.Event.RATE_US)) {
                showRateUs("xload");
            } else if (CarouselEvent.event.equals(CarouselEvent.Event.XLOAD_SWIPE)) {
                launchBuzzScreen();
            }
        }
    }

    /**
     * True when the account is logged in, the activity isn't finishing, and at least one of
     * gender, residence or birthday is missing.
     */
    public final boolean showKycPopup() {
        return Account.getInstance(this).isLoggedIn()
                && (!isFinishing()
                    && (getUser().getGender() == Gender.NOT_SET
                        || Validation.isEmpty(getUser().getResidence())
                        || Validation.isEmpty(getUser().getBirthday()))
                );
    }

    /**
     * Registration here and unregistration in onStop keep a single EventBus registration while the
     * activity is visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * The caller shows the loader before this call; every callback closes it. Errors from the
     * server appear in a popup, and exceptions in a toast.
     */
    public final void saveDeviceIdRequest(String deviceId) {
        SaveDeviceIdRequest request = new SaveDeviceIdRequest(this, deviceId);

        request.setLister(new SaveDeviceIdRequest.Listener() {
            @Override
            public void onDeviceIdError(Error error) {
                closeLoader();
                MessagePopup.show(HomeActivity.this, error);
            }

            @Override
            public void onDeviceIdFailed(Exception e) {
                closeLoader();
                ToastManager.show(HomeActivity.this, e);
            }

            @Override
            public void onDeviceIdSuccess() {
                closeLoader();
            }
        });

        request.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // 2: storage permission, 5: permission for reading the device id
        if (requestCode == 2) {
            // When storage permission is granted, the data is saved locally and the earn screen
            // opens; a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveToLocalStorage();
                Activities.openEarnXload(this);
            }
        } else if (requestCode == 5 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The device serial is read and sent only after the read permission has been granted.
            showLoader(R.string.please_wait);
            saveDeviceIdRequest(getDeviceSerialId());
        }
    }

    @Override
    public void onLoadHomeSuccess(HomeResponse response) {
        // The shimmer is cleared and homeLoaded set before the views are filled, so the adapter
        // receives the loaded state below.
        showContent();

        homeLoaded = true;

        double xld = UserManager.getUser().getXld();
        if (xld != 0) {
            int comparison = xld < 0 ? -1 : xld == 0 ? 0 : 1;
        }

        // The server balance overwrites the stored user's balance and is saved, so later resumes
        // and setBalanceText(-1) use it.
        User user = getUser();
        user.setXld(response.getXld());
        UserManager.update(user);

        // The same last-rated version goes into both the general store and the voucher store,
        // together with the rated flag, which then drives the carousel.
        Account.getInstance(this).saveVersionCode(response.getLastVersionRated());
        Account.getInstance(this).saveVersionCodeInVoucher(response.getLastVersionRated());
        Account.getInstance(this).setHasRated(response.isHasRated());

        adapter.setCarouselParams(response.isHasRated(), homeLoaded);

        setBalanceText(response.getXld());
        wallet.setXLD(response.getXld());

        adapter.setBestReward(response.getBestReward());
        adapter.setTransactions(response.getTransactions());

        // Runs only after a successful load, so a failed or error response leaves the badge and
        // the ad networks as they were.
        loadNotificationCount();

        loadRewardedVideos();
    }

    public void openInterstitialAd(InHouseInterstitialAd ad) {
    }

    /**
     * A thrown exception clears the shimmer and shows a generic error popup; the Error callback
     * below only clears the shimmer.
     */
    @Override
    public void onLoadHomeFailed(Exception e) {
        showContent();

        MessagePopup.show(HomeActivity.this, R.string.oops_theres_something_wrong);
    }

    @Override
    public void onLoadHomeError(Error error) {
        showContent();
    }

    @Override
    public void onGetNotReadNotificationCountSuccess(int count) {
        updateNotificationBadge(count);
    }

    /**
     * Counts above 9 show "9+" (for example, 12 gives "9+"), counts from 1 to 9 show the number,
     * and zero or less hides the badge, while INVISIBLE keeps its layout space.
     */
    public final void updateNotificationBadge(int count) {
        if (count > 9) {
            notificationNumber.setText("9+");
            notificationNumber.setVisibility(FontedTextView.VISIBLE);
        } else if (count > 0) {
            notificationNumber.setText(String.valueOf(count));
            notificationNumber.setVisibility(FontedTextView.VISIBLE);
        } else
            notificationNumber.setVisibility(FontedTextView.INVISIBLE);
    }

    /**
     * A count failure is only logged; the badge keeps its previous value.
     */
    @Override
    public void onGetNotReadNotificationCountError(Error error) {
        XLog.d(HomeActivity.class, "onGetNotReadNotificationCountError", error.getMessage());
    }

    @Override
    public void onGetNotReadNotificationCountFailed(Exception e) {
        XLog.d(HomeActivity.class, "onGetNotReadNotificationCountFailed", e.getMessage());
    }

    /**
     * Marks the account as rated and passes true for both carousel flags, then closes the loader
     * before showing the rating message.
     */
    @Override
    public void onRateUsSuccess(Rating rating) {
        Account.getInstance(this).setHasRated(true);
        adapter.setCarouselParams(true, true);

        closeLoader();

        showRateUsMessage(rating.getApp(), rating.getRating());
    }

    /**
     * Stops the in-flight home and notification-count requests when the user logs out from the
     * drawer.
     */
    @Override
    public void onLogoutClick() {
        cancelRequests();
    }
}
