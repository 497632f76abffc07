/*
 * Drives a daily check-in screen: it asks a view model for the user's check-in streak and in-house
 * content, then paints seven progress steps, a reward label and a carousel from the data state the
 * view model emits. A check-in button either posts a check-in event straight away or, in the XLD
 * mode set in Config, first fetches the user's KYC level through a listener callback on this
 * activity. The only mutable state shared across these paths is the carousel's content list and
 * the numberOfCheckIn counter, which picks the loader text. Banner and interstitial ads are set up
 * alongside, and server messages map to dialogs, toasts or a rewarded video.
 */
package com.seldavo.android.activities.check_in

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyRecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.seldavo.android.Config
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.check_in.state.DailyCheckInStateEvent
import com.seldavo.android.activities.home.openBrowser
import com.seldavo.android.api.Error
import com.seldavo.android.api.entities.Wallet
import com.seldavo.android.api.kyc.GetUserKycLevelRequest
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.api.response.checkin.CheckIn
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.toast
import com.seldavo.android.libs.utilities.AppUtils
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.monetization.Ads
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiInterstitial
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo
import com.seldavo.android.persistence.model.App
import com.seldavo.android.ui.view_item_models.inhouse.InHouseContentItemModel_
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_daily_check_in.*

@AndroidEntryPoint
class DailyCheckInActivity : Hilt_DailyCheckInActivity(), GetUserKycLevelRequest.Listener {

    // Assigned only in initFbBannerAd, so nothing may touch it before initializeComponents has
    // run.
    private lateinit var adView: AdView

    private val dailyChainInViewModel by viewModels<DailyCheckInViewModel>()
    // Read lazily by the Epoxy model builder in setupView; starts empty, so the carousel has no
    // items until the first staticContent arrives.
    private var inHouseContents: List<App> = ArrayList()

    // Views and the button listener are set up before the first fetch is posted, so state
    // delivered for that fetch finds every view ready.
    override fun initializeComponents(savedInstanceState: Bundle?) {
        setupToolbar()
        initFbBannerAd()
        setupView()
        setupProgressBars()
        setupCheckInButton()

        // Results of this request reach the screen only through the observer that onResume
        // registers.
        dailyChainInViewModel.setStateEvent(DailyCheckInStateEvent.GetDailyCheckInEvent)

        if (InmobiInterstitial.isReady()) {
            InmobiInterstitial.show()
        }

    }

