/*
 * Adds a transaction container or item model to an Epoxy collector after running the caller's
 * setup block on it.
 */
package com.seldavo.android.ui.view_item_models.transaction

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.transactionContainer(modelInitializer: TransactionContainerModelBuilder.() -> Unit) = add(TransactionContainerModel_().apply { modelInitializer() })
inline fun ModelCollector.transactionItem(modelInitializer: TransactionItemModelBuilder.() -> Unit) = add(TransactionItemModel_().apply { modelInitializer() })
