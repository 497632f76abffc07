/*
 * Two-value marker, STATIC or DYNAMIC, carrying no fields or methods.
 */
package com.seldavo.android.libs.constant

enum class ButtonType {
    STATIC,
    DYNAMIC
}
