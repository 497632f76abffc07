/*
 * Bundles optional message text with how to show it and its kind.
 */
package com.seldavo.android.libs

data class Response(
    val message: String?,
    val uiComponentType: UIComponentType,
    val messageType: MessageType
)
