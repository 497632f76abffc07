/*
 * Lets model-building code add a configured HeaderModel_ with a header { } block.
 */
package com.seldavo.android.ui.view_item_models.common

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.header(modelInitializer: HeaderModelBuilder.() -> Unit) {
    add(HeaderModel_().apply(modelInitializer))
}
