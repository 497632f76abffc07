/*
 * Lets a model-building block add an in-house content item, configured through its builder, to the
 * collector.
 */
package com.seldavo.android.ui.view_item_models.inhouse

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.inHouseContentItem(modelInitializer: InHouseContentItemModelBuilder.() -> Unit) {
    InHouseContentItemModel_()
        .apply(modelInitializer)
        .also { add(it) }
}
