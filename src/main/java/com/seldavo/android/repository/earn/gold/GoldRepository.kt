/*
 * Contract for loading gold apps, exposing their load state as a Flow or LiveData, cancelling the
 * request and tracking app clicks.
 */
package com.seldavo.android.repository.earn.gold

import androidx.lifecycle.LiveData
import com.seldavo.android.libs.DataState
import com.seldavo.android.persistence.model.App
import kotlinx.coroutines.flow.Flow

interface GoldRepository {
    suspend fun getGoldApp(): Flow<DataState<List<App>>>
    fun cancelGoldApiRequest()
    fun dataState(): LiveData<DataState<List<App>>>
    fun goldAppApiRequest()
    fun trackAppClick(app: App)
}
