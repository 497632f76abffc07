/*
 * Backs the home screen by firing the network requests it needs, turning their callbacks into
 * DataState values on three LiveData streams, and logging clicks to Firebase Analytics. Home,
 * notification, unlink and device-id results all share mainState, so each new value replaces the
 * last one observers saw. Verification level and bronze-item readiness each have their own stream.
 * Rewarded videos and surveys are gated by cooldowns kept in captchaStorage: addToTimerCache
 * starts a five-minute cooldown and requestRvOrSurvey reads it to choose a captcha, toast or timer
 * dialog. subscribeBronzeRewards polls provider readiness every two seconds until cancelApiRequest
 * or destroyHandler removes the callback.
 */
package com.seldavo.android.repository.home

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.home.state.MainViewState
import com.seldavo.android.api.Account
import com.seldavo.android.api.Error
import com.seldavo.android.api.config.LoadHomeApiRequest
import com.seldavo.android.api.config.entities.LoadHomeResponse
import com.seldavo.android.api.kyc.GetUserKycLevelRequest
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.api.monetization.TrackEngagementRequest
import com.seldavo.android.api.notification.GetNotReadNotificationCountRequest
import com.seldavo.android.api.serial.SaveDeviceIdRequest
import com.seldavo.android.api.wallet_accounts.UnlinkedAccountRequest
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.addHomePrefix
import com.seldavo.android.libs.constant.AppTypeCategory
import com.seldavo.android.libs.constant.ButtonType
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent.CategoryEvent
import com.seldavo.android.libs.constant.StaticButton
import com.seldavo.android.libs.models.BronzeUpdate
import com.seldavo.android.libs.toEventKey
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiRewardedVideo
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaTimer
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo
import com.seldavo.android.monetization.survey.PollFishOfferwallManager
import com.seldavo.android.monetization.survey.TheoremReachManager
import com.seldavo.android.persistence.model.App
import com.seldavo.android.persistence.model.Wallet
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * One Context serves all requests, string lookups and readiness checks, and captchaStorage is
 * where the request, polling and timer code all read each load type's remaining cooldown.
 */
