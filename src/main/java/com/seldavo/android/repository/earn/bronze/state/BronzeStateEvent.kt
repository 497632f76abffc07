/*
 * Defines the closed set of events the bronze earning screen can send; each subclass carries only
 * the data its action needs.
 */
package com.seldavo.android.repository.earn.bronze.state

import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.persistence.model.App

sealed class BronzeStateEvent {
    class SubscribeRewardObserver(val apps: List<App>) : BronzeStateEvent()
    object GetBronzeApp : BronzeStateEvent()
    class OnBronzeClick(val appKey: String) : BronzeStateEvent()
    class AddTimer(val earnXLoadType: EarnXLoadType) : BronzeStateEvent()
    class TrackAppClick(val app: App) : BronzeStateEvent()
    /**
     * Carries no data, unlike the other events.
     */
    object None : BronzeStateEvent()
}
