/*
 * Binds an App to a gold earn row, setting its name, description and button text. The logo is
 * loaded through Glide, with the app icon as placeholder. A tap on the earn button goes through
 * GoldItemClickListener to the model's onItemClickListener. Like the bronze row, it logs one
 * "<id>_impressions" event per model instance, when the row is fully visible and the app's action
 * type is exactly "appsflyer".
 */
package com.seldavo.android.ui.view_item_models.earn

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

@EpoxyModelClass(layout = R.layout.view_holder_earn_gold_item)
abstract class EarnGoldItemModel : EpoxyModelWithHolder<EarnGoldItemModel.GoldItemHolder>() {
    @JvmField
    @EpoxyAttribute
    var app: App? = null
    @JvmField
    @EpoxyAttribute
    var onItemClickListener: OnItemClickListener<in App>? = null

    @EpoxyAttribute
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set once per model instance, so scrolling the row in and out again does not log a second
     * impression.
     */
    private var impressionLogged = false

    override fun bind(holder: GoldItemHolder) {
        super.bind(holder)
        // A null app puts null into all three text views.
        holder.ftvTitle.text = app?.name
        holder.ftvDescription.text = app?.description
        holder.btnRewardText.text = app?.buttonText

        val requestOptions = RequestOptions()
                .placeholder(R.drawable.icon)
        Glide.with(holder.ftvTitle.context)
                .setDefaultRequestOptions(requestOptions)
                .load(app?.logo)
                .into(holder.ivGold)

        // The click handler is attached only when an app is bound.
        app?.let {
            holder.btnEarnXLoad.setOnClickListener(
                    GoldItemClickListener(it, this, holder)
            )
        }
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float,
                                     percentVisibleWidth: Float,
                                     visibleHeight: Int,
                                     visibleWidth: Int,
                                     holder: GoldItemHolder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder)
        // Both visible percentages must equal exactly 100f; a partly clipped row is ignored.
        if (percentVisibleHeight == 100f && percentVisibleWidth == 100f) {
            // A null action or type makes equals return false, and "Appsflyer" would not match
            // because ignoreCase is false.
            if (!impressionLogged && app?.action?.type.equals("appsflyer", false)) {
                firebaseAnalytics.logAppsflyerEvent("${app?.id}_impressions")
                impressionLogged = true
            }
        }
    }

    inner class GoldItemHolder : BaseEpoxyHolder() {
        val ftvTitle: FontedTextView by bind(R.id.ftvGoldTitle)
        val ftvDescription: FontedTextView by bind(R.id.ftvGoldDescription)
        val ivGold: AppCompatImageView by bind(R.id.ivGold)
        val btnEarnXLoad: LinearLayout by bind(R.id.btnEarnXLoad)
        val btnRewardText: FontedTextView by bind(R.id.reward)
    }
}
