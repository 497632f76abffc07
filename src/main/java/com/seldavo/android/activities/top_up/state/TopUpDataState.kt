/*
 * Holds the top-up screen's payment methods and account wallets, both mutable and null by default.
 */
package com.seldavo.android.activities.top_up.state

import com.seldavo.android.adapters.payment.PaymentMethod
import com.seldavo.android.api.models.coins.AccountWallet

data class TopUpDataState(var paymentMethods: List<PaymentMethod>? = null, var accounts: List<AccountWallet>? = null)
