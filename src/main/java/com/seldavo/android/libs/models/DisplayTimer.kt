/*
 * Immutable value holding a show flag and a remaining Long count.
 */
package com.seldavo.android.libs.models

data class DisplayTimer(val show: Boolean, val remaining: Long)
