/*
 * Renders one featured partner app as a card showing its name, description and logo, and passes
 * taps on the card's button to the listener set by the enclosing list. Data flows from
 * featuredPartner into the holder's views in bind. onVisibilityChanged logs one impression event
 * once the card is fully on screen. The holder finds its views through BaseEpoxyHolder's bind
 * delegate, using ids from the layout named in the annotation.
 */
package com.seldavo.android.ui.view_item_models.home

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.persistence.model.App
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_featured_partner_item)
abstract class FeaturedPartnerItemModel : EpoxyModelWithHolder<FeaturedPartnerItemModel.FeaturedPartnerItemHolder>() {
    @EpoxyAttribute lateinit var context: Context
    @EpoxyAttribute lateinit var featuredPartner: App
    @EpoxyAttribute lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Nullable so the card can be built without a click handler, in which case taps do nothing.
     */
    @EpoxyAttribute
    @JvmField
    var onItemClickListener: OnItemClickListener<in App>? = null

    /**
     * Visibility callbacks fire many times while scrolling, so this flag stops repeat impressions.
     * Once set, it stays true for the life of this model instance.
     */
    private var impressionLogged = false

    /**
     * Reads the listener from the model when the tap happens rather than capturing it at creation,
     * so whichever handler the model holds at that moment is the one called.
     */
    class PartnerClickListener(private val app: App, private val model: FeaturedPartnerItemModel, holder: FeaturedPartnerItemHolder) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            model.onItemClickListener?.onItemClick(app)
        }
    }

    override fun bind(holder: FeaturedPartnerItemHolder) {
        super.bind(holder)
        holder.ftvName.text = featuredPartner.name
        holder.ftvDescription.text = featuredPartner.description

        // The icon drawable is shown while the logo is still loading.
        val requestOptions = RequestOptions().placeholder(R.drawable.icon)
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(featuredPartner.logo).into(holder.ivImage)
        holder.btnContainer.setOnClickListener(PartnerClickListener(featuredPartner, this, holder))
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: FeaturedPartnerItemHolder
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder)
        // Only a card that is fully visible in both directions counts, so a height of 99.5% is
        // ignored. The flag ensures only the first full view is logged.
        if(percentVisibleHeight == 100f && percentVisibleWidth == 100f && !impressionLogged){
            // Impressions are logged only for partners whose action type is appsflyer. For any
            // other type the flag stays false, and the check simply runs again on later callbacks.
            // A partner with id 42 logs the event 42_impressions.
            if(this.featuredPartner.action?.type == "appsflyer") {
                firebaseAnalytics.logAppsflyerEvent("${featuredPartner.id}_impressions")
                impressionLogged = true
            }
        }
    }

    class FeaturedPartnerItemHolder : BaseEpoxyHolder() {
        val ftvName by bind<FontedTextView>(R.id.ftvName)
        val ftvDescription by bind<FontedTextView>(R.id.ftvDescription)
        val ivImage by bind<AppCompatImageView>(R.id.ivImage)
        val btnContainer by bind<LinearLayout>(R.id.btnContainer)
    }
}
