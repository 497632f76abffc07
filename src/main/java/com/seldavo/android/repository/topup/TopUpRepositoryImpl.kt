/*
 * Backs the top-up screen by running wallet requests and publishing every outcome through one
 * shared MutableLiveData of DataState. getAccounts first posts a loading state, then fires a
 * GetWalletsRequest whose listener turns an error into a dialog message, an exception into a toast
 * and a success into data. unLinkedAccount first posts an informational loading-dialog message,
 * then sends an UnlinkedAccountRequest whose listener reports the outcome the same way. Because
 * both operations write the same LiveData, observers see whichever emission came last, so an
 * unlink message replaces previously delivered account data.
 */
package com.seldavo.android.repository.topup

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldavo.android.R
import com.seldavo.android.activities.top_up.state.TopUpDataState
import com.seldavo.android.adapters.payment.PaymentMethod
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.coins.AccountWallet
import com.seldavo.android.api.wallet_accounts.GetWalletsRequest
import com.seldavo.android.api.wallet_accounts.UnlinkedAccountRequest
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType
import dagger.hilt.android.scopes.ActivityScoped
import org.json.JSONObject

@ActivityScoped
class TopUpRepositoryImpl(
    val context: Context,
): TopUpRepository {

    /**
     * Single state stream shared by both operations and exposed read-only through dataState();
     * assigning value is only allowed on the main thread.
     */
    private val dataStateLiveData = MutableLiveData<DataState<TopUpDataState>>()

    override fun dataState(): LiveData<DataState<TopUpDataState>> {
        return dataStateLiveData
    }


    override fun getAccounts() {
        // Loading is posted before the request starts so observers can show progress until one of
        // the three callbacks replaces this value.
        dataStateLiveData.value = DataState.loading(true)
        GetWalletsRequest(context,"/wallets",
            object : GetWalletsRequest.Listener {
                // Error results are shown as a blocking dialog; the message is null when error is
                // null.
                override fun onGetWalletError(error: Error?) {
                    val response = Response(
                        message = error?.message,
                        uiComponentType = UIComponentType.Dialog,
                        messageType = MessageType.Error
                    )
                    dataStateLiveData.value = DataState.message(StateMessage(response))
                }

                // Exceptions surface as a lighter toast rather than a dialog.
                override fun onGetWalletFailed(exception: Exception?) {
                    val response = Response(
                        message = exception?.message,
                        uiComponentType = UIComponentType.Toast,
                        messageType = MessageType.Error
                    )
                    dataStateLiveData.value = DataState.message(StateMessage(response))
                }

                override fun onGetWalletSuccess(wallets: List<AccountWallet>?) {
                    // Drops wallets whose name equals the prepaid-rewards currency symbol; a null
                    // list stays null and is passed on as null.
                    val filteredList = wallets?.filter { it.name != Currency.PREPAID_REWARDS.symbol }
                    // Card is the only payment method offered, whatever the wallet list contains.
                    dataStateLiveData.value =
                        DataState.data(
                            message = null,
                            data = TopUpDataState(
                                listOf(PaymentMethod.CARD),
                                filteredList
                            )
                        )
                }

            }).execute()
    }

    override fun unLinkedAccount(account: AccountWallet?) {
        // Declared var because each callback below reassigns it before emitting; this first value
        // is the in-progress notice.
        var response = Response(
            message = "Unlinking ${account?.name} account...",
            uiComponentType = UIComponentType.LoadingDialog,
            messageType = MessageType.Info
        )
        dataStateLiveData.value = DataState.message(StateMessage(response))
        val jsonObj = JSONObject()
        // The request body carries the account's xldUserId under the "address" key.
        jsonObj.put("address", account?.xldUserId)
        UnlinkedAccountRequest(context,
            jsonObj, account?.name,
            object : UnlinkedAccountRequest.Listener {
                override fun onUnlinkedError(error: Error?) {
                    response = Response(
                        message = error?.message,
                        uiComponentType = UIComponentType.Dialog,
                        messageType = MessageType.Error
                    )
                    dataStateLiveData.value = DataState.message(StateMessage(response))
                }

                override fun onUnlinkedFailed(exception: Exception?) {
                    response = Response(
                        message = exception?.message,
                        uiComponentType = UIComponentType.Toast,
                        messageType = MessageType.Error
                    )
                    dataStateLiveData.value = DataState.message(StateMessage(response))
                }

                override fun onUnlinkedSuccess(accountName: String?) {
                    // The success text fills a format string resource with the account name
                    // returned by the request, not the one passed in.
                    response = Response(
                        message = context.getString(R.string.format_unlinked_message_success).format(
                            accountName),
                        uiComponentType = UIComponentType.Toast,
                        messageType = MessageType.Success
                    )
                    dataStateLiveData.value = DataState.message(StateMessage(response))
                }

            }).execute()
    }

}
