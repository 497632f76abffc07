/*
 * Adds a PaymentItemModel_ to an Epoxy model collector after applying the caller's builder block.
 */
package com.seldavo.android.ui.view_item_models.topup

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.paymentItem(modelInitializer: PaymentItemModelBuilder.() -> Unit) {
    add(PaymentItemModel_().apply(modelInitializer))
}
