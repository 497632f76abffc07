/*
 * Drives the home screen by sending MainStateEvent values to MainViewModel and redrawing from the
 * three LiveData streams it exposes. A full home state fills the section fields, saves the reward
 * and rebuilds the Epoxy list, whose withModels block reads those fields; a state with every
 * section null only updates the bell badge. Bronze availability arrives separately through
 * rvUpdate and patches one tile, while verificationLevel drives the drawer's KYC display.
 * hasSession gates every lifecycle hook, so a screen opened without a session only logs out and
 * never touches the lateinit views. Requests are cancelled through the view model on pause, on
 * destroy and on logout.
 */
package com.seldavo.android.activities.home

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.HomeActivity
import com.seldavo.android.activities.HomeDrawer
import com.seldavo.android.activities.home.state.MainStateEvent
import com.seldavo.android.activities.home.state.MainViewState
import com.seldavo.android.adapters.main.OnRewardClickListener
import com.seldavo.android.adapters.main.listener.OnWalletClickListener
import com.seldavo.android.api.Account
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.api.response.in_house_ads.InHouseAds
import com.seldavo.android.api.ad.InmobiRequest
import com.seldavo.android.database.entities.Reward
import com.seldavo.android.database.entities.Transaction
import com.seldavo.android.database.entities.User
import com.seldavo.android.database.manager.RewardManager
import com.seldavo.android.libs.AppCache
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.Validation
import com.seldavo.android.libs.addHomePrefix
import com.seldavo.android.libs.constant.ButtonType
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.models.BronzeUpdate
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.popups.PopUp
import com.seldavo.android.libs.popups.VerifyCaptchaPopUp
import com.seldavo.android.libs.toast
import com.seldavo.android.libs.utilities.SpamClickUtil
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiRewardedVideo
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo
import com.seldavo.android.monetization.survey.PollFishOfferwallManager
import com.seldavo.android.monetization.survey.TheoremReachManager
import com.seldavo.android.persistence.model.App
import com.seldavo.android.persistence.model.Wallet
import com.seldavo.android.repository.home.HomeButton
import com.seldavo.android.ui.view_item_models.custom.customCarousel
import com.seldavo.android.ui.view_item_models.home.FeaturedPartnerItemModel_
import com.seldavo.android.ui.view_item_models.home.appHeader
import com.seldavo.android.ui.view_item_models.home.bronzeItem
import com.seldavo.android.ui.view_item_models.home.goldViewContainer
import com.seldavo.android.ui.view_item_models.home.homeMenu
import com.seldavo.android.ui.view_item_models.home.homeWallet
import com.seldavo.android.ui.view_item_models.home.rewardItem
import com.seldavo.android.ui.view_item_models.home.silverItem
import com.seldavo.android.ui.view_item_models.inhouse.InHouseContentItemModel_
import com.seldavo.android.ui.view_item_models.transaction.transactionContainer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The home screen: wallets, menu, reward progress, partner and earn apps, in-house contents and the
 * latest transactions, built as one Epoxy list from the MainViewState the view model delivers, with
 * the navigation drawer of HomeDrawer. Clicks are dispatched through the extensions of
 * MainExtensionsKt.
 */
