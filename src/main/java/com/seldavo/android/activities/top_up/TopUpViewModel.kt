/*
 * Passes screen events from the top-up activity on to the repository and exposes the repository's
 * data-state stream to observers unchanged.
 */
package com.seldavo.android.activities.top_up

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.seldavo.android.activities.top_up.state.TopUpDataState
import com.seldavo.android.activities.top_up.state.TopUpStateEvent
import com.seldavo.android.libs.DataState
import com.seldavo.android.repository.topup.TopUpRepository
import dagger.hilt.android.scopes.ActivityScoped

@ActivityScoped
class TopUpViewModel @ViewModelInject constructor(
    val repository: TopUpRepository
) : ViewModel() {

    /**
     * Taken once at construction; setStateEvent discards every repository call's return value, so
     * the activity sees outcomes only by observing this stream.
     */
    val dataState: LiveData<DataState<TopUpDataState>> = repository.dataState()

    /**
     * Only UnLinkedAccount and GetAccounts reach the repository. None and GetPaymentMethods make
     * no call.
     */
    fun setStateEvent(event: TopUpStateEvent){
        when(event){
            is TopUpStateEvent.UnLinkedAccount -> {
                repository.unLinkedAccount(event.account)
            }
            is TopUpStateEvent.GetAccounts -> {
                repository.getAccounts()
            }
            is TopUpStateEvent.None -> {
                // do nothing
            }
            is TopUpStateEvent.GetPaymentMethods -> {}
        }
    }
}
