/*
 * Contract for fetching check-in status and for checking the user in, with both results observed
 * through one DataState stream.
 */
package com.seldavo.android.repository.checkin

import androidx.lifecycle.LiveData
import com.seldavo.android.activities.check_in.state.DailyCheckInViewState
import com.seldavo.android.libs.DataState

interface DailyCheckInRepository {

    fun checkInRequest()
    fun userCheckInRequest()
    fun dataState(): LiveData<DataState<DailyCheckInViewState>>
}
