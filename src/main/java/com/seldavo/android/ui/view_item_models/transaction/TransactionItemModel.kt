/*
 * Binds one transaction row: a date, an amount line and a title, each picked by transaction type,
 * plus a tap that opens the detail screen. The ViewHolder looks up its four views by id. Bind
 * reads the nullable transaction once, and when it is null the text views keep whatever they last
 * showed.
 */
package com.seldavo.android.ui.view_item_models.transaction

import android.widget.RelativeLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.api.entities.TransactionType.*
import com.seldavo.android.database.entities.Transaction
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.schedule.Date
import com.seldavo.android.libs.views.FontedTextView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_transaction_item)
abstract class TransactionItemModel : EpoxyModelWithHolder<TransactionItemModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    var transaction: Transaction? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        transaction?.let { transaction ->
            holder.ftvDate.text = Date.convertDate(transaction.timestamp, "MMM. dd, yyyy")

            // A positive amount wins, and zero or less falls back to xld; for example, amount 0
            // and xld 25 shows 25.
            val amount = if (transaction.amount > 0) transaction.amount else transaction.xld
            when {
                // Card load purchases are matched with == and show the amount plus the
                // transaction's own currency, with no operation sign.
                transaction.transactionType == BUY_LOAD_BY_CARD -> {
                    holder.ftvXLoad.text = Currency.format(amount, false) + " " + transaction.currency
                }
                // Check-in and reward types prefix the type's operation sign and fill the XLD
                // format, passing false to Currency.format as the card branch does.
                transaction.transactionType.isEquals(XLD_DAILY_CHECKIN_OFF_CHAIN) ||
                        transaction.transactionType.isEquals(XLD_DAILY_CHECKIN_ON_CHAIN) ||
                        transaction.transactionType.isEquals(XFT_REWARD) ||
                        transaction.transactionType.isEquals(SHOP_FOR_LOAD_REWARD) -> {
                    holder.ftvXLoad.text =
                            String.format(Currency.XLD.format, transaction.transactionType.operation + " " + Currency.format(amount, false))
                }
                else -> {
                    // Every other type uses the prepaid rewards format and passes true to
                    // Currency.format.
                    holder.ftvXLoad.text =
                            String.format(Currency.PREPAID_REWARDS.format, transaction.transactionType.operation + " " + Currency.format(amount, true))
                }
            }

            when {
                // Transfer titles append the counterparty, for example the title, "to" and the
                // destination name; a null counterparty leaves the bare title.
                transaction.transactionType.isEquals(TRANSFER_PR_DESTINATION) -> {
                    val destination = transaction.destination
                    if (destination == null) {
                        holder.ftvTitle.text = transaction.transactionType.title
                    } else {
                        holder.ftvTitle.text = java.lang.String.format("%s %s %s", transaction.transactionType.title, "to", destination.name)
                    }
                }
                transaction.transactionType.isEquals(TRANSFER_PR_SOURCE) -> {
                    val source = transaction.source
                    if (source == null) {
                        holder.ftvTitle.text = transaction.transactionType.title
                    } else {
                        holder.ftvTitle.text = java.lang.String.format("%s %s %s", transaction.transactionType.title, "from", source.name)
                    }
                }
                // These two reward types show the partner name in place of the type title.
                transaction.transactionType.isEquals(SDK_REWARD) ||
                        transaction.transactionType.isEquals(VOUCHER_CLAIM) -> {
                    holder.ftvTitle.text = String.format("Reward from %s", transaction.partnerName)
                }
                else -> {
                    holder.ftvTitle.text = transaction.transactionType.title
                }
            }
        }

        // Set outside the null check, so the row stays clickable and forwards whatever transaction
        // is held, null included.
        holder.btnTransaction.setOnClickListener { v ->
            Activities.openTransactionDetails(v?.context, transaction)
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        val ftvTitle by bind<FontedTextView>(R.id.ftvTitle)
        val ftvDate by bind<FontedTextView>(R.id.ftvDate)
        val ftvXLoad by bind<FontedTextView>(R.id.ftvXLoad)

        val btnTransaction by bind<RelativeLayout>(R.id.btnTransaction)
    }
}
