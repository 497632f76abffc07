/*
 * Shows gold apps in a two-column Epoxy grid fed by GoldAppViewModel's LiveData. initializeView
 * sets up the grid and the refresh button, subscribes to dataState, and only then sends the
 * GetGoldApp event. Each dataState emission switches the screen between spinner, list and error
 * panel. Item clicks are sent back to the view model as TrackAppClick events before onAppClick
 * runs.
 */
package com.seldavo.android.fragments.earn.gold

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.fragments.earn.onAppClick
import com.seldavo.android.persistence.model.App
import com.seldavo.android.ui.view_item_models.earn.earnGoldItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_gold_app.*

@AndroidEntryPoint
class GoldAppFragment : Hilt_GoldAppFragment() {

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private val viewModel: GoldAppViewModel by viewModels()

    // Holds the last delivered list. The withModels block reads it on every requestModelBuild, so
    // it must be replaced before a rebuild is requested.
    private var apps = listOf<App>()

    override fun getLayoutResourceId() = R.layout.fragment_gold_app

    override fun initializeView(view: View?) {
        setupViews()
        setupRefreshButton()
        observeDataState()
        loadGoldApps()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showLoading() {
        pbLoading.visibility = View.VISIBLE
        rvGoldApp.visibility = View.GONE
        errorContainer.visibility = View.GONE
    }

    private fun showContent() {
        pbLoading.visibility = View.GONE
        rvGoldApp.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    private fun showError() {
        pbLoading.visibility = View.GONE
        rvGoldApp.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
    }

    private fun loadGoldApps() {
        viewModel.setStateEvent(GoldAppStateEvent.GetGoldApp)
    }

    private fun observeDataState() {
        viewModel.dataState.observe(viewLifecycleOwner, Observer { dataState ->
            // Show/Hide progressbar
            dataState.loading.let { showLoadingState(it) }
            // Show Apps
            dataState.data?.getContentIfNotHandled()?.let {
                // The list is taken only when getContentIfNotHandled returns non-null; otherwise
                // apps keeps its previous contents and no rebuild happens.
                apps = it
                rvGoldApp.requestModelBuild()
            }
            // Show Error message
            dataState.message.let {
                // This runs after showLoadingState, so when loading is false an unhandled message
                // replaces the list that was just shown with the error panel.
                if (it?.getContentIfNotHandled() != null) showError()
            }
        })
    }

    private fun setupViews() {
        val layoutManager =
            GridLayoutManager(context, 2)
        rvGoldApp.layoutManager = layoutManager
        rvGoldApp.withModels {
            apps.forEach {
                earnGoldItem {
                    // Epoxy model ids must be unique within one build, so two apps sharing an id
                    // would collide in the grid.
                    id(it.id)
                    firebaseAnalytics(firebaseAnalytics)
                    app(it)
                    onItemClickListener { app ->
                        // Open App
                        onAppClicked(app)
                    }
                }
            }
        }

        // Attaching the tracker lets the Epoxy models in rvGoldApp receive visibility callbacks as
        // they scroll in and out of view.
        val visibilityTracker = EpoxyVisibilityTracker()
        visibilityTracker.attach(rvGoldApp)
    }

    private fun setupRefreshButton() {
        btnTapToRefresh.setOnClickListener {
            loadGoldApps()
        }
    }

    private fun onAppClicked(app: App) {
        // The click is recorded through the view model, asynchronously in viewModelScope, before
        // onAppClick handles the app.
        viewModel.setStateEvent(GoldAppStateEvent.TrackAppClick(app))
        onAppClick(app)
    }

    private fun showLoadingState(loading: Boolean) {
        if (loading) showLoading()
        else showContent()
    }
}
