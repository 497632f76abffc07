/*
 * Connects the fragment to the repository. It exposes the repository's data-state LiveData and
 * turns each state event into a repository call.
 */
package com.seldavo.android.fragments.featured_partner

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldavo.android.libs.DataState
import com.seldavo.android.persistence.model.App
import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository
import dagger.hilt.android.scopes.FragmentScoped

@FragmentScoped
class FeaturedPartnerViewModel @ViewModelInject constructor(
    val repository: FeaturedPartnerRepository
) : ViewModel()
{
    /**
     * The empty MutableLiveData is replaced in init with the repository's LiveData, so observers
     * get what the repository posts.
     */
    var dataState: LiveData<DataState<List<App>>> = MutableLiveData()

    init {
        dataState = repository.dataState()
    }

    /**
     * Returns nothing; the fragment sees outcomes only through dataState. None triggers no call.
     */
    fun setStateEvent(stateEvent: FeaturedPartnerStateEvent){
        when(stateEvent){
            is FeaturedPartnerStateEvent.GetFeaturedPartner ->{
                repository.featuredPartnerApiRequest()
            }
            is FeaturedPartnerStateEvent.TrackAppClick ->{
                repository.trackAppClick(stateEvent.app)
            }
            is FeaturedPartnerStateEvent.None ->{}
        }
    }
}
