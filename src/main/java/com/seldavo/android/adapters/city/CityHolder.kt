/*
 * Displays one city name and reports a tap as the holder's adapter position, which the listener
 * must map back onto the adapter's current cities list.
 */
package com.seldavo.android.adapters.city

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.api.models.location.City
import kotlinx.android.synthetic.main.holder_city.view.*

class CityHolder(val view: View,
                 val listener: CitiesAdapter.Listener) : RecyclerView.ViewHolder(view), View.OnClickListener {

    fun populate(city: City) {
        itemView.setOnClickListener(this)
        itemView.ftvName.text = city.name
    }

    override fun onClick(v: View?) {
        listener.onCityClick(adapterPosition)
    }

}
