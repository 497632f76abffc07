/*
 * Feeds a RecyclerView with home menu buttons, inflating one holder_home_button row per entry.
 * setHomeButton replaces the whole list and the click listener together and redraws everything.
 * The listener is handed to each holder when the holder is created, so it reaches only holders
 * built after it was set.
 */
package com.seldavo.android.adapters.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.R
import com.seldavo.android.adapters.main.holders.HomeButtonViewHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.repository.home.HomeButton

class HomeButtonAdapter : RecyclerView.Adapter<HomeButtonViewHolder>() {
	private var buttons: List<HomeButton> = listOf()
	private var buttonClickListener: OnItemClickListener<HomeButton>? = null

	override fun getItemCount(): Int {
		return buttons.size
	}

	fun setHomeButton(buttons: List<HomeButton>, onButtonClickListener: OnItemClickListener<HomeButton>?) {
		this.buttonClickListener = onButtonClickListener
		this.buttons = buttons
		// Redraws every row, since no per-item difference is computed.
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: HomeButtonViewHolder, position: Int) {
		val button = buttons[position]
		holder.bindData(button)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeButtonViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.holder_home_button, parent, false)
		return HomeButtonViewHolder(view, buttonClickListener)
	}
}
