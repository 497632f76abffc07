/*
 * Declares a list row that inflates its layout and binds no data. Its holder adds nothing to
 * BaseEpoxyHolder.
 */
package com.seldavo.android.ui.view_item_models.home

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder

@EpoxyModelClass(layout = R.layout.view_holder_app_container_item)
abstract class AppContainerModel : EpoxyModelWithHolder<AppContainerModel.ViewHolder>() {

  inner class ViewHolder : BaseEpoxyHolder()

}
