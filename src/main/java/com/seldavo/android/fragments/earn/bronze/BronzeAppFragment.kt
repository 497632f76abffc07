/*
 * Shows a three-column grid of apps supplied by the view model, and turns the view model's
 * one-shot messages into toasts, captcha popups, reward or survey launches and timer popups. Setup
 * builds the grid, retry button and observer, then asks for the apps. Each app-list emission
 * replaces the local list and rebuilds the Epoxy models, while single-item updates patch one
 * position only when its availability changed. A click sends a tracking event first and then the
 * reward-or-survey request.
 */
package com.seldavo.android.fragments.earn.bronze

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.earn.EarnXLoadActivity
import com.seldavo.android.api.Account
import com.seldavo.android.fragments.earn.showRvOrSurvey
import com.seldavo.android.fragments.earn.showTimerPopup
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.addEarnXLoadPrefix
import com.seldavo.android.libs.models.BronzeUpdate
import com.seldavo.android.libs.popups.VerifyCaptchaPopUp
import com.seldavo.android.libs.toast
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.persistence.model.App
import com.seldavo.android.repository.earn.bronze.state.BronzeStateEvent
import com.seldavo.android.ui.view_item_models.earn.EarnBronzeItemModel_
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_bronze_app.*
import javax.inject.Inject

