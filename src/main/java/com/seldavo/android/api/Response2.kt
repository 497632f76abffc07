/*
 * Pairs an error flag with an optional message that may be null.
 */
package com.seldavo.android.api

data class Response2(
        val hasError: Boolean,
        val message: String?
)
