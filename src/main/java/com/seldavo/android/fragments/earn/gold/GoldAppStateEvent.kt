/*
 * Commands GoldAppViewModel accepts: load gold apps, record an app click, or do nothing.
 */
package com.seldavo.android.fragments.earn.gold

import com.seldavo.android.persistence.model.App

sealed class GoldAppStateEvent {

    object GetGoldApp : GoldAppStateEvent()

    class TrackAppClick(val app: App) : GoldAppStateEvent()

    object None : GoldAppStateEvent()

}