@AndroidEntryPoint
class BronzeAppFragment : Hilt_BronzeAppFragment() {
    private val viewModel: BronzeAppViewModel by viewModels()
    /**
     * Copy of the list that the Epoxy builder reads; the grid only reflects changes after
     * requestModelBuild is called.
     */
    private var apps = ArrayList<App>()

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_bronze_app
    }

    /**
     * The grid, retry button and observer are set up before the first GetBronzeApp request is
     * sent.
     */
    override fun initializeView(view: View?) {
        setupRecyclerView()
        setupRetryButton()
        observeDataState()
        loadApps()
    }

    private fun loadApps() {
        viewModel.setStateEvent(BronzeStateEvent.GetBronzeApp)
    }

    private fun setupRetryButton() {
        btnTapToRefresh.setOnClickListener { loadApps() }
    }

    private fun setupRecyclerView() {
        rvBronzeApp.layoutManager = GridLayoutManager(context, 3)
        // Each model's id is the app id, which Epoxy uses to diff models, so ids must be unique
        // within the list.
        rvBronzeApp.withModels {
            apps.forEach { app ->
                add(EarnBronzeItemModel_().apply {
                    id(app.id)
                    app(app)
                    firebaseAnalytics(this@BronzeAppFragment.firebaseAnalytics)
                    onItemClickListener(OnItemClickListener<App> { app -> onAppClick(app) })
                })
            }
        }

        // Attaching the tracker lets the item models receive visibility events as the grid
        // scrolls.
        EpoxyVisibilityTracker().attach(rvBronzeApp)
    }

    /**
     * Tracking goes out before the click event; OnBronzeClick carries only app.id, which the view
     * model matches against EarnXLoadType tags.
     */
    private fun onAppClick(app: App) {
        viewModel.setStateEvent(BronzeStateEvent.TrackAppClick(app))
        viewModel.setStateEvent(BronzeStateEvent.OnBronzeClick(app.id))
    }

    private fun observeDataState() {
        viewModel.dataState.observe(viewLifecycleOwner) { dataState ->
            updateLoadingState(dataState.loading)

            // getContentIfNotHandled yields the content only once, so a message already handled is
            // not acted on again when the observer fires later.
            dataState.message?.getContentIfNotHandled()?.let { event ->
                handleResponse(event.response)
            }

            dataState.data?.getContentIfNotHandled()?.let { viewState ->
                viewState.apps?.let { apps ->
                    if (this.apps.size <= 0) viewModel.setStateEvent(BronzeStateEvent.SubscribeRewardObserver(apps))
                    this.apps = ArrayList(apps)
                    rvBronzeApp.requestModelBuild()
                }

                viewState.bronzeUpdate?.let {
                    handleBronzeUpdate(it)
                }
            }
        }
    }

    private fun handleBronzeUpdate(bronzeUpdate: BronzeUpdate) {
        // Out-of-range positions are ignored, and so are updates with unchanged availability; with
        // 3 apps, position 4 is skipped, and position 1 rebuilds only if its available flag
        // differs.
        if (bronzeUpdate.position < apps.size && apps[bronzeUpdate.position].available != bronzeUpdate.app.available) {
            apps[bronzeUpdate.position] = bronzeUpdate.app
            rvBronzeApp.requestModelBuild()
        }
    }

    fun logSurveyOpenEvent(eventName: String) {
        val params = Bundle()
        params.putString("select_item", eventName)
        // The event name gets the EarnXLoadType prefix and is also repeated under select_item.
        firebaseAnalytics.logEvent(eventName.addEarnXLoadPrefix(), params)
    }

    /**
     * The same bundle, including the account email, is logged twice: under the prefixed event name
     * and under "transaction".
     */
    fun logRewardVideoCompletedEvent(eventName: String) {
        val params = Bundle().apply {
            putString("select_item", eventName)
            putString("user_email", Account.getInstance(context).email)
        }
        firebaseAnalytics.logEvent(eventName.addEarnXLoadPrefix(), params)
        firebaseAnalytics.logEvent("transaction", params)
    }

    fun showSurvey(earnXLoadType: EarnXLoadType) {
        (activity as EarnXLoadActivity).showSurvey(earnXLoadType)
    }

    /**
     * SURVEY_1 and SURVEY_2 skip the captcha. For other types, a successful check launches the
     * reward, onSecureReward asks the view model to add a timer, and a failed check does nothing.
     */
    private fun showCaptchaOrSurvey(earnXLoadTypeText: EarnXLoadType) {
        if (earnXLoadTypeText == EarnXLoadType.SURVEY_1 || earnXLoadTypeText == EarnXLoadType.SURVEY_2) {
            showRvOrSurvey(earnXLoadTypeText)
            return
        }
        val popUp =
            VerifyCaptchaPopUp(context, earnXLoadTypeText, object : VerifyCaptchaPopUp.Listener {
                override fun onVerifySuccess(earnXLoadType: EarnXLoadType) {
                    showRvOrSurvey(earnXLoadType)
                }

                override fun onSecureReward(earnXLoadType: EarnXLoadType) {
                    viewModel.setStateEvent(BronzeStateEvent.AddTimer(earnXLoadType))
                }

                override fun onVerifyFail(earnXLoadType: EarnXLoadType) {}

            })
        popUp.show()
    }

    private fun handleResponse(response: Response) {
        // Error and Info are handled identically through the UI component; Success and None
        // produce no UI.
        when (response.messageType) {
            is MessageType.Error -> {
                handleUiComponent(response.uiComponentType, response.message)
            }
            is MessageType.Info -> {
                handleUiComponent(response.uiComponentType, response.message)
            }
            is MessageType.Success -> {

            }
            is MessageType.None -> {

            }
            else -> {}
        }
    }

    private fun handleUiComponent(uiComponentType: UIComponentType, message: String?) {
        // Captcha carries the reward type to show, and TimerDialog carries the remaining time in
        // milliseconds.
        when (uiComponentType) {
            is UIComponentType.Toast -> {
                message?.let { toast(it) }
            }

            is UIComponentType.Captcha -> {
                showCaptchaOrSurvey(uiComponentType.earnXLoadType)
            }

            is UIComponentType.TimerDialog -> {
                showTimerPopup(uiComponentType.timeInMillis)
            }

            is UIComponentType.None -> {
            }
            else -> {}
        }

    }

    private fun updateLoadingState(loading: Boolean) {
        // Both states hide the error container; loading shows only the progress bar, otherwise
        // only the grid.
        if (loading) showLoading() else showContent()
    }

    private fun showLoading() {
        pbLoading.visibility = View.VISIBLE
        rvBronzeApp.visibility = View.GONE
        errorContainer.visibility = View.GONE
    }

    private fun showContent() {
        pbLoading.visibility = View.GONE
        rvBronzeApp.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
