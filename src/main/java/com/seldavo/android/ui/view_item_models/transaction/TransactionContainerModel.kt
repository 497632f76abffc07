/*
 * Epoxy model for a block that lists transactions in a nested recycler and links to the full
 * history. On each bind it rebuilds the inner list from transactions, one item model per entry,
 * and wires the view-all button to the stored context.
 */
package com.seldavo.android.ui.view_item_models.transaction

import android.content.Context
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyRecyclerView
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.database.entities.Transaction
import com.seldavo.android.libs.views.FontedTextView

@EpoxyModelClass(layout = R.layout.view_holder_transaction_container)
abstract class TransactionContainerModel : EpoxyModelWithHolder<TransactionContainerModel.ViewHolder>() {

    @EpoxyAttribute
    var context: Context? = null

    /**
     * Must be set before bind runs, since reading an unset lateinit list there throws.
     */
    @EpoxyAttribute
    lateinit var transactions: List<Transaction>

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        holder.rvTransactions.withModels {
            for (transaction: Transaction in transactions) {
                transactionItem {
                    // Keying on the transaction id lets the inner list match rows between
                    // rebuilds.
                    id(transaction.id)
                    transaction(transaction)
                }
            }
        }

        holder.btnViewAll.setOnClickListener {
            Activities.openTransactionHistory(context)
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        val rvTransactions by bind<EpoxyRecyclerView>(R.id.rvTransactions)
        val btnViewAll by bind<FontedTextView>(R.id.btnViewAll)
    }
}
