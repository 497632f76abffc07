/*
 * Shows its layout as a fixed list item: it has no attributes and binds no data, and its holder
 * holds no views.
 */
package com.seldavo.android.ui.view_item_models.home

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder

@EpoxyModelClass(layout = R.layout.view_holder_card_view_container)
abstract class CardViewContainerModel: EpoxyModelWithHolder<CardViewContainerModel.ViewHolder>() {

    inner class ViewHolder: BaseEpoxyHolder()
}
