/*
 * Fetches the app list for the "silver" category, publishes each stage of the request through one
 * LiveData, and logs analytics when an app is clicked. silverAppApiRequest first posts a loading
 * state, then a GetAppRequest listener replaces it with the app list or an error message, so
 * observers of dataState see loading followed by whatever the listener reports. trackAppClick may
 * send an extra click event, then calls two helper methods that each build a Firebase bundle from
 * the app's id and name under the SILVER category.
 */
package com.seldavo.android.repository.earn.silver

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
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.persistence.model.App

class SilverRepositoryImpl(
    val context: Context,
   val firebaseAnalytics: FirebaseAnalytics
) : SilverRepository {

    /**
     * Exposed read-only through dataState; every write assigns value, which LiveData only allows
     * on the main thread, so the request method and the listener callbacks must run there.
     */
    private val dataStateLiveData: MutableLiveData<DataState<List<App>>> = MutableLiveData()

    private var appRequest: GetAppRequest? = null

    override fun dataState(): LiveData<DataState<List<App>>> = dataStateLiveData

    override fun silverAppApiRequest() {
        // Posted before the request starts so observers can show progress; a later success or
        // error replaces it.
        dataStateLiveData.value = DataState.loading(isLoading = true)
        val appRequest = GetAppRequest(
            context,
            "silver",
            object : GetAppRequest.Listener {
                override fun onGetAppRequestSuccess(apps: List<App>) {
                    // Replaces the loading state with the fetched list; an empty list is published
                    // as is.
                    dataStateLiveData.value = DataState.data(null, apps)
                }

                // No text from the exception reaches the user; this branch always shows the
                // generic string resource.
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

                override fun onGetAppRequestError(error: Error?) {
                    // Uses the error's own message when there is one; when error or its message is
                    // null, the generic string is used, so error = null yields the oops text.
                    val response: Response = Response(
                        message = error?.message ?: context.getString(R.string.oops_theres_something_wrong),
                        uiComponentType = UIComponentType.None,
                        messageType = MessageType.Error
                    )
                    dataStateLiveData.value = DataState.message(
                        StateMessage(
                            response = response
                        )
                    )
                }
            }
        )
        this.appRequest = appRequest
        // Started only after the listener is wired up and the loading state is posted.
        appRequest.execute()
    }


    override fun trackAppClick(app: App) {
        // The extra click event is sent only when the app has an action whose type equals
        // "appsflyer"; its name is the id plus "_clicks", so id "42" logs "42_clicks".
        app.action?.let { it1 ->
            if (it1.type.equals("appsflyer")) {
                firebaseAnalytics.logAppsflyerEvent(
                    app.id + "_clicks"
                )
            }
        }
        // A null app name becomes "", which makes both helpers leave out the name parameter.
        logTransactionEvent(app.id, app.name ?: "", FirebaseAnalyticsEvent.CategoryEvent.SILVER)
        logEarnXLoadEvent(app.id, app.name ?: "", FirebaseAnalyticsEvent.CategoryEvent.SILVER)
    }


    /**
     * Logs one event named from the category name with the EarnX load prefix, carrying the app id,
     * the account email and, when non-empty, the app name.
     */
    fun logEarnXLoadEvent(id: String?, appName: String, event: FirebaseAnalyticsEvent.CategoryEvent) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalyticsEvent.App.ID.abbreviation, id)
        val account = Account.getInstance(context)
        bundle.putString("user_email", account.email)
        if (appName.isNotEmpty()) {
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, appName)
        }
        firebaseAnalytics.logEvent(event.categoryName.addEarnXLoadPrefix(), bundle)
    }

    /**
     * Builds one bundle with the optional name and the category name, then logs it twice: once
     * under the app id with the EarnX load prefix and once under the fixed name "transaction".
     */
    fun logTransactionEvent(id: String, appName: String, event: FirebaseAnalyticsEvent.CategoryEvent) {
        val bundle = Bundle()

        if (appName.isNotEmpty()) {
            bundle.putString(FirebaseAnalyticsEvent.App.NAME.abbreviation, appName)
        }

        bundle.putString(
            FirebaseAnalyticsEvent.App.CATEGORY.abbreviation, event.categoryName
        )
        firebaseAnalytics.logEvent(id.addEarnXLoadPrefix(), bundle)

        firebaseAnalytics
            .logEvent(
                "transaction",
                bundle
            )
    }
}
