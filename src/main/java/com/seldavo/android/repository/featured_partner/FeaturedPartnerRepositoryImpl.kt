/*
 * Fetches apps for the "featured" category into a LiveData of loading, list or error states and
 * logs analytics for clicks on those apps. featuredPartnerApiRequest posts a loading state, then
 * starts a GetAppRequest whose listener replaces it with the list or an error message.
 * trackAppClick may send a click event for "appsflyer" actions, then logs two bundles built from
 * the app id and name under the FEATURED_PARTNER category.
 */
package com.seldavo.android.repository.featured_partner

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.api.Error
import com.seldavo.android.api.earn.GetAppRequest
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.addFeaturedPartnerPrefix
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.persistence.model.App

class FeaturedPartnerRepositoryImpl(
    val context: Context, val firebaseAnalytics: FirebaseAnalytics
) : FeaturedPartnerRepository {

    /**
     * Exposed read-only through dataState; writes assign value, so the request and its callbacks
     * need the main thread.
     */
    private val dataStateLiveData = MutableLiveData<DataState<List<App>>>()

    private var appRequest: GetAppRequest? = null

    override fun dataState(): LiveData<DataState<List<App>>> = dataStateLiveData

    override fun featuredPartnerApiRequest() {
        // Published first so observers can show progress until a callback overwrites it.
        dataStateLiveData.value = DataState.loading(isLoading = true)
        val appRequest =
            GetAppRequest(context, "featured", object : GetAppRequest.Listener {
                override fun onGetAppRequestSuccess(apps: List<App>) {
                    // The list, empty or not, replaces the loading state.
                    dataStateLiveData.value = DataState.data(null, apps)
                }

                override fun onGetAppRequestFailed(exception: Exception?) {
                    dataStateLiveData.value = DataState.message(
                        StateMessage(
                            Response(
                                message = context.getString(R.string.oops_theres_something_wrong),
                                uiComponentType = UIComponentType.None,
                                messageType = MessageType.Error
                            )
                        )
                    )
                }

                // Shows the same generic string as onGetAppRequestFailed, whatever the error
                // holds.
                override fun onGetAppRequestError(error: Error?) {
                    dataStateLiveData.value = DataState.message(
                        StateMessage(
                            Response(
                                message = context.getString(R.string.oops_theres_something_wrong),
                                uiComponentType = UIComponentType.None,
                                messageType = MessageType.Error
                            )
                        )
                    )
                }
            })
        this.appRequest = appRequest
        // Started only after the listener and the loading state are in place.
        appRequest.execute()
    }

    override fun trackAppClick(app: App) {
        // Apps whose action type equals "appsflyer" also log id + "_clicks", so id "7" logs
        // "7_clicks"; a null action skips this step.
        app.action?.let { it1 ->
            if (it1.type.equals("appsflyer")) {
                firebaseAnalytics.logAppsflyerEvent(
                    app.id + "_clicks"
                )
            }
        }
        // A null name is passed as "", which makes both helpers leave out the name parameter.
        logFeaturedPartnerTransaction(
            app.id, app.name ?: "",
            FirebaseAnalyticsEvent.CategoryEvent.FEATURED_PARTNER
        )
        logFeaturedPartnerEvent(
            app.id, app.name ?: "",
            FirebaseAnalyticsEvent.CategoryEvent.FEATURED_PARTNER
        )
    }

    /**
     * Logs the app id and, if non-empty, the name under the category name with the
     * featured-partner prefix.
     */
    fun logFeaturedPartnerEvent(id: String?, appName: String, event: FirebaseAnalyticsEvent.CategoryEvent) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalyticsEvent.App.ID.abbreviation, id)
        if (appName.isNotEmpty()) {
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, appName)
        }
        firebaseAnalytics.logEvent(event.categoryName.addFeaturedPartnerPrefix(), bundle)
    }

    /**
     * Logs the optional name and the category name under an event named from the app id with the
     * featured-partner prefix; unlike the silver flow, no separate "transaction" event is sent.
     */
    fun logFeaturedPartnerTransaction(id: String, appName: String, event: FirebaseAnalyticsEvent.CategoryEvent) {
        val bundle = Bundle()

        if (appName.isNotEmpty()) {
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, appName)
        }

        bundle.putString(
            FirebaseAnalyticsEvent.App.CATEGORY.abbreviation,
            event.categoryName
        )
        firebaseAnalytics.logEvent(id.addFeaturedPartnerPrefix(), bundle)
    }
}
