/*
 * Lists the requests this screen can send to its view model: load, track a click, or do nothing.
 */
package com.seldavo.android.fragments.earn.silver

import com.seldavo.android.persistence.model.App

sealed class SilverAppStateEvent {
    object GetSilverApp: SilverAppStateEvent()
    class TrackAppClick(val app: App): SilverAppStateEvent()
    object None: SilverAppStateEvent()
}
