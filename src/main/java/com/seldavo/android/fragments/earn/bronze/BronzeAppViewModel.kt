/*
 * Maps each BronzeStateEvent to a single repository call and exposes the repository's data-state
 * LiveData as is for the fragment to observe. When the view model is cleared, the repository's
 * requests are cancelled before ViewModel teardown.
 */
package com.seldavo.android.fragments.earn.bronze

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.seldavo.android.libs.DataState
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.repository.earn.bronze.BronzeRepository
import com.seldavo.android.repository.earn.bronze.state.BronzeStateEvent
import com.seldavo.android.repository.earn.bronze.state.BronzeViewState
import dagger.hilt.android.scopes.FragmentScoped

@FragmentScoped
class BronzeAppViewModel @ViewModelInject constructor(val repository: BronzeRepository) : ViewModel() {

    val dataState: LiveData<DataState<BronzeViewState>> = repository.dataState()

    override fun onCleared() {
        // Cancelled first so the repository stops work once no fragment can receive its results.
        repository.cancelRequestOrDestroy()
        super.onCleared()
    }

    fun setStateEvent(event: BronzeStateEvent) {
        when (event) {
            is BronzeStateEvent.GetBronzeApp -> {
                repository.bronzeApiRequest()
            }

            is BronzeStateEvent.SubscribeRewardObserver -> {
                repository.subscribeRewardObserver(event.apps)
            }

            is BronzeStateEvent.OnBronzeClick -> {
                // The app key is matched against each EarnXLoadType tag; when no tag matches, find
                // returns null and that null is passed to the repository.
                repository.requestRvOrSurvey(EarnXLoadType.values().find { it.tag == event.appKey })
            }

            is BronzeStateEvent.AddTimer -> {
                repository.addToTimerCache(event.earnXLoadType)
            }

            is BronzeStateEvent.TrackAppClick -> {
                repository.trackAppClick(event.app)
            }

            is BronzeStateEvent.None -> {
            }
        }
    }
}
