/*
 * Epoxy model for a section header that shows a title and an optional separator line, binding both
 * into views the holder looks up by id.
 */
package com.seldavo.android.ui.view_item_models.common

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.views.FontedTextView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_header_item)
abstract class HeaderModel: EpoxyModelWithHolder<HeaderModel.HeaderHolder>() {

    /**
     * A null title leaves the header text empty.
     */
    @EpoxyAttribute
    @JvmField
    var title: String? = null

    @EpoxyAttribute
    @JvmField
    var showSeparatorView: Boolean = true

    override fun bind(holder: HeaderHolder) {
        super.bind(holder)
        holder.ftvHeader.text = title
        // GONE rather than INVISIBLE, so a hidden separator takes no space; it is shown by
        // default.
        holder.separatorView.visibility = if (showSeparatorView) View.VISIBLE else View.GONE
    }

    inner class HeaderHolder: BaseEpoxyHolder() {
        val ftvHeader by bind<FontedTextView>(R.id.ftvHeader)
        val separatorView by bind<View>(R.id.separatorView)
    }
}
