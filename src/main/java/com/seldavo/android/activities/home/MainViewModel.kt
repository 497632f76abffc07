/*
 * Bridges the home screen and HomeRepository: the screen sends MainStateEvent values to
 * setStateEvent, which routes each handled event to one repository call or to the
 * notification-token saver. Results come back through the three LiveData streams the repository
 * hands over when the view model is built. The view model holds no request state of its own, so
 * loading, caching and cancellation live in the repository. Teardown is split: API work is
 * cancelled on ON_DESTROY, and the repository handler is destroyed in onCleared.
 */
package com.seldavo.android.activities.home

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.seldavo.android.activities.home.state.MainStateEvent
import com.seldavo.android.activities.home.state.MainViewState
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.models.BronzeUpdate
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.notifications.SaveNotificationToken
import com.seldavo.android.repository.home.HomeRepository
import dagger.hilt.android.scopes.ActivityScoped

@ActivityScoped
class MainViewModel @ViewModelInject constructor(
    val context: Context, val repository: HomeRepository
) : ViewModel() {
    /**
     * These streams are read only once, at construction, so the screen observes these same
     * instances for every later request.
     */
    val dataState: LiveData<DataState<MainViewState>> = repository.dataState()
    val rvUpdate: LiveData<DataState<BronzeUpdate>> = repository.rvUpdate()
    val verificationLevel: LiveData<DataState<UserVerificationLevel>> = repository.verificationLevel()

    override fun onCleared() {
        repository.destroyHandler()
        super.onCleared()
    }

    /**
     * Cancels in-flight API requests when the observed lifecycle reaches ON_DESTROY, which is
     * separate from onCleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        repository.cancelApiRequest()
    }

    fun setStateEvent(mainStateEvent: MainStateEvent) {
        when (mainStateEvent) {
            is MainStateEvent.LoadHomeRequest -> repository.loadHomeApiRequest(mainStateEvent.isLoading)
            is MainStateEvent.SubscribeRewardObserver -> repository.subscribeBronzeRewards(
                mainStateEvent.apps
            )
            is MainStateEvent.OnLogoutUser -> repository.onLogoutUser()
            is MainStateEvent.OnNotificationApiRequest -> repository.notificationApiRequest()
            is MainStateEvent.SaveNotificationToken -> SaveNotificationToken.save(context)
            is MainStateEvent.OnRvClick -> {
                // Maps the app key to the EarnXLoadType whose tag equals it; an unknown key makes
                // firstOrNull return null, and that null is passed to the repository.
                repository.requestRvOrSurvey(
                    EarnXLoadType.values().firstOrNull { it.tag == mainStateEvent.appKey })
            }
            is MainStateEvent.TrackAppClick -> repository.trackAppClicks(
                mainStateEvent.app, mainStateEvent.eventCategoryEvent
            )
            is MainStateEvent.TrackButtonClick -> repository.trackFeatureClick(
                mainStateEvent.button, mainStateEvent.eventCategoryEvent
            )
            is MainStateEvent.UnLinkedWallet -> repository.unLinkWalletRequest(mainStateEvent.wallet)
            is MainStateEvent.SaveDeviceId -> repository.saveDeviceIdApiRequest(mainStateEvent.deviceId)
            is MainStateEvent.AddToTimerCache -> {
                repository.addToTimerCache(mainStateEvent.earnXLoadType)
            }
            is MainStateEvent.UpdateXLoadBalance -> {
                // Picks the first wallet whose name exactly equals the prepaid-rewards symbol; if
                // no wallet matches, nothing is saved.
                val xload = mainStateEvent.wallets.firstOrNull {
                    it.name.equals(Currency.PREPAID_REWARDS.symbol)
                }
                if (xload != null)
                    repository.saveUserXLoadBalance(xload)
            }
            is MainStateEvent.OnGetUserLevelApiRequest -> repository.userVerificationLevelRequest()
            else -> {}
        }
    }
}
