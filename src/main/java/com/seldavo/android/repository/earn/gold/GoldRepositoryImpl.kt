/*
 * Loads the gold category's apps and logs analytics for clicks on them. goldAppApiRequest starts a
 * GetAppRequest and pushes loading, data or error states into the LiveData that dataState exposes.
 * It keeps the request so cancelGoldApiRequest can stop it. trackAppClick sends Firebase events
 * carrying the app id, name, category and the account email.
 */
package com.seldavo.android.repository.earn.gold

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.api.Account
import com.seldavo.android.api.Error
import com.seldavo.android.api.earn.GetAppRequest
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType
import com.seldavo.android.libs.addEarnXLoadPrefix
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.persistence.model.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GoldRepositoryImpl(
    val context: Context,
    val firebaseAnalytics: FirebaseAnalytics
) : GoldRepository {
    /**
     * Single state holder shared by the request callbacks and dataState observers; it holds no
     * value until the first request.
     */
    private val stateData = MutableLiveData<DataState<List<App>>>()
    /**
     * Holds only the latest request; starting another replaces it, so cancel reaches only the most
     * recent one.
     */
    private var appRequest: GetAppRequest? = null

    /**
     * The event name is the category name with the earn prefix; the name key is left out when the
     * app name is empty.
     */
    private fun logAppEvent(appId: String, name: String, event: FirebaseAnalyticsEvent.CategoryEvent) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalyticsEvent.App.ID.abbreviation, appId)
        val account = Account.getInstance(context)
        bundle.putString("user_email", account.email)
        if (name.isNotEmpty())
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, name)
        firebaseAnalytics.logEvent(event.categoryName.addEarnXLoadPrefix(), bundle)
    }

    /**
     * Sends one bundle twice, under the prefixed app id and under "transaction", so both events
     * carry the same name and category.
     */
    private fun logTransactionEvent(appId: String, name: String, event: FirebaseAnalyticsEvent.CategoryEvent) {
        val bundle = Bundle()
        if (name.isNotEmpty())
            bundle.putString(
                FirebaseAnalyticsEvent.App.NAME.abbreviation,
                name
            )
        bundle.putString(
            FirebaseAnalyticsEvent.App.CATEGORY.abbreviation,
            event.categoryName
        )
        firebaseAnalytics.logEvent(appId.addEarnXLoadPrefix(), bundle)
        firebaseAnalytics.logEvent("transaction", bundle)
    }

    /**
     * Emits the loading state twice and no data; loaded apps reach callers only through dataState.
     */
    override suspend fun getGoldApp(): Flow<DataState<List<App>>> = flow {
        val state = DataState.loading<List<App>>(true)
        emit(state)
        emit(state)
    }

    override fun cancelGoldApiRequest() {
        appRequest?.cancel(true)
    }

    override fun dataState(): LiveData<DataState<List<App>>> {
        return stateData
    }

    override fun goldAppApiRequest() {
        // LiveData.setValue must run on the main thread, so this method and the listener callbacks
        // must be called there; loading is set before the request starts.
        stateData.value = DataState.loading(true)
        appRequest = GetAppRequest(context, "gold", object : GetAppRequest.Listener {
            override fun onGetAppRequestSuccess(apps: List<App>) {
                stateData.value = DataState.data(null, apps)
            }

            // Error and failure both map to the same generic error message, dropping the error and
            // exception details.
            override fun onGetAppRequestError(error: Error?) {
                stateData.value = DataState.message(
                    StateMessage(
                        Response(
                            context.getString(R.string.oops_theres_something_wrong), UIComponentType.None,
                            MessageType.Error
                        )
                    )
                )
            }

            override fun onGetAppRequestFailed(exception: Exception?) {
                stateData.value = DataState.message(
                    StateMessage(
                        Response(
                            context.getString(R.string.oops_theres_something_wrong), UIComponentType.None,
                            MessageType.Error
                        )
                    )
                )
            }
        })
        appRequest?.execute()
    }

    override fun trackAppClick(app: App) {
        // Apps whose action type is appsflyer get an extra event named after the id, e.g. id 42
        // gives 42_clicks.
        if (app.action?.type == "appsflyer")
            firebaseAnalytics.logAppsflyerEvent("${app.id}_clicks")
        logTransactionEvent(app.id, app.name.orEmpty(), FirebaseAnalyticsEvent.CategoryEvent.GOLD)
        logAppEvent(app.id, app.name.orEmpty(), FirebaseAnalyticsEvent.CategoryEvent.GOLD)
    }
}
