/*
 * Builds the Kotlin list-building DSL for the home screen models. Each function creates the model
 * class that Epoxy generates from the matching annotated model. It then runs the caller's block on
 * it, through that model's generated builder interface, to set attributes, and adds the result to
 * the collector. Models appear in the order these functions are called, so the calls inside a
 * build block set the row order.
 */
package com.seldavo.android.ui.view_item_models.home

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.appContainer(modelInitializer: AppContainerModelBuilder.() -> Unit) {
    add(AppContainerModel_().apply { modelInitializer() })
}

fun ModelCollector.appHeader(modelInitializer: AppHeaderModelBuilder.() -> Unit) {
    add(AppHeaderModel_().apply { modelInitializer() })
}

/**
 * For example, bronzeItem with a block that sets app, context and firebaseAnalytics adds one
 * configured BronzeItemModel row.
 */
fun ModelCollector.bronzeItem(modelInitializer: BronzeItemModelBuilder.() -> Unit) {
    add(BronzeItemModel_().apply { modelInitializer() })
}

fun ModelCollector.cardViewContainer(modelInitializer: CardViewContainerModelBuilder.() -> Unit) {
    add(CardViewContainerModel_().apply { modelInitializer() })
}

fun ModelCollector.featuredPartnerItem( modelInitializer: FeaturedPartnerItemModelBuilder.() -> Unit) {
    add(FeaturedPartnerItemModel_().apply { modelInitializer() })
}

fun ModelCollector.goldItem(modelInitializer: GoldItemModelBuilder.() -> Unit) {
    add(GoldItemModel_().apply { modelInitializer() })
}

fun ModelCollector.goldViewContainer(modelInitializer: GoldViewContainerModelBuilder.() -> Unit) {
    add(GoldViewContainerModel_().apply { modelInitializer() })
}

fun ModelCollector.homeMenu(modelInitializer: HomeMenuModelBuilder.() -> Unit) {
    add(HomeMenuModel_().apply { modelInitializer() })
}

fun ModelCollector.homeWallet(modelInitializer: HomeWalletModelBuilder.() -> Unit) {
    add(HomeWalletModel_().apply { modelInitializer() })
}

fun ModelCollector.rewardItem(modelInitializer: RewardItemModelBuilder.() -> Unit) {
    add(RewardItemModel_().apply { modelInitializer() })
}

fun ModelCollector.silverItem(modelInitializer: SilverItemModelBuilder.() -> Unit) {
    add(SilverItemModel_().apply { modelInitializer() })
}
