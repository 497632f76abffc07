/*
 * Binds a section header's title and description. Its button shows only when onHeaderClick is set.
 * A tap calls that listener with a new, empty Any object, because a header has no item to pass.
 */
package com.seldavo.android.ui.view_item_models.home

import android.view.View
import android.widget.Button
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.views.FontedTextView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_app_header_item)
abstract class AppHeaderModel : EpoxyModelWithHolder<AppHeaderModel.ViewHolder>() {

  @EpoxyAttribute
  @JvmField
  var onHeaderClick: OnItemClickListener<Any>? = null

  /**
   * The empty default leaves the text blank when the caller sets no title or description.
   */
  @EpoxyAttribute
  var title: String = ""
  @EpoxyAttribute
  var description: String = ""


  override fun bind(holder: ViewHolder) {
    super.bind(holder)
    holder.ftvTitle.text = title
    holder.ftvDescription.text = description
    // The lambda reads onHeaderClick when the tap happens, not when bind runs.
    holder.btnViewAll.setOnClickListener {
      onHeaderClick?.onItemClick(Any())
    }
    // GONE rather than INVISIBLE, so the button takes no space when there is nothing to call.
    holder.btnViewAll.visibility = if (onHeaderClick == null) View.GONE else View.VISIBLE
    holder.ftvDescription
    description.length
  }

  inner class ViewHolder : BaseEpoxyHolder() {

    val ftvTitle by bind<FontedTextView>(R.id.ftvTitle)
    val ftvDescription by bind<FontedTextView>(R.id.ftvDescription)
    val btnViewAll by bind<Button>(R.id.btnViewAll)

  }

}
