/*
 * Shows a county's cities in a searchable list. filter narrows a source list by case-insensitive
 * substring, then hands the result to update, which replaces cities and redraws every row. Clicks
 * are reported only as positions in the list currently shown.
 */
package com.seldavo.android.adapters.city

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.R
import com.seldavo.android.api.models.location.City
import com.seldavo.android.libs.utilities.StringUtils
import java.util.Locale

class CitiesAdapter(val context: Context,
                    val county: String,
                    var cities: List<City> = emptyList(),
                    val listener: Listener) : RecyclerView.Adapter<CityHolder>() {

    fun filter(searchString: String, list: List<City>) {
        // For example, searching "ber" in ["Bergen", "Oslo"] keeps only Bergen, and an empty
        // search string matches every city.
        val filteredList = list.filter { city -> city.name.toLowerCase(Locale.getDefault()).contains(searchString.toLowerCase(Locale.getDefault())) }.toMutableList()
        if (!filteredList.isNullOrEmpty()) update(filteredList)
        else {
            // No match: offer the typed text itself as a new city
            filteredList.add(City(county, StringUtils.capitalizeWords(searchString.trim()), ""))
            update(filteredList)
        }
    }

    override fun onBindViewHolder(holder: CityHolder, position: Int) {
        // Each holder that is bound here is kept out of the reuse pool, so it is never handed to
        // another row.
        holder.setIsRecyclable(false)
        holder.populate(cities[position])
    }

    override fun getItemCount(): Int {
        return cities.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityHolder {
        return CityHolder(LayoutInflater.from(context).inflate(R.layout.holder_city, parent, false), listener)
    }

    fun update(list: List<City>) {
        this.cities = list
        notifyDataSetChanged()
    }

    interface Listener {
        fun onCityClick(position: Int)
    }
}
