/*
 * Holds the data shown on the home screen as one mutable snapshot, which the repository publishes
 * wrapped in DataState.
 */
package com.seldavo.android.activities.home.state

import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.api.response.in_house_ads.InHouseAds
import com.seldavo.android.database.entities.Reward
import com.seldavo.android.database.entities.Transaction
import com.seldavo.android.persistence.model.App
import com.seldavo.android.persistence.model.Wallet
import com.seldavo.android.repository.home.HomeButton

/**
 * Every field has a default, so MainViewState() is an empty state and null marks a part that is
 * not set; copy() makes a shallow copy that shares these lists.
 */
data class MainViewState(
    var notificationNumber: Int = 0,
    var homeButtons: List<HomeButton>? = null,
    var partners: List<App>? = null,
    var wallets: List<Wallet>? = null,
    var kycAndLevel: UserVerificationLevel? = null,
    var transactions: List<Transaction>? = null,
    var reward: Reward? = null,
    var bronzeApps: List<App>? = null,
    var silverApps: List<App>? = null,
    var goldApps: List<App>? = null,
    var inHouseContents: List<App>? = null,
    var inHouseAds: InHouseAds? = null
)
