/*
 * Immutable value pairing an integer position with a persisted App record.
 */
package com.seldavo.android.libs.models

import com.seldavo.android.persistence.model.App

data class BronzeUpdate(val position: Int, val app: App)