@AndroidEntryPoint
class MainHomeActivity : Hilt_MainHomeActivity(), OnWalletClickListener, OnRewardClickListener,
    HomeDrawer.OnHomeDrawerLogoutListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Request code of the prepaid load purchase started from home; its RESULT_OK sends the user
         * on to earning.
         */
        const val BUY_PREPAID_LOAD_REQUEST_CODE = 4001

        /**
         * Read only on a fresh creation: from_login decides whether the PIN screen opens, and
         * user, when it holds a User, supplies its isPinSet.
         */
        const val EXTRA_USER = "user"
        const val EXTRA_FROM_LOGIN = "from_login"

        /**
         * Fixed Epoxy model ids for the home sections, so each section keeps its identity across
         * rebuilds; silver and bronze rows pair theirs with the app id.
         */
        const val VIEW_HOME_WALLET = "home_wallet"
        const val VIEW_HOME_MENU = "home_menu"
        const val VIEW_HOME_REWARD = "home_reward"
        const val VIEW_FEATURED_PARTNER_HEADER = "featured_partner_header"
        const val VIEW_FEATURED_PARTNER_CAROUSEL = "featured_partner_carousel"
        const val VIEW_GOLD_CONTAINER = "gold_container"
        const val VIEW_SILVER_ITEM = "silver_item"
        const val VIEW_BRONZE_ITEM = "bronze_item"
        const val VIEW_IN_HOUSE_CAROUSEL = "in_house_carousel"
        const val VIEW_TRANSACTIONS = "home_transactions"
    }

    /**
     * Injected by Hilt; used by the logging helpers below and handed to the card models, which log
     * their own events with it.
     */
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Scoped to this activity by viewModels, so the same instance and its LiveData outlive a
     * configuration change.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Null until initializeComponents builds it with a session; every use goes through ?., so
     * hooks reached without a session skip the drawer.
     */
    var drawer: HomeDrawer? = null

    /**
     * Set only once a session is found; every path that touches them runs with a session or from a
     * callback registered after they were set.
     */
    private lateinit var rvHome: EpoxyRecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var notificationNumber: FontedTextView

    /**
     * False when the screen was opened without a stored user or session; it then only hands over
     * to login and none of the views below are set up.
     */
    private var hasSession = false

    /**
     * False until the first full home state arrives; while it is false, resumes and start ask for
     * the spinner.
     */
    private var homeLoaded = false
    /**
     * Set when this screen opened the PIN after login; it then keeps the in-house interstitial
     * from opening for the life of this instance.
     */
    private var pinOpenedFromHere = false
    /**
     * Limits the interstitial to one per instance; a recreated screen may show it again.
     */
    private var inHouseAdShown = false
    /**
     * Keeps the phone-state request to one per instance, even when the user refuses.
     */
    private var phoneStateAsked = false

    /**
     * -1 until the first count arrives, so a tap on the bell before then still opens the list.
     */
    private var unreadNotificationCount = -1

    // Sections of the list. Null means not loaded yet, and a section is drawn only once loaded.
    private var homeButtons: List<HomeButton>? = null
    private var wallets: List<Wallet>? = null
    private var kycAndLevel: UserVerificationLevel? = null
    private var reward: Reward? = null
    private var partners: List<App>? = null
    private var goldApps: List<App>? = null
    private var silverApps: List<App>? = null
    /**
     * Kept non-null and mutable, because handleBronzeUpdate replaces single tiles in place.
     */
    private var bronzeApps: MutableList<App> = mutableListOf()
    private var inHouseContents: List<App>? = null
    private var transactions: List<Transaction>? = null

    // ----------------------------------------------------------------
    // LISTENERS HANDED TO THE MODELS

    private val menuClickListener = object : OnItemClickListener<HomeButton> {
        override fun onItemClick(result: HomeButton) {
            // Each menu tap is tracked under the MENU category before it is acted on.
            viewModel.setStateEvent(
                MainStateEvent.TrackButtonClick(result, FirebaseAnalyticsEvent.CategoryEvent.MENU)
            )
            // STATIC buttons go to onStaticButtonClick; every other type goes to
            // onDynamicMenuClick.
            if (result.buttonType == ButtonType.STATIC) onStaticButtonClick(result)
            else onDynamicMenuClick(result)
        }
    }

    /**
     * Partner, gold and silver taps share one shape: a TrackAppClick under their category, then
     * onAppClick.
     */
    private val featuredPartnerClickListener =
        trackedAppClickListener(FirebaseAnalyticsEvent.CategoryEvent.FEATURED_PARTNER)
    private val goldClickListener = trackedAppClickListener(FirebaseAnalyticsEvent.CategoryEvent.GOLD)
    private val silverClickListener = trackedAppClickListener(FirebaseAnalyticsEvent.CategoryEvent.SILVER)

    /**
     * A bronze tile asks the repository whether its video or survey can be shown; the answer comes
     * back as a captcha, a timer or a toast message.
     */
    private val bronzeClickListener = object : OnItemClickListener<App> {
        override fun onItemClick(result: App) {
            viewModel.setStateEvent(
                MainStateEvent.TrackAppClick(result, FirebaseAnalyticsEvent.CategoryEvent.BRONZE)
            )
            // OnRvClick carries only the app id; the answer arrives later through dataState as a
            // UI component, not from this call.
            viewModel.setStateEvent(MainStateEvent.OnRvClick(result.id))
        }
    }

    private val inHouseContentClickListener = object : OnItemClickListener<App> {
        override fun onItemClick(result: App) {
            // Unlike the other app listeners, this one sends no TrackAppClick.
            onAppClick(result)
        }
    }

    private val headerClickListener = object : OnItemClickListener<Any> {
        override fun onItemClick(result: Any) {
            // The header carries no app, so only the generic open event is logged.
            logGenericOpenEvent(FirebaseAnalyticsEvent.FEATURED_PARTNER.OPEN.tag)
            Activities.openFeaturedPartner(this@MainHomeActivity)
        }
    }

    private fun trackedAppClickListener(category: FirebaseAnalyticsEvent.CategoryEvent) =
        object : OnItemClickListener<App> {
            override fun onItemClick(result: App) {
                viewModel.setStateEvent(MainStateEvent.TrackAppClick(result, category))
                onAppClick(result)
            }
        }

    // ----------------------------------------------------------------
    // BASE ACTIVITY

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_main_home
    }

    override fun initializeComponents(savedState: Bundle?) {
        val user = getUser()

        // Without a stored user and a logged-in account the screen cannot build: the session is
        // cleared and login opens instead.
        if (user == null || !Account.getInstance(this).isLoggedIn) {
            // Returns before hasSession is set, so the lifecycle hooks below skip everything that
            // needs the views, the drawer or the observers.
            logoutAndOpenLogin()
            return
        }
        hasSession = true

        swipeRefreshLayout = findViewById(R.id.refresh)
        swipeRefreshLayout.setOnRefreshListener(this)

        notificationNumber = findViewById(R.id.ftv_notification_number)
        findViewById<View>(R.id.rl_notif_bell).setOnClickListener { view -> onNotificationBellClick(view) }

        // The screen is both the drawer's host and its logout listener, so the drawer calls
        // onLogoutClick below.
        drawer = HomeDrawer(this, this)

        setupRecyclerView()
        // The observers are registered with this activity as owner, so they deliver only while it
        // is started and stop when it is destroyed.
        observeDataState()
        observeRewardUpdates()
        observeVerificationLevel()

        // Sent each time the screen is initialised with a session.
        viewModel.setStateEvent(MainStateEvent.SaveNotificationToken)

        // Unity registers its listener only on the first initialisation, so it is loaded once here
        // rather than on every home load.
        UnityRewardedVideo.load(this, isDevelopment())

        // Only a fresh start from login asks for the PIN; a re-created screen keeps the PIN it
        // already asked for.
        if (savedState == null && intent.getBooleanExtra(EXTRA_FROM_LOGIN, false)) {
            // as? falls back to the stored user when the extra is missing or is not a User; only
            // its isPinSet is read.
            val loggedInUser = intent.getSerializableExtra(EXTRA_USER) as? User ?: user
            pinOpenedFromHere = true
            Activities.openHomePin(this, loggedInUser.isPinSet)
        }
    }

    /**
     * Loads the home again, e.g. when the no-internet screen returns.
     */
    override fun start() {
        // Without a session nothing is loaded.
        if (hasSession) loadHome(!homeLoaded)
    }

    override fun onResume() {
        super.onResume()
        if (!hasSession) return

        // The storage check and the key save run off the main thread, so disk work does not block
        // the resume.
        AsyncTask.execute {
            // Keys are saved only while the storage permission is held; the permission is not
            // requested here.
            if (hasWriteExternalStoragePermission())
                saveKeysToLocalStorage()
        }

        // Refreshed on every resume, so the drawer shows user changes made on other screens.
        drawer?.populateUserInfo()
        // The lock-screen client gets the user once gender and birthday are known, as from the legacy home.
        HomeActivity.syncBuzzScreenProfile(this, getUser())

        // The spinner is only shown until the first load; later resumes refresh silently.
        loadHome(!homeLoaded)
        // The level is fetched on each resume as well; its answer reaches the drawer through
        // observeVerificationLevel.
        viewModel.setStateEvent(MainStateEvent.OnGetUserLevelApiRequest)

        askDeviceIdPermission()
    }

    override fun onPause() {
        // Pending requests and the readiness polling stop while the screen is away; the next
        // resume loads the home again.
        if (hasSession) cancelRequests()
        super.onPause()
    }

    override fun onDestroy() {
        if (hasSession) cancelRequests()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // drawer is null without a session, so nothing is synced then.
        drawer?.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawer?.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        val drawerLayout = drawer?.drawerLayout
        // Back closes an open drawer first; only with the drawer closed, or absent, does back
        // leave the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawer?.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The purchase screen hands back RESULT_OK when the user chooses to earn more.
        if (requestCode == BUY_PREPAID_LOAD_REQUEST_CODE && resultCode == RESULT_OK) {
            // Logged as the same open event as the earn tap, so both routes are counted together.
            logGenericOpenEvent(FirebaseAnalyticsEvent.EARN_XLOAD.OPEN.tag)
            Activities.openEarnXload(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults, which Android gives for an interrupted request, is treated as a
        // refusal and saves nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // With the phone state granted, the device serial is saved for the account.
        if (requestCode == REQUEST_PHONE_READ_STATE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.setStateEvent(MainStateEvent.SaveDeviceId(getDeviceSerialId()))
        }
    }

    // ----------------------------------------------------------------
    // LISTENERS

    override fun onRefresh() {
        // A pull always asks for the spinner, even after the first load.
        loadHome(true)
    }

    override fun unlinkWallet(wallet: Wallet?) {
        // An UnlinkedWalletSuccess answer makes handleResponse reload home without the spinner.
        viewModel.setStateEvent(MainStateEvent.UnLinkedWallet(wallet))
    }

    override fun onEarnXloadClick() {
        logGenericOpenEvent(FirebaseAnalyticsEvent.EARN_XLOAD.OPEN.tag)
        Activities.openEarnXload(this)
    }

    /**
     * The drawer is logging out: requests still running are stopped so their answers do not
     * arrive into a closed session.
     */
    override fun onLogoutClick() {
        cancelRequests()
    }

    // ----------------------------------------------------------------
    // ANALYTICS

    fun logGenericOpenEvent(eventName: String) {
        // Each open is logged twice with the same select_item bundle: once under the name with the
        // home prefix, and once as transaction.
        val bundle = Bundle()
        bundle.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventName.addHomePrefix(), bundle)
        firebaseAnalytics.logEvent("transaction", bundle)
    }

    fun logSurveyOpenEvent(eventName: String) {
        // Unlike an open, a survey open is not also logged as transaction.
        val params = Bundle()
        params.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventName.addHomePrefix(), params)
    }

    fun logRewardVideoCompletedEvent(eventName: String) {
        // Adds the account email to the parameters, then logs under both names as the open event
        // does.
        val params = Bundle().apply {
            putString("select_item", eventName)
            putString("user_email", Account.getInstance(this@MainHomeActivity).email)
        }
        firebaseAnalytics.logEvent(eventName.addHomePrefix(), params)
        firebaseAnalytics.logEvent("transaction", params)
    }

    // ----------------------------------------------------------------
    // RATE US

    /**
     * After a rewarded video: asks for a rating only while the account has not rated and the prompt
     * has not been shown yet.
     */
    fun showRateUsFromRvs() {
        // Both flags are read on each call, so once either is set the prompt is skipped for every
        // later video.
        if (!Account.getInstance(this).hasRated() && !hasShowedInRv()) showRateUs("xload")
    }

    /**
     * Asked for from the home contents, so the prompt is shown right away.
     */
    fun showRateUsFromMain(type: String) {
        showRateUs(type)
    }

    // ----------------------------------------------------------------
    // REQUESTS

    private fun loadHome(showLoading: Boolean) {
        // showLoading only decides the spinner; the load is requested either way.
        viewModel.setStateEvent(MainStateEvent.LoadHomeRequest(showLoading))
    }

    /**
     * Stops the home and notification requests and the bronze readiness polling.
     */
    private fun cancelRequests() {
        // Although the view model method is named onDestroy, this runs on every pause and on
        // logout too, not only on destroy.
        viewModel.onDestroy()
    }

    private fun logoutAndOpenLogin() {
        // Reached only when the screen opens without a session: the view model logs out, local
        // files are removed, and then login opens.
        viewModel.setStateEvent(MainStateEvent.OnLogoutUser)
        deleteXLoadDir()
        Activities.openLogin(this)
    }

    /**
     * The serial is asked for once per screen while the account has none, and not over the PIN
     * screen.
     */
    private fun askDeviceIdPermission() {
        // phoneStateAsked is set before asking, so a refusal is not followed by another request
        // until the screen is created again.
        if (!phoneStateAsked && !AppCache.isPinOpen()
            && Validation.isEmpty(Account.getInstance(this).serialNumber)
        ) {
            phoneStateAsked = true
            askReadPhoneStatePermission()
        }
    }

    /**
     * Starts the video and survey networks whose readiness the bronze tiles show.
     */
    private fun loadRewardedVideos() {
        // Every network is loaded again after each full home load, so pulls and resumes start them
        // anew.
        TheoremReachManager.load(this)
        PollFishOfferwallManager.load(this, false)
        InmobiRequest.InitializeSkd(this)
        InmobiRewardedVideo.load(this, false, false, true)
        AppLovinRewardedVideo.load(this)
        VungleRewardedVideo.load(this.applicationContext)
    }

    // ----------------------------------------------------------------
    // OBSERVERS

    private fun observeDataState() {
        // setRefreshing follows the loading flag on every state, whether or not a message or data
        // comes with it.
        viewModel.dataState.observe(this) { dataState ->
            setRefreshing(dataState.loading)

            dataState.message?.getContentIfNotHandled()?.let {
                handleResponse(it.response)
            }

            // A state holds either only the notification count or a full home;
            // isNotificationCountOnly tells which.
            dataState.data?.getContentIfNotHandled()?.let { viewState ->
                if (isNotificationCountOnly(viewState)) updateNotificationBadge(viewState.notificationNumber)
                else onHomeLoaded(viewState)
            }
        }
    }

    private fun observeRewardUpdates() {
        // Bronze availability changes arrive on their own stream and patch single tiles.
        viewModel.rvUpdate.observe(this) { dataState ->
            dataState.data?.getContentIfNotHandled()?.let { handleBronzeUpdate(it) }
        }
    }

    private fun observeVerificationLevel() {
        // Loading shows the drawer's KYC loader; data hides it and sets the level, or -1 when the
        // level is null; a message switches the drawer to its error display.
        viewModel.verificationLevel.observe(this) { dataState ->
            if (dataState.loading) drawer?.showKycLoader()

            dataState.data?.getContentIfNotHandled()?.let {
                drawer?.hideKycLoader()
                drawer?.updateUserLevel(it.level ?: -1)
            }

            dataState.message?.getContentIfNotHandled()?.let {
                drawer?.kycErrorLoading()
            }
        }
    }

    /**
     * The notification count arrives as a state that holds nothing but the count.
     */
    private fun isNotificationCountOnly(viewState: MainViewState): Boolean {
        // Every section must be null; an empty list in any of them makes it a home state. Example:
        // a state with only notificationNumber 3 set becomes a badge of 3.
        return viewState.homeButtons == null && viewState.partners == null && viewState.wallets == null
                && viewState.kycAndLevel == null && viewState.transactions == null && viewState.reward == null
                && viewState.bronzeApps == null && viewState.silverApps == null && viewState.goldApps == null
                && viewState.inHouseContents == null && viewState.inHouseAds == null
    }

    private fun onHomeLoaded(viewState: MainViewState) {
        // Set before anything else, so later resumes and start load without the spinner.
        homeLoaded = true

        // A copy: the repository refills its one list on every load, and the menu model's data
        // must not change after it was bound.
        homeButtons = viewState.homeButtons?.toList()
        wallets = viewState.wallets
        kycAndLevel = viewState.kycAndLevel
        // RewardManager.save below is called with whatever the state carries, null included.
        reward = viewState.reward
        // Cached for the rewards screen, which lists the rewards stored on the device.
        RewardManager.save(reward)
        partners = viewState.partners
        goldApps = viewState.goldApps
        silverApps = viewState.silverApps
        // A missing bronze list becomes empty, so handleBronzeUpdate ignores every update until
        // bronze apps arrive.
        bronzeApps = viewState.bronzeApps?.toMutableList() ?: mutableListOf()
        inHouseContents = viewState.inHouseContents
        transactions = viewState.transactions
        // One rebuild after every field is set, so the list never mixes sections from two loads.
        rvHome.requestModelBuild()

        // The cached prepaid rewards balance follows the wallets just loaded.
        viewState.wallets?.let { viewModel.setStateEvent(MainStateEvent.UpdateXLoadBalance(it)) }

        if (bronzeApps.isNotEmpty())
            // The view model gets a copy, so later in-place tile updates here do not change the
            // list it was given.
            viewModel.setStateEvent(MainStateEvent.SubscribeRewardObserver(bronzeApps.toList()))

        // The notification count and the video networks load after each successful home load.
        viewModel.setStateEvent(MainStateEvent.OnNotificationApiRequest)
        loadRewardedVideos()

        // Only a state that carries in-house ads can open the interstitial; openInHouseAd limits
        // it further.
        viewState.inHouseAds?.let { openInHouseAd(it) }
    }

    /**
     * The in-house interstitial is shown once per screen, and not when this screen sent the user to
     * the PIN, since the PIN screen shows its own after verifying.
     */
    private fun openInHouseAd(inHouseAds: InHouseAds) {
        if (!inHouseAdShown && !pinOpenedFromHere) {
            inHouseAdShown = true
            Activities.openInHouseInterstitialAd(this, inHouseAds)
        }
    }

    /**
     * An update outside the current list, or one that leaves the availability unchanged, causes no
     * rebuild.
     */
    private fun handleBronzeUpdate(bronzeUpdate: BronzeUpdate) {
        // Example with three bronze apps: an update for position 4 is dropped, and one for
        // position 1 whose available flag equals the current tile's is dropped; one that flips the
        // flag replaces the tile and rebuilds.
        if (bronzeUpdate.position < bronzeApps.size
            && bronzeApps[bronzeUpdate.position].available != bronzeUpdate.app.available
        ) {
            bronzeApps[bronzeUpdate.position] = bronzeUpdate.app
            rvHome.requestModelBuild()
        }
    }

    private fun handleResponse(response: Response) {
        // Error, Info and Success are handled alike; an unlink success also reloads home, and None
        // only closes the loader.
        when (response.messageType) {
            is MessageType.Error -> handleUiComponent(response.uiComponentType, response.message)
            is MessageType.Info -> handleUiComponent(response.uiComponentType, response.message)
            is MessageType.Success -> handleUiComponent(response.uiComponentType, response.message)
            is MessageType.UnlinkedWalletSuccess -> {
                handleUiComponent(response.uiComponentType, response.message)
                // The wallets are loaded again so the unlinked one shows its new state.
                loadHome(false)
            }
            is MessageType.None -> closeLoader()
        }
    }

    private fun handleUiComponent(uiComponentType: UIComponentType, message: String?) {
        // Every branch except the two loading dialogs closes the loader before doing anything
        // else.
        when (uiComponentType) {
            is UIComponentType.Toast -> {
                closeLoader()
                message?.let { toast(it) }
            }
            // The repository sends its "please wait" and "unlinking" notices as dialogs; they stay
            // up until the next message closes them.
            is UIComponentType.Dialog -> showLoader(message ?: getString(R.string.please_wait))
            is UIComponentType.LoadingDialog -> showLoader(message ?: getString(R.string.please_wait))
            is UIComponentType.RefreshDialog -> {
                closeLoader()
                showRefreshPopup(message)
            }
            is UIComponentType.Captcha -> {
                closeLoader()
                showCaptchaOrSurvey(uiComponentType.earnXLoadType)
            }
            is UIComponentType.TimerDialog -> {
                closeLoader()
                showTimerPopup(uiComponentType.timeInMillis)
            }
            is UIComponentType.RewardedVideo -> closeLoader()
            is UIComponentType.None -> closeLoader()
        }
    }

    private fun showRefreshPopup(message: String?) {
        // A null or blank message falls back to the generic error text.
        val text = if (message.isNullOrBlank()) getString(R.string.oops_theres_something_wrong) else message
        PopUp.showPopUp(this, getString(R.string.title_alert), text, object : PopUp.OnSimpleOnClickListener {
            // OK reloads with the spinner; cancel leaves the screen as it is.
            override fun onOkClick() {
                loadHome(true)
            }

            override fun onCancelClick() {
            }
        })
    }

    /**
     * Surveys open directly; a rewarded video first needs the captcha. Running out of captcha tries
     * starts the cooldown of that video instead.
     */
    private fun showCaptchaOrSurvey(earnXLoadType: EarnXLoadType) {
        // Only the two survey types skip the captcha; every other type opens VerifyCaptchaPopUp
        // first.
        if (earnXLoadType == EarnXLoadType.SURVEY_1 || earnXLoadType == EarnXLoadType.SURVEY_2) {
            showRvOrSurvey(this, earnXLoadType)
            return
        }
        VerifyCaptchaPopUp(this, earnXLoadType, object : VerifyCaptchaPopUp.Listener {
            // A passed captcha leads to the same showRvOrSurvey call that a survey reaches
            // directly.
            override fun onVerifySuccess(captchaType: EarnXLoadType) {
                showRvOrSurvey(this@MainHomeActivity, captchaType)
            }

            // A failed check does nothing here.
            override fun onVerifyFail(captchaType: EarnXLoadType) {}

            override fun onSecureReward(captchaType: EarnXLoadType) {
                viewModel.setStateEvent(MainStateEvent.AddToTimerCache(captchaType))
            }
        }).show()
    }

    // ----------------------------------------------------------------
    // VIEWS

    private fun setRefreshing(refreshing: Boolean) {
        if (swipeRefreshLayout.isRefreshing != refreshing) swipeRefreshLayout.isRefreshing = refreshing
    }

    private fun onNotificationBellClick(view: View) {
        SpamClickUtil.secure(view)
        // A tap is ignored once the count is known to be zero; otherwise the badge is cleared
        // before the notifications open.
        if (unreadNotificationCount != 0) {
            updateNotificationBadge(0)
            Activities.openNotification(this)
        }
    }

    /**
     * Counts above 9 read "9+", and zero or less hides the badge.
     */
    private fun updateNotificationBadge(count: Int) {
        // Stored even when the badge is hidden, so the bell tap reads the latest count.
        unreadNotificationCount = count
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        when {
            count > 9 -> {
                notificationNumber.text = "9+"
                notificationNumber.visibility = View.VISIBLE
            }
            count > 0 -> {
                notificationNumber.text = count.toString()
                notificationNumber.visibility = View.VISIBLE
            }
            else -> notificationNumber.visibility = View.INVISIBLE
        }
    }

    private fun setupRecyclerView() {
        rvHome = findViewById(R.id.rvHome)
        // Epoxy runs this block on each requestModelBuild and reads the section fields as they
        // stand. The order here is the order on screen, and a section that is still null is
        // skipped.
        rvHome.withModels {
            val context = this@MainHomeActivity

            // The wallet row also shows the KYC status and level, and reports wallet clicks to
            // this activity.
            wallets?.let { list ->
                if (list.isNotEmpty()) homeWallet {
                    id(VIEW_HOME_WALLET)
                    wallets(list)
                    statusAndLevel(kycAndLevel)
                    listener(context)
                }
            }

            // The menu model receives the copy made in onHomeLoaded.
            homeButtons?.let { buttons ->
                if (buttons.isNotEmpty()) homeMenu {
                    id(VIEW_HOME_MENU)
                    context(context)
                    buttons(buttons)
                    onItemClickListener(menuClickListener)
                }
            }

            reward?.let {
                // The reward row has no emptiness check: any non-null reward is drawn.
                rewardItem {
                    id(VIEW_HOME_REWARD)
                    reward(it)
                    onRewardClickListener(context)
                }
            }

            // The header and its carousel appear together, and only when the partner list has
            // entries.
            partners?.let { list ->
                if (list.isNotEmpty()) {
                    appHeader {
                        id(VIEW_FEATURED_PARTNER_HEADER)
                        title(getString(R.string.featured_partner))
                        onHeaderClick(headerClickListener)
                    }
                    customCarousel {
                        id(VIEW_FEATURED_PARTNER_CAROUSEL)
                        // 2.2 cards per width: two whole cards and part of a third.
                        numViewsToShowOnScreen(2.2f)
                        // Each card's id is its app id, so Epoxy keeps the cards apart across
                        // rebuilds.
                        models(list.map { app ->
                            FeaturedPartnerItemModel_()
                                .id(app.id)
                                .context(context)
                                .featuredPartner(app)
                                .firebaseAnalytics(firebaseAnalytics)
                                .onItemClickListener(featuredPartnerClickListener)
                        })
                    }
                }
            }

            // Gold apps share one container model rather than getting one row each.
            goldApps?.let { list ->
                if (list.isNotEmpty()) goldViewContainer {
                    id(VIEW_GOLD_CONTAINER)
                    context(context)
                    firebaseAnalytics(firebaseAnalytics)
                    apps(list)
                    onItemClickListener(goldClickListener)
                }
            }

            // One model per app; pairing the section id with the app id keeps the same app
            // distinct in silver and bronze.
            silverApps?.forEach { app ->
                silverItem {
                    id(VIEW_SILVER_ITEM, app.id)
                    app(app)
                    context(context)
                    firebaseAnalytics(firebaseAnalytics)
                    onItemClickListener(silverClickListener)
                }
            }

            // Drawn from the field that handleBronzeUpdate patches, so a rebuild shows the new
            // availability.
            bronzeApps.forEach { app ->
                bronzeItem {
                    id(VIEW_BRONZE_ITEM, app.id)
                    app(app)
                    context(context)
                    firebaseAnalytics(firebaseAnalytics)
                    onItemClickListener(bronzeClickListener)
                }
            }

            inHouseContents?.let { list ->
                if (list.isNotEmpty()) customCarousel {
                    id(VIEW_IN_HOUSE_CAROUSEL)
                    // 1.2 cards per width: one whole card and the edge of the next.
                    numViewsToShowOnScreen(1.2f)
                    models(list.map { app ->
                        InHouseContentItemModel_()
                            .id(app.id)
                            .content(app)
                            .onItemClickListener(inHouseContentClickListener)
                    })
                }
            }

            // Transactions come last, as one container for the whole list.
            transactions?.let { list ->
                if (list.isNotEmpty()) transactionContainer {
                    id(VIEW_TRANSACTIONS)
                    context(context)
                    transactions(list)
                }
            }
        }

        // Impressions of the partner and app cards are logged through the visibility callbacks.
        EpoxyVisibilityTracker().attach(rvHome)
    }
}
