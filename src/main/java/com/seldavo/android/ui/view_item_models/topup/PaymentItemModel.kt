/*
 * Binds one payment method row in an Epoxy list: it loads the method's icon with Glide, shows the
 * method name, and forwards row taps to the item click listener. The row's click listener is
 * cleared first and only set again when a payment method is present, so a recycled holder never
 * keeps a handler from a previous item.
 */
package com.seldavo.android.ui.view_item_models.topup

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.adapters.payment.PaymentMethod
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.views.FontedTextView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_payment_topup)
abstract class PaymentItemModel: EpoxyModelWithHolder<PaymentItemModel.PaymentHolder>() {
    @EpoxyAttribute lateinit var context: Context
    @EpoxyAttribute @JvmField var paymentMethod: PaymentMethod? = null
    @EpoxyAttribute @JvmField var onItemClickListener: OnItemClickListener<in PaymentMethod>? = null

    override fun bind(holder: PaymentHolder) {
        super.bind(holder)
        // The placeholder icon is shown while the payment logo is loading.
        val options = RequestOptions()
            .placeholder(R.drawable.icon)

        // Sets the placeholder options as this request manager's defaults, so the load below uses
        // them.
        val glide: RequestManager = Glide.with(context)
            .setDefaultRequestOptions(options)

        glide.load(paymentMethod?.icon)
            .into(holder.ivPaymentLogo)

        holder.ftvPaymentTitle.text = paymentMethod?.method
        holder.btnPaymentMethod.setOnClickListener(null)
        // The non-null method is captured here, so every click passes a real PaymentMethod to the
        // listener.
        paymentMethod?.let { method ->
            holder.btnPaymentMethod.setOnClickListener {
                onItemClickListener?.onItemClick(method)
            }
        }
    }

    inner class PaymentHolder : BaseEpoxyHolder() {
        val ivPaymentLogo by bind<AppCompatImageView>(R.id.ivPaymentLogo)
        val ftvPaymentTitle by bind<FontedTextView>(R.id.ftvPaymentTitle)
        val btnPaymentMethod by bind<LinearLayout>(R.id.btnPaymentMethod)
    }
}
