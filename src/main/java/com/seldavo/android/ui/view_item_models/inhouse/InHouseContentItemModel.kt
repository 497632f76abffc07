/*
 * Builds a row that shows only an App's logo image and passes the App to an optional click
 * listener. bind() loads the logo with the icon drawable as a placeholder, then sets a tap handler
 * on the same image view. The view holder provides that image view.
 */
package com.seldavo.android.ui.view_item_models.inhouse

import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.persistence.model.App

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_inhouse_content_item)
abstract class InHouseContentItemModel : EpoxyModelWithHolder<InHouseContentItemModel.ViewHolder>() {

    @EpoxyAttribute lateinit var content: App
    @EpoxyAttribute @JvmField var onItemClickListener: OnItemClickListener<in App>? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.icon)
        // Glide takes its context from the image view itself, so this model needs no Context
        // attribute.
        Glide.with(holder.ivContent.context)
            .setDefaultRequestOptions(requestOptions)
            .load(content.logo)
            .into(holder.ivContent)
        // With no listener set, a tap does nothing.
        holder.ivContent.setOnClickListener { onItemClickListener?.onItemClick(content) }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        val ivContent: AppCompatImageView by bind(R.id.ivContent)
    }
}
