/*
 * Connects the gold-app fragment to GoldRepository. dataState exposes the repository's LiveData
 * directly. Each GoldAppStateEvent is dispatched to a repository call inside viewModelScope, which
 * is cancelled when the view model is cleared.
 */
package com.seldavo.android.fragments.earn.gold

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldavo.android.libs.DataState
import com.seldavo.android.persistence.model.App
import com.seldavo.android.repository.earn.gold.GoldRepository
import dagger.hilt.android.scopes.FragmentScoped
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@FragmentScoped
class GoldAppViewModel
@ViewModelInject
constructor(
    val repository: GoldRepository
) : ViewModel() {

    var dataState: LiveData<DataState<List<App>>> = MutableLiveData()

    init {
        // The placeholder MutableLiveData is replaced during construction, so observers subscribe
        // to the repository's stream.
        dataState = repository.dataState()
    }

    @ExperimentalCoroutinesApi
    fun setStateEvent(goldAppStateEvent: GoldAppStateEvent) {
        viewModelScope.launch {
            when (goldAppStateEvent) {
                is GoldAppStateEvent.GetGoldApp -> repository.goldAppApiRequest()

                is GoldAppStateEvent.TrackAppClick -> repository.trackAppClick(goldAppStateEvent.app)

                is GoldAppStateEvent.None -> {}
            }
        }
    }

    // Calls the repository directly on the caller's thread, unlike the TrackAppClick event path,
    // which launches a coroutine.
    fun trackAppClick(app: App) {
        repository.trackAppClick(app)
    }

}
