/*
 * Binds one home button to a menu row: it loads the button's icon with Glide, sets its title and
 * sends taps on the row to the listener given at construction. When that listener is null, taps do
 * nothing.
 */
package com.seldavo.android.adapters.main.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.seldavo.android.R
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.constant.ButtonType
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.repository.home.HomeButton

class HomeButtonViewHolder(
		view: View,
		onButtonClickListener : OnItemClickListener<HomeButton>?
) : RecyclerView.ViewHolder(view) {
	private val buttonClickListener = onButtonClickListener

	private fun notifyButtonClick(button: HomeButton){
		buttonClickListener?.onItemClick(button)
	}

	fun bindData(button: HomeButton) {
		// The bundled icon shows while the real image loads.
		val imageOptions = RequestOptions().placeholder(R.drawable.icon)
		// Static buttons use a bundled drawable, others load their image from a URL
		Glide.with(itemView.context)
				.setDefaultRequestOptions(imageOptions)
				.load(if (button.buttonType == ButtonType.STATIC) button.imgLocal else button.imgUrl)
				.into(itemView.findViewById<ImageView>(R.id.ivMenuLogo))
		val buttonName = itemView.findViewById<FontedTextView>(R.id.ftvMenuTitle)
		buttonName.text = button.name
		// Set again on each bind, so a recycled row reports the button it now shows rather than an
		// earlier one.
		itemView.findViewById<LinearLayout>(R.id.btnMenu).setOnClickListener {
			notifyButtonClick(button)
		}
	}
}
