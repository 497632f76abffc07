/*
 * Loads the deals for one country. The constructor adds a country parameter to "/deals" through
 * URLFormatter and registers the URL with setRequest, and the base Request later calls one of the
 * three overrides. A successful body is parsed by hand with org.json: the array stored under the
 * lower-cased country key is read, and each element becomes a Deal. Any parse problem is reported
 * through onXLoadDealsFailed rather than thrown.
 */
package com.seldavo.android.api.deals;

import android.content.Context;

import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.deals.Deal;
import com.seldavo.android.libs.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetXLoadDeals extends Request {

    public interface Listener {

        void onXLoadDealsSuccess(List<Deal> deals);
        void onXLoadDealsFailed(Exception exception);
        void onXLoadDealsError(com.seldavo.android.api.Error error);
    }

    public String country;
    public Listener listener;

    public GetXLoadDeals(Context context, String country, Listener listener) {

        // Kept because onRequestSuccess uses it to choose which array to read.
        this.country = country;

        URLFormatter urlFormatter = new URLFormatter("/deals");
        urlFormatter.add("country", country);

        this.listener = listener;

        setRequest(context, urlFormatter.getUrl());
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {

        listener.onXLoadDealsError(error);
    }

    @Override
    public void onRequestFailed(Exception exception) {

        listener.onXLoadDealsFailed(exception);
    }

    @Override
    public void onRequestSuccess(String result) {

        List<Deal> deals = new ArrayList<>();

        try {

            JSONObject response = new JSONObject(result);
            // The key is the lower-cased country, e.g. "PH" reads the "ph" array; a missing key
            // throws JSONException and ends in onXLoadDealsFailed.
            JSONArray dealsArray = response.getJSONArray(country.toLowerCase());

            for (int i = 0; i < dealsArray.length(); i++) {

                JSONObject deal = dealsArray.getJSONObject(i);

                // optString keeps a missing image or link from failing the whole parse.
                deals.add(new Deal(deal.optString("image"),
                        deal.optString("link")));
            }

            // Reached only after every element has parsed, so the listener never receives a
            // partial list.
            listener.onXLoadDealsSuccess(deals);

        } catch (JSONException e) {

            listener.onXLoadDealsFailed(e);
        }
    }
}
