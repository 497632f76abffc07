/*
 * Static lookups over the country lists shipped as JSON assets. readAssetJson loads one of two
 * asset files as text, and getCountries parses it with Gson into CountriesResponseList. Each find
 * method parses the whole list again on every call and scans it in order, returning the first
 * match or null.
 */
package com.seldavo.android.adapters.country;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.libs.popups.CountrySelectorPopup;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CountryManager {

    /**
     * targetMarket picks flags/target-market.json instead of flags/countries.json. Returns null
     * when the asset cannot be opened or read.
     */
    public static String readAssetJson(Context context, boolean targetMarket) {
        String json = null;
        try {
            String countries;
            if(targetMarket) countries = "flags/target-market.json";
            else countries = "flags/countries.json";
            InputStream is = context.getAssets().open(countries);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The code comes without the plus sign, so "44" matches a country whose dial code is "+44".
     * This always searches the full list, not the target-market one.
     */
    public static Country getByDialCode(Context context, String code) {
        List<Country> countries = CountryManager.getCountries(context, false);
        for(Country country : countries) {
            if(country.getDialCode().equals("+"+code)) {
                return country;
            }
        }
        return null;
    }

    public static List<Country> getCountries(Context context, boolean targetMarket) {
        return new Gson().fromJson(CountryManager.readAssetJson(context, targetMarket), CountrySelectorPopup.CountriesResponseList.class).getCountries();
    }

    public static Country getCountryByCode(Context context, String code) {
        List<Country> countries = CountryManager.getCountries(context, false);
        for(Country country : countries) {
            // Case-insensitive, so "us" and "US" find the same country, whereas getCountryByName
            // needs an exact match, case included.
            if(country.getCode().equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }

    public static Country getCountryByName(Context context, String name) {
        List<Country> countries = CountryManager.getCountries(context, false);
        for(Country country : countries) {
            if(country.getName().equals(name)) {
                return country;
            }
        }
        return null;
    }

}
