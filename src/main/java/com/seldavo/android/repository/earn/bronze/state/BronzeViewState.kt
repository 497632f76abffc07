/*
 * Mutable holder for an optional app list and bronze update, both null by default.
 */
package com.seldavo.android.repository.earn.bronze.state

import com.seldavo.android.libs.models.BronzeUpdate
import com.seldavo.android.persistence.model.App

data class BronzeViewState(
    var apps: List<App>? = null,
    var bronzeUpdate: BronzeUpdate? = null
)
