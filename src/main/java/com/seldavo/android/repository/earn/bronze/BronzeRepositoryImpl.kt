/*
 * Backs the bronze earn screen by fetching the bronze offer keys, turning them into App rows, and
 * publishing loading, message, full-list and single-row states through one LiveData that
 * dataState() exposes. Six rewarded-video and survey types share cooldowns held in captchaStorage.
 * addToTimerCache writes a five-minute cooldown and startTimer attaches a CaptchaTimer to it, and
 * construction restarts any cooldown still pending. requestRvOrSurvey turns a tap into a captcha,
 * a cooldown dialog or a toast, while subscribeRewardObserver polls provider readiness every two
 * seconds and pushes row updates. cancelRequestOrDestroy stops both the network request and the
 * polling loop.
 */
package com.seldavo.android.repository.earn.bronze

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.ads.UnityAds
import com.seldavo.android.R
import com.seldavo.android.api.Account
import com.seldavo.android.api.Error
import com.seldavo.android.api.earn.GetBronzeAppRequest
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.addEarnXLoadPrefix
import com.seldavo.android.libs.constant.AppTypeCategory
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent.CategoryEvent
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.models.BronzeUpdate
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
import com.seldavo.android.repository.earn.bronze.state.BronzeViewState
import java.util.concurrent.TimeUnit

/**
 * context is used for string resources, the account lookup, some provider readiness checks and
 * each CaptchaTimer.
 */
