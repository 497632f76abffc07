/*
 * Two singleton events naming the check-in requests the view model can trigger.
 */
package com.seldavo.android.activities.check_in.state

sealed class DailyCheckInStateEvent {

    object DailyCheckInApiRequestEvent : DailyCheckInStateEvent()

    object GetDailyCheckInEvent : DailyCheckInStateEvent()

}
