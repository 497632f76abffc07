/*
 * Immutable value pairing a show flag with message text to display.
 */
package com.seldavo.android.libs.models

data class PopUpMessage (val show: Boolean, val message: String)
