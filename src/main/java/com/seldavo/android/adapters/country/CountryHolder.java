/*
 * Binds one country row, showing its flag image, name and dial code, and forwards taps on the
 * whole row to the adapter's Listener.
 */
package com.seldavo.android.adapters.country;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

public class CountryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView flag;

    public FontedTextView name;

    public FontedTextView code;

    public CountriesAdapter.Listener listener;

    public CountryHolder(View itemView, CountriesAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        this.flag = itemView.findViewById(R.id.flag);
        this.name = itemView.findViewById(R.id.name);
        this.code = itemView.findViewById(R.id.code);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter has changes
        // not yet laid out.
        this.listener.onCountryClick(getAdapterPosition());
    }

    public void populate(Country country) {
        Drawable drawable;
        // Flag.get throws NullPointerException when the country has no code, and that case falls
        // back to the background_flag drawable. A code with no matching asset instead returns
        // null, which leaves the image empty.
        try {
            drawable = Flag.get(itemView.getContext(), country.getCode());
        } catch (NullPointerException exc) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_flag);
        }
        this.flag.setImageDrawable(drawable);
        this.name.setText(country.getName());
        this.code.setText(country.getDialCode());
    }

}
