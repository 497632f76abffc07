/*
 * Contract for loading silver-category apps into an observable data state and recording clicks on
 * them.
 */
package com.seldavo.android.repository.earn.silver

import androidx.lifecycle.LiveData
import com.seldavo.android.libs.DataState
import com.seldavo.android.persistence.model.App

interface SilverRepository {
    fun dataState(): LiveData<DataState<List<App>>>

    fun silverAppApiRequest()

    fun trackAppClick(app: App)

}
