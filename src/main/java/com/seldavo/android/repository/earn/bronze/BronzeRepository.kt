/*
 * Contract between the bronze earn screen and its data source: callers observe one LiveData of
 * view states, trigger the list request and availability polling, report taps and clicks, manage
 * per-type cooldowns, and call cancelRequestOrDestroy to stop pending work.
 */
package com.seldavo.android.repository.earn.bronze

import androidx.lifecycle.LiveData
import com.seldavo.android.libs.DataState
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.persistence.model.App
import com.seldavo.android.repository.earn.bronze.state.BronzeViewState

interface BronzeRepository {
    fun dataState(): LiveData<DataState<BronzeViewState>>

    fun bronzeApiRequest()

    fun requestRvOrSurvey(earnXLoadType: EarnXLoadType?)

    fun trackAppClick(app: App)

    fun cancelRequestOrDestroy()

    fun subscribeRewardObserver(app: List<App>)

    fun getTimeRemaining(key: String): Long

    fun addToTimerCache(type: EarnXLoadType)
}
