/*
 * Shows the featured partner apps and switches between a spinner, the list and an error panel,
 * driven by the view model's data state. initializeView sets up the list builder, the retry button
 * and the observer before the first fetch is requested. The partners field holds the latest
 * delivered list, and every model rebuild reads it. A click on an app is reported through the view
 * model and then opened with onAppClick.
 */
package com.seldavo.android.fragments.featured_partner

import android.view.View
import androidx.fragment.app.viewModels
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.fragments.earn.onAppClick
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.persistence.model.App
import com.seldavo.android.ui.view_item_models.home.FeaturedPartnerItemModel_
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_featured_partner.*

@AndroidEntryPoint
class FeaturedPartnerFragment : Hilt_FeaturedPartnerFragment() {

    private val viewModel: FeaturedPartnerViewModel by viewModels()

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    // Starts empty and is replaced only when the observer gets data content, so rebuilds before
    // that show no items.
    var partners: List<App> = listOf()


    override fun getLayoutResourceId() = R.layout.fragment_featured_partner

    override fun initializeView(view: View?) {
        setupRecyclerView()
        setupRetryButton()
        observeDataState()
        fetchFeaturedPartners()
    }

    private fun setupRecyclerView() {
        // withModels runs again on each requestModelBuild; using the partner id as the model id
        // lets Epoxy match items across rebuilds.
        rv_partners.withModels {
            partners.forEach { partner ->
                add(
                    FeaturedPartnerItemModel_()
                        .id(partner.id)
                        .featuredPartner(partner)
                        .firebaseAnalytics(firebaseAnalytics)
                        .context(context)
                        .onItemClickListener(object :
                            OnItemClickListener<App> {
                            override fun onItemClick(model: App) {
                                onAppClicked(model)
                            }
                        })
                )
            }
        }
        // Sends item visibility changes to the models in this list.
        EpoxyVisibilityTracker().attach(rv_partners)
    }

    private fun fetchFeaturedPartners() {
        viewModel.setStateEvent(FeaturedPartnerStateEvent.GetFeaturedPartner)
    }

    private fun setupRetryButton() {
        // Retrying sends the same fetch event as the first load.
        btnTapToRefresh.setOnClickListener {
            fetchFeaturedPartners()
        }
    }

    private fun observeDataState() {
        // Each emission sets the loading state first, then applies any data and message, so the
        // later steps decide what is finally shown.
        viewModel.dataState.observe(viewLifecycleOwner, { dataState ->

            updateLoadingState(loading = dataState.loading)

            dataState.data?.let { data ->
                data.getContentIfNotHandled()?.let {
                    this.partners = it
                    rv_partners.requestModelBuild()
                }
            }

            // Because updateLoadingState ran first, a message with loading false calls showContent
            // and then showError, which hides the list.
            dataState.message?.let { event ->
                event.getContentIfNotHandled()?.let {
                    showError()
                }
            }
        })
    }

    private fun onAppClicked(app: App) {
        // The click is handed to the view model for tracking before the app is opened.
        viewModel.setStateEvent(FeaturedPartnerStateEvent.TrackAppClick(app))
        onAppClick(app)
    }

    // A false value shows the list even if no data has arrived yet.
    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            showContent()
        }
    }

    private fun showLoading() {
        progress_circular.visibility = View.VISIBLE
        rv_partners.visibility = View.GONE
        error_layout.visibility = View.GONE
    }

    private fun showContent() {
        progress_circular.visibility = View.GONE
        rv_partners.visibility = View.VISIBLE
        error_layout.visibility = View.GONE
    }

    private fun showError() {
        progress_circular.visibility = View.GONE
        rv_partners.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
