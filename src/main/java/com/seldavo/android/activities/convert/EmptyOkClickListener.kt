/*
 * Popup OK handler with no action, for messages that need no follow-up.
 */
package com.seldavo.android.activities.convert

import com.seldavo.android.libs.popups.MessagePopup

object EmptyOkClickListener : MessagePopup.OnClickListener {
    override fun onOkClick() {
    }
}
