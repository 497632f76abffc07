/*
 * Helpers for the Epoxy DSL that add earn rows by tier. Each one builds the generated model, runs
 * the caller's block on it, then adds it to the collector.
 */
package com.seldavo.android.ui.view_item_models.earn

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.earnBronzeItem(modelInitializer: EarnBronzeItemModelBuilder.() -> Unit) {
  add(EarnBronzeItemModel_()
      .apply { modelInitializer() })
}

inline fun ModelCollector.earnSilverItem(modelInitializer: EarnSilverItemModelBuilder.() -> Unit) {
  add(EarnSilverItemModel_()
      .apply { modelInitializer() })
}

inline fun ModelCollector.earnGoldItem(modelInitializer: EarnGoldItemModelBuilder.() -> Unit) {
  add(EarnGoldItemModel_()
      .apply { modelInitializer() })
}
