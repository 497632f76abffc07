/*
 * Optional check-in data for the screen; either field stays null until set.
 */
package com.seldavo.android.activities.check_in.state

import com.seldavo.android.api.response.checkin.CheckInResponse
import com.seldavo.android.persistence.model.App

data class DailyCheckInViewState(
    val staticContent: List<App>? = null,
    val getCheckInResponse: CheckInResponse? = null
)
