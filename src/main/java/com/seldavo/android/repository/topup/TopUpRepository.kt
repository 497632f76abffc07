/*
 * Declares the top-up data contract: one observable state stream plus two commands, fetching
 * wallet accounts and unlinking one account.
 */
package com.seldavo.android.repository.topup

import androidx.lifecycle.LiveData
import com.seldavo.android.activities.top_up.state.TopUpDataState
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.libs.DataState

interface TopUpRepository {
    fun dataState(): LiveData<DataState<TopUpDataState>>
    fun getAccounts()
    fun unLinkedAccount(account: AccountWallet?)
}
