/*
 * Contract for loading featured-partner apps into an observable data state and recording clicks on
 * them.
 */
package com.seldavo.android.repository.featured_partner

import androidx.lifecycle.LiveData
import com.seldavo.android.libs.DataState
import com.seldavo.android.persistence.model.App

interface FeaturedPartnerRepository {

    fun dataState(): LiveData<DataState<List<App>>>

    fun featuredPartnerApiRequest()

    fun trackAppClick(app: App)
}
