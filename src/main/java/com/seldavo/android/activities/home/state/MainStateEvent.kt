/*
 * Lists the requests the home screen can send to MainViewModel.setStateEvent, one subclass per
 * action, with any data the action needs carried as constructor fields. Actions that need no data
 * are singleton objects, and None stands for no action.
 */
package com.seldavo.android.activities.home.state

import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.models.GeoLocation
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.persistence.model.App
import com.seldavo.android.persistence.model.Wallet
import com.seldavo.android.repository.home.HomeButton

sealed class MainStateEvent {
    class LoadHomeRequest(val isLoading: Boolean) : MainStateEvent()
    class UpdateRewardVideo(val apps: List<App>) : MainStateEvent()
    class SubscribeRewardObserver(val apps: List<App>) : MainStateEvent()
    /**
     * The view model compares this key with EarnXLoadType tags, so it should equal one of those
     * tags.
     */
    class OnRvClick(val appKey: String) : MainStateEvent()
    object OnLogoutUser : MainStateEvent()
    object OnNotificationApiRequest : MainStateEvent()
    object SaveNotificationToken : MainStateEvent()
    class TrackAppClick(val app: App, val eventCategoryEvent: FirebaseAnalyticsEvent.CategoryEvent) : MainStateEvent()
    class TrackButtonClick(val button: HomeButton, val eventCategoryEvent: FirebaseAnalyticsEvent.CategoryEvent) :
        MainStateEvent()

    class UnLinkedWallet(val wallet: Wallet?) : MainStateEvent()
    class SaveDeviceId(val deviceId: String) : MainStateEvent()
    class AddToTimerCache(val earnXLoadType: EarnXLoadType) : MainStateEvent()
    /**
     * Carries the full wallet list, and the view model keeps only the prepaid-rewards entry.
     */
    class UpdateXLoadBalance(val wallets: List<Wallet>) : MainStateEvent()
    class SaveUserAsAudience(val geoLocation: GeoLocation) : MainStateEvent()
    object OnGetUserLevelApiRequest : MainStateEvent()
    object None : MainStateEvent()
}
