/*
 * Shows a full-screen dialog for picking a city in one country, either from a fetched list or by
 * typing a name. Construction inflates the layout and wires views, the adapter and a search
 * watcher; callers then fill the list through setCities or requestCityByCountry. The cities field
 * holds the full unfiltered list: the watcher filters the adapter against it, and when it is empty
 * the dialog switches to free-text entry. Each selection path cancels the dialog before reporting
 * to the Listener.
 */
package com.seldavo.android.libs.popups

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView
import com.seldavo.android.R
import com.seldavo.android.adapters.city.CitiesAdapter
import com.seldavo.android.api.Error
import com.seldavo.android.api.location.GetCitiesByCountryCodeRequest
import com.seldavo.android.api.models.location.City
import com.seldavo.android.libs.utilities.StringUtils
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView

/**
 * The dialog is itself the adapter's click listener, so row taps arrive in onCityClick.
 */
class CitiesSelectorPopup(
        val ct: Context,
        val countryName: String,
        val listener: Listener
) : Dialog(ct, R.style.CountrySelectorDialog), CitiesAdapter.Listener {

    interface Listener {
        /**
         * Receives null when the adapter or its list is null at click time.
         */
        fun onCitySelected(city: City?)
    }

    private var pbLoading: AVLoadingIndicatorView? = null
    private var etSearch: AppCompatEditText? = null
    private var llSelectedCity: LinearLayout? = null
    private var ftvSelectCityTitle: FontedTextView? = null
    private var ftvSelectedCity: FontedTextView? = null
    private var ftvEnteredCity: FontedTextView? = null
    private var ftvCountry: FontedTextView? = null
    private var ftvErrorMessage: FontedTextView? = null
    private var fbSaveCity: FontedButton? = null
    private var rvCities: RecyclerView? = null
    private var adapter: CitiesAdapter? = null

    /**
     * Starts empty, which the search watcher treats as free-text mode until a list arrives.
     */
    private var cities = listOf<City>()

    /**
     * requestWindowFeature must run before setContentView, since window features cannot be
     * requested once content is added; every view lookup below needs the inflated layout.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.popup_city_selector)
        bindViews()
        configureWindow()
        initCitiesList()
        setupSearchWatcher()
    }

    /**
     * Replaces the stored list and the adapter rows but leaves loading and error views unchanged.
     */
    fun setCities(cities: List<City>) {
        this.cities = cities
        adapter?.update(cities)
    }

    private fun initCitiesList() {
        rvCities = findViewById(R.id.rv_cities)
        rvCities?.layoutManager = LinearLayoutManager(context)
        rvCities?.recycledViewPool?.clear()
        adapter = CitiesAdapter(context, countryName, cities, this)
        rvCities?.adapter = adapter
    }

    private fun setupSearchWatcher() {
        etSearch = findViewById(R.id.et_search)
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each edit refilters against the full list, so deleting characters restores rows.
            // With no cities, typing " paris " echoes the trimmed text through capitalizeWords,
            // and the save button shows only while the text is non-blank.
            override fun afterTextChanged(search: Editable?) {
                adapter?.filter(search.toString().trim(), cities)
                if (cities.isEmpty()) {
                    ftvEnteredCity?.text = StringUtils.capitalizeWords(search.toString().trim())
                    if(search.toString().isBlank()) fbSaveCity?.visibility = View.INVISIBLE else fbSaveCity?.visibility = View.VISIBLE
                }
            }
        })

    }

    private fun bindViews() {
        pbLoading = findViewById(R.id.pb_loading)
        ftvSelectCityTitle = findViewById(R.id.ftv_select_city_title)
        ftvSelectedCity = findViewById(R.id.ftv_selected_city)
        ftvEnteredCity = findViewById(R.id.ftv_entered_city)
        ftvCountry = findViewById(R.id.ftv_country)
        ftvErrorMessage = findViewById(R.id.ftv_error_message)
        fbSaveCity = findViewById(R.id.btn_save)
        // Builds the City from the typed text, not from a list row, with an empty third field.
        fbSaveCity?.setOnClickListener {
            closeDialog()
            listener.onCitySelected(City(countryName, StringUtils.capitalizeWords(etSearch?.text.toString().trim()), ""))
        }

        // An empty countryName hides the country label instead of showing blank text.
        if (countryName.isNotEmpty()) {
            ftvCountry?.text = countryName
        } else {
            ftvCountry?.visibility = View.GONE
        }
    }

    private fun configureWindow() {
        // Copying the current attributes first keeps the theme's values; only size and gravity are
        // overridden.
        window!!.run {
            attributes = WindowManager.LayoutParams().also {
                it.copyFrom(attributes)
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Null is ignored; the selected-city row is bound and made visible only here.
     */
    fun setCity(city: City?) {
        city?.run {
            llSelectedCity = findViewById(R.id.ll_selected_city)
            llSelectedCity?.visibility = View.VISIBLE
            ftvSelectedCity?.text = city.name
        }
    }

    fun requestCityByCountry(countryCode: String) {
        showLoading()
        val endpoint = "/cities?country=$countryCode"
        GetCitiesByCountryCodeRequest(context, endpoint, object : GetCitiesByCountryCodeRequest.Listener {
            override fun onGetCitiesError(error: Error?) {
                showEnterCityPrompt()
                showError(context.getString(R.string.no_result))
            }

            override fun onGetCitiesFailed(exception: Exception?) {
                showEnterCityPrompt()
                showError(context.getString(R.string.no_result))
            }

            // Stored before the empty check so the search watcher also sees the empty list and
            // allows free-text saving.
            override fun onGetCitiesSuccess(cities: List<City>) {
                this@CitiesSelectorPopup.cities = cities
                adapter?.update(this@CitiesSelectorPopup.cities)
                if (cities.isEmpty()) {
                    showEnterCityPrompt()
                    showError(context.getString(R.string.no_result))

                } else {
                    showSearchMode()
                    showCityList()
                }
            }
        }).execute()
    }
    /**
     * The save button's visibility is left to the search watcher.
     */
    fun showEnterCityPrompt() {
        ftvEnteredCity?.visibility = View.VISIBLE
        ftvSelectCityTitle?.text = context.getString(R.string.enter_city)
        etSearch?.hint = context.getString(R.string.hint_city)
    }

    /**
     * showLoading, showCityList and showError each set spinner, list and error label together, so
     * exactly one is visible after any of them.
     */
    private fun showLoading() {
        pbLoading?.visibility = View.VISIBLE
        rvCities?.visibility = View.GONE
        ftvErrorMessage?.visibility = View.GONE
    }

    private fun showCityList() {
        pbLoading?.visibility = View.GONE
        rvCities?.visibility = View.VISIBLE
        ftvErrorMessage?.visibility = View.GONE
    }

    private fun showSearchMode() {
        fbSaveCity?.visibility = View.GONE
        ftvEnteredCity?.visibility = View.GONE
        ftvSelectCityTitle?.text = context.getString(R.string.select_city)
        etSearch?.hint = context.getString(R.string.hint_search)
    }

    private fun showError(message: String) {
        pbLoading?.visibility = View.GONE
        rvCities?.visibility = View.GONE
        ftvErrorMessage?.visibility = View.VISIBLE
    }

    /**
     * cancel() also fires any OnCancelListener before the dialog closes.
     */
    fun closeDialog() {
        cancel()
    }

    /**
     * Reads the row from the adapter's own list, not the cities field, so the position must match
     * what the adapter currently shows.
     */
    override fun onCityClick(position: Int) {
        closeDialog()
        val city = adapter?.cities?.get(position)
        listener.onCitySelected(city)
    }
}
