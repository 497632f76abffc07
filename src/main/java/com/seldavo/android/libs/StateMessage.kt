/*
 * Wraps one Response so that DataState can carry it inside an Event.
 */
package com.seldavo.android.libs

data class StateMessage(
        val response: Response
)
