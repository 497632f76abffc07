/*
 * Shows a three-column grid of apps from SilverAppViewModel, with the progress bar, the grid and
 * the error panel each shown one at a time. At start it sets up the grid and the retry button,
 * observes the view model's data state, and then asks for the apps. Each data update replaces the
 * apps field and rebuilds the Epoxy models. A tap on an item sends a click-tracking event before
 * it calls onAppClick.
 */
package com.seldavo.android.fragments.earn.silver

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.fragments.earn.onAppClick
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.persistence.model.App
import com.seldavo.android.ui.view_item_models.earn.EarnSilverItemModel_
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SilverAppFragment : Hilt_SilverAppFragment() {

    private val viewModel by viewModels<SilverAppViewModel>()
    private var apps: List<App> = emptyList()

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_silver_app
    }

    /**
     * The grid and its model builder are set up before observeData, so a data update can trigger a
     * model build. The request is sent last, after the observer is in place.
     */
    override fun initializeView(view: View?) {
        setupRecyclerView()
        setupRetryButton()
        observeData()
        loadSilverApp()
    }

    private fun loadSilverApp() {
        viewModel.setStateEvent(SilverAppStateEvent.GetSilverApp)
    }

    /**
     * Retry sends the same GetSilverApp event as the first load.
     */
    private fun setupRetryButton() {
        requireView().findViewById<FontedButton>(R.id.btnTapToRefresh).setOnClickListener {
            loadSilverApp()
        }
    }

    private fun setupRecyclerView() {
        // Three columns, so seven apps fill two full rows and one row with a single item.
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSilverApp).layoutManager =
            GridLayoutManager(context, 3)
        // The builder reads the apps field each time it runs. While apps is still empty, a build
        // adds no models. Each model takes its Epoxy id from app.id.
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSilverApp).withModels {
            apps.forEach { app ->
                EarnSilverItemModel_()
                    .id(app.id)
                    .app(app)
                    .firebaseAnalytics(firebaseAnalytics)
                    .onItemClickListener(object : OnItemClickListener<App> {
                        override fun onItemClick(clickedApp: App) {
                            onAppClicked(clickedApp)
                        }
                    })
                    .addTo(this)
            }
        }
        // The tracker makes the grid report visibility changes to its models.
        EpoxyVisibilityTracker().attach(requireView().findViewById(R.id.rvSilverApp))
    }

    private fun observeData() {
        viewModel.dataState.observe(viewLifecycleOwner, { dataState ->
            updateLoadingState(dataState.loading)
            dataState.data?.let { event ->
                event.getContentIfNotHandled()
                    ?.let { fetchedApps ->
                        apps = fetchedApps
                        // The new list is stored before the rebuild is requested, because the
                        // builder reads the apps field.
                        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSilverApp)
                            .requestModelBuild()
                    }
            }
            dataState.message?.let { event ->
                when (val message = event.getContentIfNotHandled()) {
                    // If getContentIfNotHandled gives null, the current view is left as it is.
                    null -> {}
                    else -> {
                        showError()
                    }
                }
            }
        })
    }

    /**
     * The click is reported to the view model before onAppClick runs.
     */
    private fun onAppClicked(app: App) {
        viewModel.setStateEvent(SilverAppStateEvent.TrackAppClick(app))
        onAppClick(app)
    }

    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            showContent()
        }
    }

    private fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSilverApp).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
    }

    private fun showContent() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSilverApp).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
    }

    private fun showError() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvSilverApp).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
    }
}
