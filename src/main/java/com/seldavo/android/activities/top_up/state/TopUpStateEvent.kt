/*
 * A closed set of top-up events, so a `when` over them can be exhaustive; only UnLinkedAccount
 * carries data, a nullable wallet.
 */
package com.seldavo.android.activities.top_up.state

import com.seldavo.android.api.models.coins.AccountWallet

sealed class TopUpStateEvent {
    object GetPaymentMethods : TopUpStateEvent()
    object GetAccounts : TopUpStateEvent()
    object None : TopUpStateEvent()
    class UnLinkedAccount(val account: AccountWallet?) : TopUpStateEvent()
}
