/*
 * Shows a list of countries in a RecyclerView, one CountryHolder per row inflated from
 * holder_country, and reports row taps through Listener with the row position. The adapter keeps
 * its current list in countries. The constructor sorts that list by name, while filter, update and
 * setCountries swap in a new list and redraw every row.
 */
package com.seldavo.android.adapters.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountryHolder> {

    public List<Country> countries;

    public Listener listener;

    public LayoutInflater inflater;

    /**
     * Callback for row taps. The position indexes the list the adapter held at that moment, which
     * after filter is the filtered list rather than the full one.
     */
    public interface Listener{

        void onCountryClick(int position);

    }

    public CountriesAdapter(Context context, List<Country> countries, Listener listener) {
        this.countries = countries;
        // Sorts the caller's list in place, so the caller sees the new order too. The comparison
        // is case-sensitive String order.
        Collections.sort(countries, (c1, c2) -> c1.getName().compareTo(c2.getName()));
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the countries whose name contains text, ignoring case. It reads the list passed in,
     * not the one held, so callers pass the full list each time to widen a search as well as
     * narrow it. An empty text keeps every country.
     */
    public void filter(String text, List<Country> countries) {
        List<Country> filteredcountry = new ArrayList<>();
        for (Country item : countries) {
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredcountry.add(item);
            }
        }
        this.setCountries(filteredcountry);
    }

    public List<Country> getCountries() {
        return this.countries;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    public void update(List<Country> countries){

        this.countries = countries;
        this.notifyDataSetChanged();

    }

    public final void setCountries(List<Country> countries) {
        this.countries = countries;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        // Rows bound here are never put back in the recycled pool, so scrolling creates fresh
        // holders.
        holder.setIsRecyclable(false);
        holder.populate(this.countries.get(position));
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.holder_country, parent, false);
        return new CountryHolder(view, this.listener);
    }
}