class BronzeRepositoryImpl(
    val context: Context,
    val firebaseAnalytics: FirebaseAnalytics,
    val captchaStorage: CaptchaStorage
) : BronzeRepository {
    /**
     * Single stream for every state this class emits: loading, one-shot messages, the full app
     * list and single-row updates. Callers see it read-only through dataState(). Assigning value
     * must happen on the main thread, as LiveData requires.
     */
    private val stateLiveData = MutableLiveData<DataState<BronzeViewState>>()
    /**
     * Created lazily by startTimer and keyed by EarnXLoadType.id, so the map holds at most one
     * CaptchaTimer per type.
     */
    private var captchaTimers: HashMap<Int, CaptchaTimer>? = null
    /**
     * Kept so cancelRequestOrDestroy can cancel an in-flight request; it is replaced on every
     * bronzeApiRequest call.
     */
    private var bronzeRequest: GetBronzeAppRequest? = null
    /**
     * handler and observerRunnable together form the polling loop; both are set in
     * subscribeRewardObserver and cleared together in cancelRequestOrDestroy.
     */
    private var handler: Handler? = null
    private var observerRunnable: Runnable? = null

    init {
        // Each of the six types gets a retry count of 3 in captchaStorage before any timer is
        // restored.
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_1, 3)
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_2, 3)
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_3, 3)
        captchaStorage.setRetry(EarnXLoadType.REWARDED_VIDEO_4, 3)
        captchaStorage.setRetry(EarnXLoadType.SURVEY_1, 3)
        captchaStorage.setRetry(EarnXLoadType.SURVEY_2, 3)

        // Runs last, so cooldowns already present in captchaStorage get live timers as soon as the
        // repository is built.
        restoreTimers()
    }

    /**
     * Restarts a CaptchaTimer for each type whose stored cooldown is still positive; a type at 0
     * or below gets no timer and is treated as available elsewhere in this class.
     */
    private fun restoreTimers() {
        if (captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_1) > 0) {
            startTimer(EarnXLoadType.REWARDED_VIDEO_1)
        }

        if (captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_2) > 0) {
            startTimer(EarnXLoadType.REWARDED_VIDEO_2)
        }

        if (captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_3) > 0) {
            startTimer(EarnXLoadType.REWARDED_VIDEO_3)
        }

        if (captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_4) > 0) {
            startTimer(EarnXLoadType.REWARDED_VIDEO_4)
        }

        if (captchaStorage.getTimer(EarnXLoadType.SURVEY_1) > 0) {
            startTimer(EarnXLoadType.SURVEY_1)
        }

        if (captchaStorage.getTimer(EarnXLoadType.SURVEY_2) > 0) {
            startTimer(EarnXLoadType.SURVEY_2)
        }
    }

    /**
     * Writes the cooldown before startTimer runs, because startTimer only starts a timer when the
     * stored value is positive; TimeUnit.MINUTES.toMillis(5) is 300000 ms.
     */
    override fun addToTimerCache(type: EarnXLoadType) {
        captchaStorage.setTimer(type, TimeUnit.MINUTES.toMillis(5))
        startTimer(type)
    }

    /**
     * Logs an event named after eventName with the earn prefix added, carrying the category, the
     * optional name and the account email; an empty name leaves the name parameter out of the
     * bundle.
     */
    private fun logUserEvent(eventName: String, name: String, event: CategoryEvent) {
        val bundle = Bundle()
        if (name.isNotEmpty()) {
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, name)
        }

        bundle.putString(FirebaseAnalyticsEvent.App.CATEGORY.abbreviation, event.categoryName)
        val account = Account.getInstance(context)
        bundle.putString("user_email", account.email)
        firebaseAnalytics.logEvent(eventName.addEarnXLoadPrefix(), bundle)
    }

    override fun bronzeApiRequest() {
        // Loading is emitted first so the screen can show progress while the request runs.
        stateLiveData.value = DataState.loading(true)
        bronzeRequest = GetBronzeAppRequest(
            context, object : GetBronzeAppRequest.Listener {
                // A server-side error shows its own message when it has one, otherwise the generic
                // fallback string.
                override fun onGetAppRequestError(error: Error?) {
                    val message = error?.message ?: context.getString(R.string.oops_theres_something_wrong)
                    val response = Response(message, UIComponentType.None, MessageType.Error)
                    stateLiveData.value = DataState.message(StateMessage(response))
                }

                // A thrown exception always shows the generic fallback; the exception itself is
                // not surfaced to the screen.
                override fun onGetAppRequestFailed(exception: Exception?) {
                    stateLiveData.value = DataState.message(
                        StateMessage(
                            Response(
                                context.getString(R.string.oops_theres_something_wrong), UIComponentType.None, MessageType.Error
                            )
                        )
                    )
                }

                // Each returned key becomes one BRONZE App row. A key matching no EarnXLoadType
                // tag gets a null abbreviation, and timeRemaining is whatever getTimeRemaining
                // reports, which is 0 when the type is not cooling down.
                override fun onGetAppRequestSuccess(appKeys: List<String>) {
                    val apps = mutableListOf<App>()
                    appKeys.forEach { key ->
                        val type = findTypeByTag(key)
                        val app = App(
                            key, AppTypeCategory.BRONZE.toString(), null, type?.abbreviation, null, null, null
                        )
                        app.timeRemaining = getTimeRemaining(key)
                        apps.add(app)
                    }
                    // The full list replaces the screen's rows in one emission, with no
                    // accompanying message.
                    stateLiveData.value = DataState.data(
                        null,
                        BronzeViewState(
                            apps = apps
                        )
                    )
                }

            }
        )

        bronzeRequest?.execute()
    }

    /**
     * Cancels and drops the pending request, then stops the polling loop. The loop is torn down
     * only when both handler and observerRunnable are set, and a second call does nothing further
     * because everything has been nulled.
     */
    override fun cancelRequestOrDestroy() {
        bronzeRequest?.let {
            it.cancel(true)
            bronzeRequest = null
        }
        if (handler != null && observerRunnable != null) {
            handler?.removeCallbacks(observerRunnable!!)
            handler = null
            observerRunnable = null
        }
    }

    override fun dataState(): LiveData<DataState<BronzeViewState>> = stateLiveData

    /**
     * Maps the key to its type through findTypeByTag and returns the stored cooldown, turning
     * anything 0 or below into 0L; a stored value of -1200, for example, yields 0.
     */
    override fun getTimeRemaining(key: String): Long {
        val timer = findTypeByTag(key)
        return if (captchaStorage.getTimer(timer) > 0) {
            captchaStorage.getTimer(timer)
        } else 0L
    }

    /**
     * A rewarded video still cooling down gets a TimerDialog with the remaining time, a ready one
     * gets a Captcha component for that type, and an unready provider gets a toast. Surveys skip
     * the cooldown check and depend only on provider availability.
     */
    override fun requestRvOrSurvey(earnXLoadType: EarnXLoadType?) {
        when (earnXLoadType) {
            // A null type cannot be routed, so the user is asked to try again.
            null -> {
                postMessage("Action unknown, Please try again", UIComponentType.Toast, MessageType.Info)
            }

            EarnXLoadType.REWARDED_VIDEO_1 -> {
                // A stored value of 0 or less means no cooldown, so provider readiness decides the
                // outcome; a stored 45000, for example, goes straight to the timer dialog with
                // 45000.
                if (captchaStorage.getTimer(earnXLoadType) <= 0L) {
                    if (UnityAds.isReady()) {
                        postMessage("", UIComponentType.Captcha(earnXLoadType), MessageType.Info)
                    } else {
                        val message = context.getString(R.string.rewarded_video_0_is_not_yet_ready)
                        postMessage(message, UIComponentType.Toast, MessageType.Info)
                    }
                } else {
                    postMessage("", UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)), MessageType.Info)
                }
            }

            EarnXLoadType.REWARDED_VIDEO_2 -> {
                if (captchaStorage.getTimer(earnXLoadType) <= 0L) {
                    if (InmobiRewardedVideo.isReady()) {
                        postMessage("", UIComponentType.Captcha(earnXLoadType), MessageType.Info)
                    } else {

                        val message = context.getString(R.string.rewarded_video_1_is_not_yet_ready)
                        postMessage(message, UIComponentType.Toast, MessageType.Info)
                    }
                } else {
                    postMessage("", UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)), MessageType.Info)
                }
            }

            EarnXLoadType.REWARDED_VIDEO_3 -> {
                if (captchaStorage.getTimer(earnXLoadType) <= 0L) {
                    if (AppLovinRewardedVideo.isReady()) {
                        postMessage("", UIComponentType.Captcha(earnXLoadType), MessageType.Info)
                    } else {
                        val message = context.getString(R.string.rewarded_video_2_is_not_yet_ready)
                        postMessage(message, UIComponentType.Toast, MessageType.Info)
                    }
                } else {
                    postMessage("", UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)), MessageType.Info)
                }
            }

            EarnXLoadType.REWARDED_VIDEO_4 -> {
                if (captchaStorage.getTimer(earnXLoadType) <= 0L) {
                    if (VungleRewardedVideo.isReady(context)) {
                        postMessage("", UIComponentType.Captcha(earnXLoadType), MessageType.Info)
                    } else {
                        val message = context.getString(R.string.rewarded_video_3_is_not_yet_ready)
                        postMessage(message, UIComponentType.Toast, MessageType.Info)
                    }
                } else {
                    postMessage("", UIComponentType.TimerDialog(captchaStorage.getTimer(earnXLoadType)), MessageType.Info)
                }
            }

            EarnXLoadType.SURVEY_1 -> {
                if (PollFishOfferwallManager.isAvailable()) {
                    postMessage("", UIComponentType.Captcha(earnXLoadType), MessageType.Info)
                } else {
                    val message = context.getString(R.string.survey_is_not_yet_ready)
                    postMessage(message, UIComponentType.Toast, MessageType.Info)
                }
            }

            EarnXLoadType.SURVEY_2 -> {
                if (TheoremReachManager.isReady()) {
                    postMessage("", UIComponentType.Captcha(earnXLoadType), MessageType.Info)
                } else {
                    val message = context.getString(R.string.survey_is_not_yet_ready)
                    postMessage(message, UIComponentType.Toast, MessageType.Info)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Starts polling over the given rows. Any pending callback from an earlier call is removed
     * first so that only one loop posts at a time, since each run re-posts itself through the
     * handler field, which now points to the new Handler.
     */
    override fun subscribeRewardObserver(app: List<App>) {
        if (handler != null && observerRunnable != null) {
            handler?.removeCallbacks(observerRunnable!!)
        }

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and the LiveData assignments in updateAppStatus need that thread to be the
        // main thread.
        handler = Handler()
        // Re-checks ad and survey availability every 2 seconds and pushes the updated items
        observerRunnable = object : Runnable {
            override fun run() {
                // A rewarded video is marked active only when its provider is ready and its
                // cooldown has run out; the two surveys below check availability alone.
                if (UnityRewardedVideo.isReady(context) && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_1) <= 0L) {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_1, true)
                } else {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_1, false)
                }

                if (InmobiRewardedVideo.isReady() && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_2) <= 0L) {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_2, true)
                } else {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_2, false)
                }


                if (AppLovinRewardedVideo.isReady() && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_3) <= 0L) {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_3, true)
                } else {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_3, false)
                }

                if (VungleRewardedVideo.isReady(context) && captchaStorage.getTimer(EarnXLoadType.REWARDED_VIDEO_4) <= 0L) {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_4, true)
                } else {
                    updateAppStatus(app, EarnXLoadType.REWARDED_VIDEO_4, false)
                }

                if (PollFishOfferwallManager.isAvailable()) {
                    updateAppStatus(app, EarnXLoadType.SURVEY_1, true)
                } else {
                    updateAppStatus(app, EarnXLoadType.SURVEY_1, false)
                }

                if (TheoremReachManager.isReady()) {
                    updateAppStatus(app, EarnXLoadType.SURVEY_2, true)
                } else {
                    updateAppStatus(app, EarnXLoadType.SURVEY_2, false)
                }

                // Re-posting from inside run keeps the loop going until cancelRequestOrDestroy or
                // a new subscribe call removes the callback.
                handler?.postDelayed(this, 2000L)
            }
        }

        // The first check runs after 2000 ms, not at once, so rows keep their initial state for
        // the first two seconds.
        handler?.postDelayed(observerRunnable!!, 2000L)
    }

    /**
     * Apps whose action type is appsflyer also log an id_clicks event. Every click then logs two
     * Firebase events, one named after the app id and one named after the BRONZE category.
     */
    override fun trackAppClick(app: App) {
        if (app.action?.type == "appsflyer") {
            firebaseAnalytics.logAppsflyerEvent(app.id + "_clicks")
        }

        logUserEvent(app.id, app.name ?: "", CategoryEvent.BRONZE)
        logAppEvent(app.id, app.name ?: "", CategoryEvent.BRONZE)
    }

    /**
     * Logs an event named after the category with the earn prefix, carrying the app id and, when
     * it is non-empty, the name.
     */
    private fun logAppEvent(id: String, name: String, event: CategoryEvent) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalyticsEvent.App.ID.abbreviation, id)
        if (name.isNotEmpty()) {
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, name)
        }

        firebaseAnalytics.logEvent(event.categoryName.addEarnXLoadPrefix(), bundle)
    }

    /**
     * Every message path goes through here, so each call replaces the current state with a single
     * message; an empty string is passed when only the UI component matters.
     */
    private fun postMessage(message: String, uiComponentType: UIComponentType, messageType: MessageType) {
        stateLiveData.value =
            DataState.message(StateMessage(Response(message, uiComponentType, messageType)))
    }

    /**
     * Finds the row whose id matches the tag of type and emits only that row as a BronzeUpdate.
     * Every index is checked, so with duplicate ids the last match wins; if no row matches,
     * position stays -1 and nothing is emitted. For rows whose ids are [x, REWARDED_VIDEO_2's tag,
     * y], position becomes 1.
     */
    private fun updateAppStatus(activeApp: List<App>, type: EarnXLoadType, active: Boolean) {
        var position = -1
        if (activeApp.isNotEmpty()) {
            repeat(activeApp.size) {
                val timer = run {
                    for (element in EarnXLoadType.values()) {
                        if (element.tag == activeApp[it].id) return@run element
                    }
                    return@run null
                }

                if (type == timer) {
                    position = it
                }
            }
        }

        if (position != -1) {
            val timer = findTypeByTag(activeApp[position].id)
            // The row is rebuilt rather than copied: the last argument carries the new active
            // flag, and timeRemaining is refreshed from the current cooldown.
            val app = App(
                activeApp[position].id ?: "", AppTypeCategory.BRONZE.tag, null, timer?.abbreviation, null, null, null, null, active
            )
            app.timeRemaining = getTimeRemaining(activeApp[position].id)
            // Each call emits its own state, so one polling tick can produce up to six emissions,
            // one for each matched type.
            stateLiveData.value = DataState.data(
                null, BronzeViewState(
                    bronzeUpdate = BronzeUpdate(
                        position, app
                    )
                )
            )
        }
    }

    /**
     * Scans EarnXLoadType values in order and returns the first type whose tag equals the given
     * tag, or null for an unknown tag.
     */
    private fun findTypeByTag(tag: String): EarnXLoadType? {
        for (type in EarnXLoadType.values()) {
            if (type.tag == tag) {
                return type
            }
        }

        return null
    }

    /**
     * Starts a CaptchaTimer only when the stored cooldown is positive. Starting the same type
     * again stores the new timer under the same type.id key, replacing the map entry.
     */
    private fun startTimer(type: EarnXLoadType) {
        if (captchaTimers == null) {
            captchaTimers = HashMap()
        }

        if (captchaStorage.getTimer(type) > 0) {
            val timer = CaptchaTimer(context, type)
            timer.start()
            captchaTimers!![type.id] = timer
        }
    }
}
