/*
 * Popup OK listener that does nothing, for popups needing no follow-up action.
 */
package com.seldavo.android.activities

import com.seldavo.android.libs.popups.MessagePopup

object NoOpOkClickListener : MessagePopup.OnClickListener {
    override fun onOkClick() {
    }
}
