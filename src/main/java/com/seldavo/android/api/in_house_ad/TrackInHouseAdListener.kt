/*
 * Callbacks for in-house ad tracking: a server error, a success with no data, or a failure
 * exception.
 */
package com.seldavo.android.api.in_house_ad

import com.seldavo.android.api.Error

interface TrackInHouseAdListener {
    fun onTrackInHouseError(error: Error?)
    fun onTrackInHouseSuccess()
    fun onTrackInHouseFailed(exception: java.lang.Exception?)
}
