/*
 * Names the requests the fragment can send to the view model: fetch partners, record an app click,
 * or do nothing.
 */
package com.seldavo.android.fragments.featured_partner

import com.seldavo.android.persistence.model.App

sealed class FeaturedPartnerStateEvent {
    object GetFeaturedPartner : FeaturedPartnerStateEvent()
    class TrackAppClick(val app: App) : FeaturedPartnerStateEvent()
    object None : FeaturedPartnerStateEvent()
}