class HomeRepositoryImpl(
    val context: Context,
    val firebaseAnalytics: FirebaseAnalytics,
    val captchaStorage: CaptchaStorage,
):
    HomeRepository, CaptchaTimer.Listener{

    // ----------------------------------------------------------------
    // VARIABLES

    private var bronzeUpdateState: MutableLiveData<DataState<BronzeUpdate>> = MutableLiveData()
    /**
     * Written only by userVerificationLevelRequest; its loading, data and error values never touch
     * mainState.
     */
    private var _verificationLevel: MutableLiveData<DataState<UserVerificationLevel>> = MutableLiveData()
    /**
     * Created lazily by startTimer and keyed by EarnXLoadType.id, so starting a timer for a type
     * that already has an entry replaces that entry.
     */
    private var captchaTimers: HashMap<Int, CaptchaTimer>? = null

    /**
     * One stream carries home data, the unread-notification count and every message sent through
     * postStateMessage, so observers see whichever of these was written last.
     */
    private val mainState: MutableLiveData<DataState<MainViewState>> = MutableLiveData()

    /**
     * Kept so cancelApiRequest can cancel an in-flight home load; set back to null once cancelled.
     */
    private var homeRequest: LoadHomeApiRequest? = null
    /**
     * Kept for the same reason as homeRequest, for the unread-count request.
     */
    private var notificationRequest: GetNotReadNotificationCountRequest? = null

    /**
     * Cleared and refilled on each successful home load and handed to MainViewState as this same
     * list instance, so a later load also changes the list an earlier state points to.
     */
    private var homeButtons: MutableList<HomeButton> = arrayListOf()

    /**
     * Eight fixed buttons, four per row, that head the home grid; each has an empty logo string, a
     * local drawable and a null action.
     */
    private val staticButtons = mutableListOf(
        // FIRST ROW -----------------------------------------------------------------------------------------------
        HomeButton(
            StaticButton.CHECK_IN.key,
            StaticButton.CHECK_IN.buttonName,
            "",
            R.drawable.home_daily_check_in,
            ButtonType.STATIC,
            null
        ),
        HomeButton(
            StaticButton.REFER_FRIENDS.key,
            StaticButton.REFER_FRIENDS.buttonName,
            "",
            R.drawable.ic_menu_refer_friends,
            ButtonType.STATIC,
            null
        ),
        HomeButton(
            StaticButton.REDEEM.key,
            StaticButton.REDEEM.buttonName,
            "",
            R.drawable.ic_menu_redeem,
            ButtonType.STATIC,
            null
        ),
        HomeButton(
            StaticButton.REMITTANCE.key,
            StaticButton.REMITTANCE.buttonName,
            "",
            R.drawable.ic_remittance,
            ButtonType.STATIC,
            null
        ),
        // SECOND ROW -----------------------------------------------------------------------------------------------
        HomeButton(
            StaticButton.BILLS_PAYMENT.key,
            StaticButton.BILLS_PAYMENT.buttonName,
            "",
            R.drawable.ic_bills_payment,
            ButtonType.STATIC,
            null
        ),
        HomeButton(
            StaticButton.SHOP_FOR_LOAD.key,
            StaticButton.SHOP_FOR_LOAD.buttonName,
            "",
            R.drawable.ic_shop_for_load,
            ButtonType.STATIC,
            null
        ),
        HomeButton(
            StaticButton.REWARDS.key,
            StaticButton.REWARDS.buttonName,
            "",
            R.drawable.ic_rewards,
            ButtonType.STATIC,
            null
        ),
        HomeButton(
            StaticButton.MORE.key,
            StaticButton.MORE.buttonName,
            "",
            R.drawable.ic_menu_more,
            ButtonType.STATIC,
            null
        )
    )

    /**
     * Null whenever no readiness poll is scheduled; subscribeBronzeRewards creates it and
     * cancelApiRequest or destroyHandler clears it.
     */
    private var handler: Handler? = null
    /**
     * The self-reposting poll task, kept so removeCallbacks can stop it.
     */
    private var handlerRunnable: Runnable? = null


    // ----------------------------------------------------------------
    // INIT

    init {
        // Each of the four rewarded-video types and the two survey types gets a retry count of 3
        // in captchaStorage before any timer is resumed.
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_1, 3)
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_2, 3)
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_3, 3)
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_4, 3)

        captchaStorage.setRetry(EarnXLoadType.SURVEY_1, 3)
        captchaStorage.setRetry(EarnXLoadType.SURVEY_2, 3)

        // Restarts countdowns for any type whose stored cooldown still has time left, so a
        // cooldown set before this object existed keeps ticking.
        resumeActiveTimers()
    }


    // ----------------------------------------------------------------
    // ANALYTICS

    private fun logCategoryEvent(id: String, name: String, event: CategoryEvent){

        // The event name comes from the category, not the item. The item id is always attached,
        // but the name only when non-empty, so an app whose null name became "" in trackAppClicks
        // logs just its id.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalyticsEvent.App.ID.abbreviation, id)
        if(name.isNotEmpty()) bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, name)

        firebaseAnalytics.logEvent(event.categoryName.addHomePrefix(), bundle)     // EVENT(CATEGORY NAME): CLICK
    }

    /**
     * The event key is built from the wallet name, so a wallet named X gives "unlinked_X_failed"
     * before toEventKey and the home prefix are applied; the raw name also goes in select_item.
     */
    private fun logUnlinkFailure(name: String){
        val bundle = Bundle()
        bundle.putString("select_item", name)
        firebaseAnalytics.logEvent("unlinked_${name}_failed".toEventKey().addHomePrefix(), bundle)
    }

    /**
     * Same shape as logUnlinkFailure, with a _success suffix.
     */
    private fun logUnlinkSuccess(name: String){
        val bundle = Bundle()
        bundle.putString("select_item", name)
        firebaseAnalytics.logEvent("unlinked_${name}_success".toEventKey().addHomePrefix(), bundle)
    }

    /**
     * Unlike logCategoryEvent, the event name here is the item id itself. The category goes into
     * the bundle together with the signed-in account's email, read from Account at log time.
     */
    private fun logUserEvent(id: String, name: String, event: CategoryEvent){
        val bundle = Bundle()
        if(name.isNotEmpty()) bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, name)
        bundle.putString(FirebaseAnalyticsEvent.App.CATEGORY.abbreviation, event.categoryName)
        bundle.putString("user_email", Account.getInstance(context).email)

        firebaseAnalytics.logEvent(id.addHomePrefix(), bundle)     // EVENT(ID): CLICK
    }


    // ----------------------------------------------------------------
    // API

    override fun loadHomeApiRequest(loading: Boolean) {

        // Loading is posted only when the caller asks for it, so a silent refresh leaves the
        // current screen in place until the result arrives.
        if(loading)              mainState.value = DataState.loading(true)

        // The request is stored before execute so cancelApiRequest can stop it while it runs.
        homeRequest = LoadHomeApiRequest(context,
            object : LoadHomeApiRequest.Listener{
                override fun onLoadHomeSuccess(data: LoadHomeResponse?) {
                    // Static buttons are re-added first so they always fill the first eight slots.
                    homeButtons.clear()
                    homeButtons.addAll(staticButtons)

                    data?.buttons?.forEach { button ->
                        if(homeButtons.size <= 8) {     // ADD DYNAMIC BUTTONS WHILE THE LIST HOLDS AT MOST 8
                            homeButtons.add(
                                HomeButton(
                                    button.id,
                                    button.name ?: "",
                                    button.logo ?: "",
                                    0,
                                    ButtonType.DYNAMIC,
                                    button.action,
                                    button.isComingSoon
                                )
                            )
                        }
                    }

                    // BRONZE
                    val bronzes = arrayListOf<App>()
                    // Each bronze entry is an id string; findLoadType matches it to an
                    // EarnXLoadType by tag, and an id with no match gets a null load-type
                    // abbreviation.
                    data?.bronze?.forEach {
                        val app = App(
                            it,
                            AppTypeCategory.BRONZE.toString(),
                            null,
                            findLoadType(it)?.abbreviation,
                            null,
                            null,
                            null
                        )
                        // Remaining cooldown in milliseconds, or 0 when none is running.
                        app.timeRemaining = getTimeRemaining(it)

                        bronzes.add(app)
                    }

                    // Every section is read with a safe call, so a null response still posts a
                    // data state with the static buttons, an empty bronze list and null for every
                    // other section.
                    val socialMedia = data?.social
                    val wallet = data?.wallets
                    val verification = data?.statusAndLevel
                    val transaction = data?.transactions
                    val reward = data?.reward
                    val partner = data?.partners
                    val gold = data?.gold
                    val silver = data?.silver
                    val ads = data?.inHouseAds

                    // This replaces any earlier mainState value, including the loading state
                    // posted at the start.
                    mainState.value = DataState.data(
                        null,
                        data = MainViewState(
                            homeButtons = homeButtons,
                            partners = partner,
                            wallets = wallet,
                            kycAndLevel = verification,
                            transactions = transaction,
                            reward = reward,
                            bronzeApps = bronzes,
                            silverApps = silver,
                            goldApps = gold,
                            inHouseContents = socialMedia,
                            inHouseAds = ads
                        )
                    )
                }

                override fun onLoadHomeError(error: Error?) {
                    // A server error shows a fixed string in a refresh dialog, while a thrown
                    // exception (below) shows its own message, which may be null.
                    postStateMessage(context.getString(R.string.oops_theres_something_wrong2), MessageType.Error, UIComponentType.RefreshDialog)
                }

                override fun onLoadHomeFailed(exception: Exception?) {
                    postStateMessage(exception?.message, MessageType.Error, UIComponentType.RefreshDialog)
                }
            })

        homeRequest?.execute()
    }

    override fun userVerificationLevelRequest() {
        // Loading, result and failure all go to _verificationLevel only.
        _verificationLevel.value = DataState.loading(true)

        GetUserKycLevelRequest(context, object: GetUserKycLevelRequest.Listener{
            override fun onGetKycLevelSuccess(verificationLevel: UserVerificationLevel) {
                println("DEBUG:: onGetKycLevelSuccess = $verificationLevel")
                _verificationLevel.value = DataState.data(data = verificationLevel)
            }

            override fun onGetKycLevelError(error: Error?) {
                println("DEBUG:: onGetKycLevelError ${error?.message}")
                // Both failure paths post a message with UIComponentType.None, and only observers
                // of verificationLevel() see it.
                _verificationLevel.value = DataState.message(StateMessage(Response(error?.message, UIComponentType.None, MessageType.Error)))
            }

            override fun onGetKycLevelFailed(exception: Exception?) {
                println("DEBUG:: onGetKycLevelFailed ${exception?.message}")
                _verificationLevel.value = DataState.message(StateMessage(Response(exception?.message, UIComponentType.None, MessageType.Error)))
            }
        }).execute()
    }

    override fun unLinkWalletRequest(wallet: Wallet?) {
        // The info dialog is posted on mainState before the request starts; with a null wallet the
        // template prints "null" as the name.
        mainState.value = DataState.message(StateMessage(Response("Unlinking ${wallet?.name} wallet...", UIComponentType.Dialog, MessageType.Info)))

        val jsonObject = JSONObject()
        // The request body carries only the wallet's xld_user_id.
        jsonObject.put("xld_user_id", wallet?.xldUserId)

        UnlinkedAccountRequest(context, jsonObject, wallet?.name, object :
            UnlinkedAccountRequest.Listener {
            override fun onUnlinkedSuccess(accountName: String?) {
                // Analytics is logged only when the wallet has a name, while the toast text uses
                // the account name returned by the callback.
                wallet?.name?.apply { logUnlinkSuccess(this) }

                val msg = String.format(context.getString(R.string.format_unlinked_message_success), accountName)
                postStateMessage(msg, MessageType.UnlinkedWalletSuccess, UIComponentType.Toast)
            }

            override fun onUnlinkedError(error: Error?) {
                wallet?.name?.apply { logUnlinkFailure(this) }
                // A server error shows its own message when present and falls back to a generic
                // string; a thrown exception always shows the generic string. Both post as Info
                // toasts, not errors.
                postStateMessage(error?.message ?: context.getString(R.string.oops_theres_something_wrong), MessageType.Info, UIComponentType.Toast)
            }

            override fun onUnlinkedFailed(exception: Exception?) {
                wallet?.name?.apply { logUnlinkFailure(this) }
                postStateMessage(context.getString(R.string.oops_theres_something_wrong), MessageType.Info, UIComponentType.Toast)
            }
        }).execute()
    }

    override fun saveDeviceIdApiRequest(deviceId: String) {
        // A please-wait dialog message goes out first, and each callback then replaces it on
        // mainState.
        mainState.value = DataState.message(StateMessage(Response(context.getString(R.string.please_wait), UIComponentType.Dialog, MessageType.Info)))

        val request = SaveDeviceIdRequest(context, deviceId).apply {
            setLister(object: SaveDeviceIdRequest.Listener{
                // Success posts an empty message with MessageType.None and UIComponentType.None,
                // which takes the place of the please-wait value.
                override fun onDeviceIdSuccess() {                 postStateMessage("", MessageType.None, UIComponentType.None) }
                override fun onDeviceIdError(error: Error) {        postStateMessage(error.message, MessageType.Error, UIComponentType.Toast) }
                override fun onDeviceIdFailed(exception: Exception) { postStateMessage(exception.message, MessageType.Error, UIComponentType.Toast) }
            })
        }
        request.execute()
    }

    override fun notificationApiRequest() {
        // Errors and failures are ignored, so no count is posted and mainState keeps its previous
        // value.
        notificationRequest = GetNotReadNotificationCountRequest(context).apply {
            setListener(object : GetNotReadNotificationCountRequest.Listener{
                override fun onGetNotReadNotificationCountError(error: Error?) { }
                override fun onGetNotReadNotificationCountFailed(exception: Exception?) { }
                // The posted MainViewState sets only notificationNumber; the other fields take
                // MainViewState's defaults, and this value replaces any home data as mainState's
                // latest value.
                override fun onGetNotReadNotificationCountSuccess(data: Int) {
                    // post the unread notification count into main state
                    mainState.value = DataState.data(
                        null,
                        data = MainViewState(
                            notificationNumber = data
                        )
                    )
                }
            })
        }
        notificationRequest?.execute()
    }

    /**
     * Stops both stored requests and the readiness poll. Each step has a null check, so calling it
     * when nothing is running does nothing.
     */
    override fun cancelApiRequest() {
        homeRequest?.apply {
            cancel(true)
            homeRequest = null
        }
        notificationRequest?.apply {
            cancel(true)
            notificationRequest = null
        }
        // This repeats destroyHandler, so a single call also ends polling.
        handler?.apply {
            removeCallbacks(handlerRunnable)
            handler = null
            handlerRunnable = null
        }
    }


    // ----------------------------------------------------------------
    // DATABASE

    override fun saveUserXLoadBalance(wallet: Wallet) {
        // get current user and update cached xload balance
        val lastUser = UserManager.getUser()
        // A null balance is stored as 0.0 on the cached user before UserManager.update runs on the
        // calling thread.
        lastUser.xld = wallet.balance ?: 0.0
        UserManager.update(lastUser)
    }


    // ----------------------------------------------------------------
    // LIVE DATA
    override fun verificationLevel(): LiveData<DataState<UserVerificationLevel>> = _verificationLevel
    /**
     * Each getter returns its MutableLiveData typed as LiveData, so callers get a read-only view.
     */
    override fun dataState(): LiveData<DataState<MainViewState>>                 = mainState
    override fun rvUpdate(): LiveData<DataState<BronzeUpdate>>                   = bronzeUpdateState


    // ----------------------------------------------------------------
    // FUN

    override fun onRetryTimer(type: EarnXLoadType?, millis: Long) {

    }

    override fun onRetryFinish(type: EarnXLoadType?) {

    }

    /**
     * Matches the key to a load type by tag. A stored cooldown of 120000 ms returns 120000, while
     * 0 or below returns 0.
     */
    override fun getTimeRemaining(key: String) : Long{
        val type                    = EarnXLoadType.values().firstOrNull { xloadType -> xloadType.tag == key }

        return if (captchaStorage.getTimer(type) > 0) captchaStorage.getTimer(type)
        else 0L
    }

    /**
     * Each click is logged twice: once under an event named after the app id, and once under its
     * category name.
     */
    override fun trackAppClicks(app: App, eventCategoryEvent: CategoryEvent) {
        val id      = app.id
        val name    = app.name ?: ""

        logUserEvent(id, name, eventCategoryEvent)
        logCategoryEvent(id, name, eventCategoryEvent)
    }

    /**
     * Same double logging as trackAppClicks, using the button's id and name.
     */
    override fun trackFeatureClick(button: HomeButton, eventCategoryEvent: CategoryEvent) {
        val id      = button.id
        val name    = button.name

        logUserEvent(id, name, eventCategoryEvent)
        logCategoryEvent(id, name, eventCategoryEvent)
    }

    override fun requestRvOrSurvey(earnXLoadType: EarnXLoadType?) {
        // A null type, such as an id findLoadType could not match, posts only a toast.
        if(earnXLoadType == null)  {
            postStateMessage("Action unknown, Please try again", MessageType.Info, UIComponentType.Toast)
        } else {
            // For the four video types, an active cooldown shows a TimerDialog with the remaining
            // milliseconds. Otherwise a ready provider opens the captcha for that type, and an
            // unready one shows a toast.
            when(earnXLoadType){
                EarnXLoadType.REWARDED_VIDEO_1 -> {
                    if(captchaStorage.getTimer(earnXLoadType) <= 0){

                        val isReady = UnityRewardedVideo.isReady(context)
                        if(isReady)  postStateMessage("", MessageType.Info, UIComponentType.Captcha(earnXLoadType))
                        else         postStateMessage(context.getString(R.string.rewarded_video_0_is_not_yet_ready), MessageType.Info, UIComponentType.Toast)
                    } else {
                        // With 90000 ms left, the dialog is built with 90000.
                        postStateMessage("", MessageType.Info, UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)))
                    }
                }

                EarnXLoadType.REWARDED_VIDEO_2 -> {

                    if(captchaStorage.getTimer(earnXLoadType) <= 0L){

                        val isReady = InmobiRewardedVideo.isReady()
                        if(isReady)  postStateMessage("", MessageType.Info, UIComponentType.Captcha(earnXLoadType))
                        else         postStateMessage(context.getString(R.string.rewarded_video_1_is_not_yet_ready), MessageType.Info, UIComponentType.Toast)

                    } else {
                        postStateMessage("", MessageType.Info, UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)))
                    }
                }

                EarnXLoadType.REWARDED_VIDEO_3 -> {
                    val timer = captchaStorage.getTimer(earnXLoadType)
                    if(timer <= 0L){

                        val isReady = AppLovinRewardedVideo.isReady()
                        if(isReady)     postStateMessage("", MessageType.Info, UIComponentType.Captcha(earnXLoadType))
                        else            postStateMessage(context.getString(R.string.rewarded_video_2_is_not_yet_ready), MessageType.Info, UIComponentType.Toast)

                    } else {
                        postStateMessage("", MessageType.Info, UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)))
                    }
                }

                EarnXLoadType.REWARDED_VIDEO_4 -> {
                    if(captchaStorage.getTimer(earnXLoadType) <= 0L){

                        val isReady = VungleRewardedVideo.isReady(context)
                        if(isReady)     postStateMessage("", MessageType.Info, UIComponentType.Captcha(earnXLoadType))
                        else            postStateMessage(context.getString(R.string.rewarded_video_3_is_not_yet_ready), MessageType.Info, UIComponentType.Toast)

                    } else {
                        postStateMessage("", MessageType.Info, UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)))
                    }
                }

                EarnXLoadType.SURVEY_1 -> {

                    // Surveys skip the cooldown check, so one can be requested again as soon as
                    // its provider reports it available.
                    val isReady = PollFishOfferwallManager.isAvailable()
                    if(isReady)         postStateMessage("", MessageType.Info, UIComponentType.Captcha(earnXLoadType))
                    else                postStateMessage(context.getString(R.string.survey_is_not_yet_ready), MessageType.Info, UIComponentType.Toast)

                }

                EarnXLoadType.SURVEY_2 -> {
                    val isReady = TheoremReachManager.isReady()
                    if(isReady)         postStateMessage("", MessageType.Info, UIComponentType.Captcha(earnXLoadType))
                    else                postStateMessage(context.getString(R.string.survey_is_not_yet_ready), MessageType.Info, UIComponentType.Toast)


                }
            }
        }
    }

    override fun trackAdEngagement(engagement: String) {
        // Forwards the engagement string unchanged; nothing is posted back.
        TrackEngagementRequest.track(context, engagement)
    }

    override fun addToTimerCache(type: EarnXLoadType) {
        // Five minutes is 300000 ms. It must be stored before startTimer, which starts a countdown
        // only when the stored value is above zero.
        captchaStorage.setTimer(type, TimeUnit.MINUTES.toMillis(5))
        startTimer(type)
    }

    override fun destroyHandler() {
        // removeCallbacks drops a pending run, and nulling handler means a run cannot repost
        // itself through handler?.
        handler?.apply {
            removeCallbacks(handlerRunnable)
            handler = null
            handlerRunnable = null
        }
    }



    // ----------------------------------------------------------------
    // MYXLOAD

    private fun postBronzeUpdate(apps: List<App>, type: EarnXLoadType?, available: Boolean) {
        // Scans every app and keeps the last index whose id maps to the given type. For example,
        // ids mapping to [REWARDED_VIDEO_1, SURVEY_2] with type SURVEY_2 give index 1.
        var index = -1
        if(apps.isNotEmpty())
            for(i in apps.indices){
                val key = EarnXLoadType.values().firstOrNull { xloadType -> xloadType.tag == apps[i].id }
                if(type == key) index = i
            }

        // When no app maps to the type, nothing is posted.
        if(index != -1){
            val id      = apps[index].id
            // A fresh App is built instead of changing the list's entry; it sets only the id,
            // bronze tag, load type and availability flag, plus remaining time below.
            val app  = App(
                id ?: "",
                AppTypeCategory.BRONZE.tag,
                null,
                findLoadType(id)?.abbreviation,
                null,
                null,
                null,
                null,
                available
            )
            app.timeRemaining = getTimeRemaining(id)
            // BronzeUpdate pairs the list position with the replacement app.
            bronzeUpdateState.value = DataState.data(null, data = BronzeUpdate(index, app))
        }
    }

    // ------------------------------------------------------------------------
    // CREATE LISTENER AND CONTINUALLY CHECKING FOR READINESS

    override fun subscribeBronzeRewards(apps: List<App>) {

        // Any pending run from an earlier subscription is removed from the old handler before a
        // new one replaces it, so the earlier poll stops.
        handler?.apply {
            if(handlerRunnable != null)
                removeCallbacks(handlerRunnable)
        }

        // Handler() binds to the calling thread's Looper. Because each run sets LiveData values
        // directly, that thread has to be the main thread.
        handler = Handler()
        handlerRunnable = object: Runnable{
            override fun run() {

                // A video counts as available only when its provider is ready and its cooldown has
                // ended. Every check posts whether or not the state changed, so each tick sends up
                // to six updates.
                if(UnityRewardedVideo.isReady(context) && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_1) <= 0){
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_1,true)
                } else {
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_1, false)
                }

                if(InmobiRewardedVideo.isReady() && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_2) <= 0){
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_2, true)
                } else {
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_2, false)
                }

                if(AppLovinRewardedVideo.isReady() && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_3) <= 0){
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_3, true)
                } else {
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_3, false)
                }

                if(VungleRewardedVideo.isReady(context) && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_4) <= 0){
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_4, true)
                } else {
                    postBronzeUpdate(apps, EarnXLoadType.REWARDED_VIDEO_4, false)
                }

                // Surveys depend on provider readiness alone, with no cooldown check.
                if(TheoremReachManager.isReady()){
                    postBronzeUpdate(apps, EarnXLoadType.SURVEY_2, true)
                } else {
                    postBronzeUpdate(apps, EarnXLoadType.SURVEY_2, false)
                }

                if(PollFishOfferwallManager.isAvailable()){
                    postBronzeUpdate(apps, EarnXLoadType.SURVEY_1, true)
                } else {
                    postBronzeUpdate(apps, EarnXLoadType.SURVEY_1, false)
                }

                // The task reposts itself every 2000 ms through the handler field, so clearing
                // that field ends the loop.
                val time = 2000
                handler?.postDelayed(this, time.toLong())
            }
        }

        // The first check runs 2 s after subscribing, not at once.
        handler?.postDelayed(handlerRunnable, 2000)
    }

    override fun onLogoutUser() {
        // Pending requests and the poll are stopped before the session is cleared.
        cancelApiRequest()

        // Logout and clearing the user store run on AsyncTask's background executor, off the
        // calling thread, and nothing is posted when they finish.
        AsyncTask.execute {
            Account.getInstance(context).logout()
            UserManager.clear()
        }
    }

    // ------------------------------------------------------------------------
    // PRIVATE

    private fun findLoadType(tag: String) : EarnXLoadType?{
        // Returns the first type whose tag equals the string, or null when none match.
        return EarnXLoadType.values().firstOrNull { xloadType -> xloadType.tag == tag }
    }

    private fun startTimer(type: EarnXLoadType){
        // The map is created on first use.
        if(captchaTimers == null)
            captchaTimers = hashMapOf()

        // A type with no time left gets no timer, so calling this with an expired cooldown only
        // ensures the map exists.
        if(captchaStorage.getTimer(type) > 0){

            val timer = CaptchaTimer(context, type)
            timer.start()

            // The new timer is stored under type.id, replacing any earlier entry for that id.
            captchaTimers!!.put(type.id, timer)
        }
    }

    private fun postStateMessage(msg: String?, type: MessageType, component: UIComponentType) {
        // This uses setValue, so like every mainState write it must run on the main thread, and
        // the message replaces whatever value mainState held.
        mainState.value = DataState.message(StateMessage(Response(msg, component, type)))
    }

    /**
     * Checks the six types one by one; startTimer repeats the same above-zero check.
     */
    private fun resumeActiveTimers(){

        if(captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_1) > 0)
            startTimer(EarnXLoadType.REWARDED_VIDEO_1)

        if(captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_2) > 0)
            startTimer(EarnXLoadType.REWARDED_VIDEO_2)

        if(captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_3) > 0)
            startTimer(EarnXLoadType.REWARDED_VIDEO_3)

        if(captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_4) > 0)
            startTimer(EarnXLoadType.REWARDED_VIDEO_4)

        if(captchaStorage.getTimer(EarnXLoadType.SURVEY_1) > 0)
            startTimer(EarnXLoadType.SURVEY_1)

        if(captchaStorage.getTimer(EarnXLoadType.SURVEY_2) > 0)
            startTimer(EarnXLoadType.SURVEY_2)
    }


}
