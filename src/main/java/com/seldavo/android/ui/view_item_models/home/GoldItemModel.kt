/*
 * Renders one gold-level app as a carousel card with name, description and logo, and sends taps on
 * its button to onAppItemClickListener. bind copies the app's fields into the holder's views and
 * starts the logo load. onVisibilityChanged reports a single impression once the card is fully
 * shown. GoldViewContainerModel creates these items and supplies the context, analytics instance
 * and listener to each one.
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

@EpoxyModelClass(layout = R.layout.view_holder_gold_item)
abstract class GoldItemModel : EpoxyModelWithHolder<GoldItemModel.GoldItemHolder>() {
    @EpoxyAttribute lateinit var context: Context
    @EpoxyAttribute lateinit var app: App
    @EpoxyAttribute lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Nullable, so a card built without a handler ignores taps.
     */
    @EpoxyAttribute
    @JvmField
    var onAppItemClickListener: OnItemClickListener<in App>? = null

    /**
     * Per-instance guard against repeat impressions, because visibility callbacks repeat during
     * scrolling.
     */
    private var impressionLogged = false

    override fun bind(holder: GoldItemHolder) {
        super.bind(holder)
        holder.ftvName.text = app.name
        holder.ftvDescription.text = app.description

        val requestOptions = RequestOptions().placeholder(R.drawable.icon)
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(app.logo).into(holder.ivImage)

        // The anonymous listener reads onAppItemClickListener when the click happens and passes
        // the app bound to this model.
        holder.btnContainer.setOnClickListener(
            object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onAppItemClickListener?.onItemClick(app)
                }
            }
        )
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: GoldItemHolder
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder)
        // Both percentages must be exactly 100, so a partly clipped card never counts as an
        // impression.
        if(percentVisibleHeight == 100f && percentVisibleWidth == 100f && !impressionLogged){
            // Only apps with an appsflyer action are logged, and only then is the flag set. For
            // example, an app with id 7 logs 7_impressions, and later full views log nothing more.
            if(this.app.action?.type == "appsflyer") {
                firebaseAnalytics.logAppsflyerEvent("${app.id}_impressions")
                impressionLogged = true
            }
        }
    }

    class GoldItemHolder : BaseEpoxyHolder() {
        val ftvName by bind<FontedTextView>(R.id.ftvName)
        val ftvDescription by bind<FontedTextView>(R.id.ftvDescription)
        val ivImage by bind<AppCompatImageView>(R.id.ivImage)
        val btnContainer by bind<LinearLayout>(R.id.btnContainer)
    }
}
