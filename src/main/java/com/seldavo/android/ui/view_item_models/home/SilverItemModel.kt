/*
 * Builds the home list's row for one App: its name, description and logo, a click handler on the
 * logo, and a one-time impression event. bind() fills the SilverItemHolder views from the app,
 * context and listener attributes. onVisibilityChanged() reads the app and the firebaseAnalytics
 * attribute and logs the impression the first time the row is fully on screen. The
 * impressionTracked flag links those visibility callbacks, so the event is logged at most once per
 * model instance.
 */
package com.seldavo.android.ui.view_item_models.home

import android.content.Context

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

@EpoxyModelClass(layout = R.layout.view_holder_silver_item)
abstract class SilverItemModel : EpoxyModelWithHolder<SilverItemModel.SilverItemHolder>() {

    @EpoxyAttribute
    lateinit var app: App

    @EpoxyAttribute
    @JvmField
    var onItemClickListener: OnItemClickListener<in App>? = null

    @EpoxyAttribute
    lateinit var context: Context

    @EpoxyAttribute
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Starts false on each new model instance; it only becomes true after an "appsflyer"
     * impression is logged.
     */
    private var impressionTracked = false;

    override fun bind(holder: SilverItemHolder) {
        super.bind(holder)
        holder.ftvName.text = app.name

        holder.ftvDescription.text = app.description

        // The icon drawable shows in the image view until the logo loads.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.icon)

        Glide.with(context)
            .setDefaultRequestOptions(requestOptions)
            .load(app.logo)
            .into(holder.ivImage)

        // With a null listener, a tap does nothing.
        holder.ivImage.setOnClickListener {
            onItemClickListener?.onItemClick(app)
        }
    }

    inner class SilverItemHolder : BaseEpoxyHolder() {
        val ftvName: FontedTextView by bind(R.id.ftvName)
        val ftvDescription: FontedTextView by bind(R.id.ftvDescription)
        val ivImage: AppCompatImageView by bind(R.id.ivImage)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: SilverItemHolder
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            holder
        )
        // toInt() truncates, so 99.5 becomes 99 and does not count; only values from 100 up to
        // just under 101 pass.
        if (percentVisibleHeight.toInt() == 100 && percentVisibleWidth.toInt() == 100) {
            if (impressionTracked) {
                return
            }
            // With any other type, or a null action or type, no event is logged and the flag stays
            // false, so every later full-visibility callback checks again. Example: an app with id
            // 42 logs "42_impressions".
            app.action?.type?.let {
                if (it == "appsflyer") {
                    firebaseAnalytics.logAppsflyerEvent("${app.id}_impressions")
                    impressionTracked = true
                }
            }
        }
    }
}
