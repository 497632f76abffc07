/*
 * Passes the fragment's events on to SilverRepository and exposes the repository's LiveData as the
 * state the fragment observes.
 */
package com.seldavo.android.fragments.earn.silver

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.seldavo.android.libs.DataState
import com.seldavo.android.persistence.model.App
import com.seldavo.android.repository.earn.silver.SilverRepository
import dagger.hilt.android.scopes.FragmentScoped

@FragmentScoped
class SilverAppViewModel @ViewModelInject constructor(
    val repository: SilverRepository
): ViewModel() {

    /**
     * This is read once at construction. setStateEvent returns nothing, so the fragment gets its
     * loading, data and message updates only from this LiveData.
     */
    val dataState: LiveData<DataState<List<App>>> = repository.dataState()

    fun setStateEvent(event: SilverAppStateEvent) {
        when(event) {
            SilverAppStateEvent.GetSilverApp -> {
                repository.silverAppApiRequest()
            }
            is SilverAppStateEvent.TrackAppClick -> {
                repository.trackAppClick(event.app)
            }
            // None is accepted and does nothing.
            SilverAppStateEvent.None -> {}
        }
    }
}
