/*
 * Full-screen country picker dialog. initialize sets the layout, binds the header views, stretches
 * the window, loads countries into a CountriesAdapter and wires the search box to filter them. The
 * adapter calls onCountryClick, which cancels the dialog and hands the chosen Country to the
 * Listener. The countries field holds the list given to the adapter's filter on each keystroke,
 * and setCountry fills the header with a chosen country's name and flag.
 */
package com.seldavo.android.libs.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.R;
import com.seldavo.android.adapters.country.CountriesAdapter;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.adapters.country.CountryManager;
import com.seldavo.android.adapters.country.Flag;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.List;

public class CountrySelectorPopup extends Dialog implements CountriesAdapter.Listener {


    @NonNull
    public Context context;
    public Listener listener;
    public FontedTextView titleText;
    public FontedTextView selectedCountryText;
    public ImageView flagView;
    public LinearLayout selectedCountryLayout;
    public RecyclerView countriesRecycler;
    public CountriesAdapter adapter;
    public List<Country> countries;
    /**
     * Read only once, when setupCountriesList loads the list during construction;
     * setTargetMarketOnly changes the field but does not reload.
     */
    public boolean targetMarketOnly;
    public AppCompatEditText searchEditText;

    public void closeDialog() {
        cancel();
    }

    public interface Listener
    {
        void onCountrySelected(Country country);
    }

    public CountrySelectorPopup(Context context, Listener listener)
    {
        super(context, R.style.CountrySelectorDialog);

        this.context = context;
        this.listener = listener;

        initialize();
    }

    public final void initialize() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_country_selector);
        // The later setup steps look views up in the content set just above, so they must follow
        // setContentView.
        bindViews();
        setupWindowLayout();
        setupCountriesList();
        setupSearch();
    }

    public final void setupSearch() {

        searchEditText = findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Passes the query together with the countries field, so each filter starts from
                // the loaded list and not from the previous result.
                adapter.filter(s.toString(), countries);
            }
        });
    }

    public final void setupCountriesList() {

        countriesRecycler = findViewById(R.id.rv_countries);
        countriesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        countriesRecycler.getRecycledViewPool().clear();

        // CountryManager supplies the list, limited by targetMarketOnly.
        countries = CountryManager.getCountries(context, targetMarketOnly);

        adapter = new CountriesAdapter(getContext(), countries, this);
        countriesRecycler.setAdapter(adapter);
    }

    public final void setupWindowLayout() {

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the window's existing attributes, so only width, height and gravity are
        // overridden.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }


    public final void bindViews() {

        selectedCountryLayout = findViewById(R.id.ll_selected_country);
        selectedCountryText = findViewById(R.id.ftv_selected_country);
        titleText = findViewById(R.id.ftv_select_country_title);
        flagView = findViewById(R.id.iv_flag);
    }

    @Override
    public void onCountryClick(int position)
    {
        // The dialog is cancelled before the listener runs, so the listener may open another
        // dialog without this one on top.
        closeDialog();
        // The position is looked up in the adapter's own list, the one its rows were built from,
        // not in the countries field.
        listener.onCountrySelected(adapter.getCountries().get(position));
    }

    /**
     * Replaces both the list used for search filtering and the adapter's content, so later
     * searches filter the new list.
     */
    public void setCountries(List<Country> countries)
    {
        this.countries = countries;
        adapter.update(countries);
    }

    public void setCountry(Country country)
    {
        // A null country leaves the header untouched.
        if (country != null)
        {
            selectedCountryLayout.setVisibility(View.VISIBLE);

            selectedCountryText.setText(country.getName());

            Drawable flag = null;
            // If Flag.get throws a NullPointerException, the background_flag drawable is shown
            // instead.
            try
            {
                flag = Flag.get(context, country.getCode());
            }
            catch(NullPointerException e)
            {
                flag = ContextCompat.getDrawable(context, R.drawable.background_flag);
            }

            selectedCountryText.setText(country.getName());
            flagView.setImageDrawable(flag);
        }
    }

    public void setSelectedFlag(String countryCode)
    {
        // Passes the argument to CountryManager.getCountryByName; when nothing matches and null
        // comes back, setCountry leaves the header unchanged.
        Country selectedCountry = CountryManager.getCountryByName(context, countryCode);
        setCountry(selectedCountry);
    }

    public void setTargetMarketOnly(boolean targetMarketOnly)
    {
        this.targetMarketOnly = targetMarketOnly;
    }

    /**
     * Gson model for a JSON object whose countries array maps to the list. The Expose annotation
     * matters only when Gson is built to include exposed fields alone.
     */
    public class CountriesResponseList
    {
        @SerializedName("countries")
        @Expose
        public List<Country> countries = null;

        public List<Country> getCountries() {
            return countries;
        }

        public void setCountries(List<Country> countries) {
            this.countries = countries;
        }
    }
}
