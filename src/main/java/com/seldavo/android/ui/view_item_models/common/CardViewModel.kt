/*
 * Wraps several Epoxy models in one card-view layout and keeps the grouped list readable as a
 * property.
 */
package com.seldavo.android.ui.view_item_models.common

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.seldavo.android.R

class CardViewModel(models: List<EpoxyModel<*>>): EpoxyModelGroup(R.layout.view_model_cardview, models) {
    val models: List<EpoxyModel<*>> = models
}
