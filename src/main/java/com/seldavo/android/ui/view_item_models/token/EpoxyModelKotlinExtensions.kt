/*
 * Adds a TokenItemModel_ to an Epoxy model collector after applying the caller's builder block.
 */
package com.seldavo.android.ui.view_item_models.token

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.tokenItem(modelInitializer: TokenItemModelBuilder.() -> Unit) {
    add(TokenItemModel_().apply(modelInitializer))
}
