/*
 * Adds a CustomCarouselModel_ configured through a customCarousel { } block to the collector.
 */
package com.seldavo.android.ui.view_item_models.custom

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.customCarousel(modelInitializer: CustomCarouselModelBuilder.() -> Unit) {
    add(CustomCarouselModel_().apply(modelInitializer))
}
