/*
 * Fetches the data-promo country list from "/load/data/countries" and hands the parsed Country
 * objects to the listener. The Request base class drives the callbacks, and onRequestSuccess
 * parses the body into the countries field before reporting it. setListener must be called first,
 * since every callback uses listener without a null check.
 */
package com.seldavo.android.api.load;

import android.content.Context;

import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCountriesForDataPromosRequest extends Request {

    /**
     * Get the countries request event listener
     */
    public interface Listener{
        void onGetCountrySuccess(List<Country> countryList);

        void onGetCountryFailed(Exception e);

        void onGetCountryError(Error error);
    }

    public Listener listener;
    /**
     * The listener receives this same list object, and each successful response appends to it, so
     * entries add up if onRequestSuccess runs more than once on one instance.
     */
    public List<Country> countries = new ArrayList<>();

    /**
     * Create the request
     * @param context the app context
     */
    public GetCountriesForDataPromosRequest(Context context){
        super(context, "/load/data/countries");
    }

    /**
     * Set the listener of the event
     * @param listener the listener
     */
    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onRequestError(Error error) {
        listener.onGetCountryError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetCountryFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try{
            JSONObject jsonObject = new JSONObject(response);

            if(jsonObject.has("countries")){
                JSONArray jsonCountries = jsonObject.optJSONArray("countries");

                for(int i =0; i < jsonCountries.length(); i++){
                    countries.add(new Country(jsonCountries.optJSONObject(i)));
                }
            }
        }catch (JSONException e){

        }
        // Reached even when the body is not valid JSON or has no "countries" key, so those cases
        // reach the listener as a success with an empty list.
        listener.onGetCountrySuccess(countries);
    }
}