    // Left empty; all setup happens in initializeComponents.
    override fun start() {
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here rather than at creation means state is rendered only once the activity
        // is in the foreground.
        observeViewState()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_daily_check_in
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up navigation closes the screen, and the item is still passed to the superclass
        // afterwards.
        when (menuItem.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private fun setupToolbar() {
        // The layout's toolbar view is cast to the AppCompat Toolbar so it can act as the action
        // bar; the title is hidden and a separate header text view carries it instead.
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        tv_toolbar_header.text = getString(R.string.daily_check_in)
    }

    private fun initFbBannerAd() {
        // The Audience Network SDK is initialised before the AdView is built and loaded.
        AudienceNetworkAds.initialize(this)
        adView = AdView(
            this,
            getString(R.string.facebook_banner),
            AdSize.BANNER_HEIGHT_50
        )
        fbBannerAdContainer.addView(adView)
        // Create the ad listener
        val adListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {}
            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        val facebookAdConfig = adView.buildLoadAdConfig()
            .withAdListener(adListener)
            .build()
        adView.loadAd(facebookAdConfig)
    }

    private fun setupView() {
        val ftvInstructions = findViewById<FontedTextView>(R.id.ftvInstructions)
        // Only XLD gets its own instruction text; every other check-in type falls back to the
        // prepaid-rewards instruction, rendered as HTML.
        val instruction = when (Config.CHECK_IN_TYPE) {
            DailyCheckInActivity.CheckInType.XLD -> Html.fromHtml(getString(R.string.check_in_instruction_xld))
            else -> Html.fromHtml(getString(R.string.check_in_instruction_pr))
        }
        ftvInstructions.text = instruction


        val epoxyRecyclerView = findViewById<EpoxyRecyclerView>(R.id.rvSocial)
        // This builder runs again on each requestModelBuild, rebuilding the carousel from the
        // current inHouseContents.
        epoxyRecyclerView.withModels {
            val carouselModel = CarouselModel_()
            // A fixed id lets Epoxy treat the carousel as the same item across rebuilds.
            carouselModel.id(VIEW_IN_HOUSE_CAROUSEL)
            // With 1.2 views per screen, the next card peeks in from the edge.
            carouselModel.numViewsToShowOnScreen(1.2f)
            // Each card uses the app's id as its model id, and a click is routed to onAppClick.
            carouselModel.models(inHouseContents.map { app ->
                InHouseContentItemModel_()
                    .id(app.id)
                    .content(app)
                    .onItemClickListener(object : OnItemClickListener<App> {
                        override fun onItemClick(value: App) {
                            onAppClick(value)
                        }
                    })
            })
            add(carouselModel)
        }
    }

    private fun setupProgressBars() {
        // A max of 10 lets a step's bar be filled by setting its progress to 10.
        findViewById<ProgressBar>(R.id.progress1).max = 10
        findViewById<ProgressBar>(R.id.progress2).max = 10
        findViewById<ProgressBar>(R.id.progress3).max = 10
        findViewById<ProgressBar>(R.id.progress4).max = 10
        findViewById<ProgressBar>(R.id.progress5).max = 10
        findViewById<ProgressBar>(R.id.progress6).max = 10
        findViewById<ProgressBar>(R.id.progress7).max = 10
    }

    enum class CheckInType {
        PREPAID_REWARDS,
        XLD
    }

    // While loading, the check-in content is hidden behind the shared loader; when loading ends it
    // is shown again and the loader closed.
    private fun setLoading(loading: Boolean) {
        if (loading) {
            llDailyCheckInContainer.visibility = View.GONE
            showLoader(getString(R.string.please_wait))
        } else {
            llDailyCheckInContainer.visibility = View.VISIBLE
            closeLoader()
        }
    }

    // The argument means "already checked in today": true disables and dims the button to 0.3
    // alpha and shows the claimed label, while false enables it at full opacity with the normal
    // check-in label.
    private fun setCheckInButtonEnabled(enabled: Boolean) {
        btnCheckIn.isEnabled = !enabled
        btnCheckIn.alpha = if (enabled) 0.3f else 1f
        btnCheckIn.text = if (enabled) {
            getString(R.string.check_in_reward_claimed)
        } else {
            getString(R.string.check_in)
        }
    }

    private fun setRewardToGo(reward: String) {
        ftvRewardToGo.text = reward
    }

    // A null list changes nothing; otherwise one step is marked per entry, in order.
    private fun setCheckIns(checkIns: List<CheckIn>?) {
        checkIns?.let {
            // Exactly six entries switch the label to the reward text and set numberOfCheckIn,
            // which the button and KYC paths read to choose the claiming loader text. Since this
            // runs after setCheckInButtonEnabled, it replaces whatever label that call set. The
            // counter is never set back to any other value here.
            if (it.size == 6) {
                btnCheckIn.text = getString(R.string.check_in_reward)
                numberOfCheckIn = 6
            }
            // Each entry's position picks its step: with three entries, positions 0, 1 and 2
            // complete steps 1 to 3. Entries from position 7 onward match no branch and are
            // skipped.
            var completed = 0
            it.forEach {
                println("completed = $completed")
                when (completed++) {
                    0 -> setStep1Completed(true)
                    1 -> setStep2Completed(true)
                    2 -> setStep3Completed(true)
                    3 -> setStep4Completed(true)
                    4 -> setStep5Completed(true)
                    5 -> setStep6Completed(true)
                    6 -> setStep7Completed(true)
                }
            }
        }
    }

    // Passing true fills the bar and swaps the number label for the completed icon; passing false
    // swaps them back but leaves the bar's progress as it was. The seven step methods differ only
    // in the view ids they use.
    private fun setStep1Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress1).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn1).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn1Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    private fun setStep2Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress2).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn2).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn2Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    private fun setStep3Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress3).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn3).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn3Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    private fun setStep4Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress4).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn4).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn4Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    private fun setStep5Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress5).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn5).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn5Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    private fun setStep6Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress6).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn6).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn6Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    private fun setStep7Completed(completed: Boolean) {
        if (completed) {
            findViewById<ProgressBar>(R.id.progress7).progress =
                10
        }
        findViewById<FontedTextView>(R.id.checkIn7).visibility =
            if (completed) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.checkIn7Completed).visibility =
            if (completed) View.VISIBLE else View.GONE
    }

    // Clicks branch on Config.CHECK_IN_TYPE, and any type other than the two handled does nothing.
    private fun setupCheckInButton() {
        btnCheckIn.setOnClickListener {
            when (Config.CHECK_IN_TYPE) {
                DailyCheckInActivity.CheckInType.PREPAID_REWARDS -> {
                    // Six past check-ins mean this press claims the reward, so the loader says so.
                    if (numberOfCheckIn == 6) {
                        showLoader(getString(R.string.claiming_rewards_loading))
                    } else {
                        showLoader(getString(R.string.check_in_loading))
                    }
                    // Its result returns through the dataState observer, which calls
                    // setLoading(false) to close the loader.
                    dailyChainInViewModel.setStateEvent(DailyCheckInStateEvent.DailyCheckInApiRequestEvent)
                }
                DailyCheckInActivity.CheckInType.XLD -> {
                    showLoader(R.string.please_wait)
                    // The activity is the listener, so the flow continues in one of the
                    // onGetKycLevel callbacks below.
                    GetUserKycLevelRequest(this, this).execute()
                }
                else -> {
                }
            }
        }
    }

    // Plays only when the Unity video is already loaded; nothing happens when it finishes.
    private fun showRewardedVideo() {
        if (UnityRewardedVideo.isReady(this)) {
            UnityRewardedVideo.show(
                this,
                false,
                object : Ads.Listener {
                    override fun onAdFinish(network: Ads.Network?) {

                    }
                })
        }
    }

    private fun observeViewState() {
        // Message and data are each wrapped so getContentIfNotHandled yields them just once, which
        // stops a dialog or toast from repeating when the same state is delivered again.
        dailyChainInViewModel.dataState.observe(this, Observer { dataState ->

            setLoading(dataState.loading)
            dataState.message?.getContentIfNotHandled()?.let {
                handleStateMessage(it)
            }

            dataState.data?.getContentIfNotHandled()?.let {
                // New in-house content replaces the whole list, then triggers a carousel rebuild.
                it.staticContent?.let {
                    inHouseContents = it
                    rvSocial.requestModelBuild()
                }
                // The button state is applied before the steps so that setCheckIns can override
                // the label when six check-ins exist.
                it.getCheckInResponse?.let { dailyCheckIn ->
                    setCheckInButtonEnabled(dailyCheckIn.isCheckedInToday)  // if claimed then disabled and text = claimed
                    setCheckIns(dailyCheckIn.checkIns)
                    dailyCheckIn.reward?.let {
                        setRewardToGo(it)
                    }
                }
            }

        })
    }

    // Read by both the PREPAID_REWARDS path and the KYC success path to pick the loader text.
    private var numberOfCheckIn = 0

    // Error and Info messages with no text fall back to the generic "something wrong" string. None
    // messages carry no text and only steer which UI component to show.
    private fun handleStateMessage(stateMessage: StateMessage) {
        when (stateMessage.response.messageType) {
            is MessageType.Error -> {
                stateMessage.response.message?.let {
                    showErrorMessage(it, stateMessage.response.uiComponentType)
                } ?: showErrorMessage(
                    getString(R.string.oops_theres_something_wrong),
                    stateMessage.response.uiComponentType
                )
            }

            is MessageType.Info -> {
                stateMessage.response.message?.let {
                    showInfoMessage(it, stateMessage.response.uiComponentType)
                } ?: showInfoMessage(
                    getString(R.string.oops_theres_something_wrong),
                    stateMessage.response.uiComponentType
                )
            }

            is MessageType.None -> handleUiComponentType(stateMessage.response.uiComponentType)
            else -> {}
        }
    }

    // An error dialog closes the activity when OK is pressed, while an error toast leaves the
    // screen open.
    private fun showErrorMessage(message: String, type: UIComponentType) {
        when (type) {
            is UIComponentType.Dialog -> {
                MessagePopup.show(
                    this,
                    message,
                    object : MessagePopup.OnClickListener {
                        override fun onOkClick() {
                            finish()
                        }
                    }
                )
            }

            is UIComponentType.Toast -> {
                toast(message)
            }
            else -> {}
        }
    }

    // Info dialogs share a listener that does nothing, so the user stays on the screen.
    private fun showInfoMessage(message: String, type: UIComponentType) {
        when (type) {
            is UIComponentType.Dialog -> {
                MessagePopup.show(
                    this,
                    message,
                    NoOpOkClickListener
                )
            }

            is UIComponentType.Toast -> {
                toast(message)
            }
            else -> {}
        }
    }

    // Only the RewardedVideo component type has an effect here.
    private fun handleUiComponentType(type: UIComponentType) {
        when (type) {
            is UIComponentType.RewardedVideo -> showRewardedVideo()
            else -> {}
        }
    }

    private object NoOpOkClickListener : MessagePopup.OnClickListener {
        override fun onOkClick() {
        }
    }

    // The loader from the button press is closed first. Level 3 then goes on to check in exactly
    // as the PREPAID_REWARDS path does, while any other level, with null counted as 0, shows a
    // prompt to verify identity.
    override fun onGetKycLevelSuccess(verificationLevel: UserVerificationLevel) {
        closeLoader()
        when (verificationLevel.level) {
            3 -> {
                if (numberOfCheckIn == 6) {
                    showLoader(getString(R.string.claiming_rewards_loading))
                } else {
                    showLoader(getString(R.string.check_in_loading))
                }
                dailyChainInViewModel.setStateEvent(DailyCheckInStateEvent.DailyCheckInApiRequestEvent)
            }
            else -> {
                showKycVerificationPopup(verificationLevel.level ?: 0)
            }
        }
    }

    override fun onGetKycLevelFailed(exception: Exception?) {
        closeLoader()
        val message = getString(R.string.oops_theres_something_wrong)
        toast(message)
    }

    // A null error, or a null message inside it, becomes the text "null" once passed through
    // toString.
    override fun onGetKycLevelError(error: Error?) {
        closeLoader()
        toast(error?.message.toString())
    }

    // Pressing OK opens the KYC screen, passing in the level the user has now.
    private fun showKycVerificationPopup(level: Int) {
        MessagePopup.show(this, getString(R.string.kyc_verify_identify),
            object : MessagePopup.OnClickListener {
                override fun onOkClick() {
                    Activities.openKnowYourCustomer(this@DailyCheckInActivity, level)
                }
            })
    }

    // Coming-soon apps show a popup. Otherwise the action's type and value choose a target, and
    // apps with no action, or unknown types and feature values, do nothing.
    fun onAppClick(app: App) {
        if (app.isComingSoon) {
            val message = getString(R.string.feature_not_available)
            MessagePopup(this, message).show()
        } else {
            app.action?.let {
                when (it.type) {
                    "app" -> AppUtils.openApp(this, it.value)
                    "website" -> this.openBrowser(it.value)
                    "feature" -> when(it.value) {
                        "refer_friends" -> {
                            Activities.openReferFriends(this)
                        }
                        "buy_top_up" -> {
                            // The top-up screen gets a new Wallet filled only with the stored
                            // user's xld value.
                            val wallet = Wallet()
                            val user = UserManager.getUser()
                            wallet.xld = user.xld
                            Activities.openBuyPrepaidLoad(this, wallet)
                        }
                        "xload_deals" -> {
                            Activities.openXLoadDeals(this)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stable Epoxy model id for the in-house carousel.
         */
        const val VIEW_IN_HOUSE_CAROUSEL = "in_house_carousel"
    }


}
