/*
 * Turns each check-in state event into a repository request and exposes the repository's LiveData
 * of DataState for observers. The view model keeps no state of its own, and setStateEvent returns
 * nothing: its only effect is the repository call.
 */
package com.seldavo.android.activities.check_in

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.seldavo.android.activities.check_in.state.DailyCheckInStateEvent
import com.seldavo.android.activities.check_in.state.DailyCheckInViewState
import com.seldavo.android.libs.DataState
import com.seldavo.android.repository.checkin.DailyCheckInRepository
import dagger.hilt.android.scopes.ActivityScoped

@ActivityScoped
class DailyCheckInViewModel @ViewModelInject constructor(
    val repository: DailyCheckInRepository
) : ViewModel() {

    /**
     * Read once at construction, so every observer gets this same LiveData instance.
     */
    val dataState: LiveData<DataState<DailyCheckInViewState>> = repository.dataState()

    fun setStateEvent(stateEvent: DailyCheckInStateEvent) {
        when (stateEvent) {
            is DailyCheckInStateEvent.GetDailyCheckInEvent -> {
                repository.checkInRequest()
            }
            is DailyCheckInStateEvent.DailyCheckInApiRequestEvent -> {
                repository.userCheckInRequest()
            }
        }
    }
}
