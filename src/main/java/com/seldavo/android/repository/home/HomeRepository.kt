/*
 * Contract for the home screen's data layer. It exposes three LiveData streams of DataState for
 * main view state, bronze updates and verification level, alongside request methods, analytics
 * tracking, timer cache access and account actions such as logout, device id saving and wallet
 * unlinking.
 */
package com.seldavo.android.repository.home

import androidx.lifecycle.LiveData
import com.seldavo.android.activities.home.state.MainViewState
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.models.BronzeUpdate
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.persistence.model.App
import com.seldavo.android.persistence.model.Wallet

interface HomeRepository {

    fun dataState(): LiveData<DataState<MainViewState>>

    fun loadHomeApiRequest(loading: Boolean)

    /**
     * earnXLoadType is nullable, so implementations must accept a call that carries no type.
     */
    fun requestRvOrSurvey(earnXLoadType: EarnXLoadType?)

    fun rvUpdate(): LiveData<DataState<BronzeUpdate>>

    fun subscribeBronzeRewards(apps: List<App>)

    fun notificationApiRequest()

    fun userVerificationLevelRequest()

    fun verificationLevel(): LiveData<DataState<UserVerificationLevel>>

    fun cancelApiRequest()

    fun trackAppClicks(app: App, eventCategoryEvent: FirebaseAnalyticsEvent.CategoryEvent)

    fun trackFeatureClick(button: HomeButton, eventCategoryEvent: FirebaseAnalyticsEvent.CategoryEvent)

    fun trackAdEngagement(engagement:String)

    /**
     * Looks up the remaining time by a string key, while addToTimerCache takes an EarnXLoadType
     * instead.
     */
    fun getTimeRemaining(key: String): Long

    fun addToTimerCache(type: EarnXLoadType)

    fun destroyHandler()

    fun saveUserXLoadBalance(wallet: Wallet)

    fun onLogoutUser()

    fun saveDeviceIdApiRequest(deviceId:String)

    /**
     * wallet is nullable, so implementations must accept a call with no wallet.
     */
    fun unLinkWalletRequest(wallet: Wallet?)
}
