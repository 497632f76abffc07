/*
 * Requests the "/deals" endpoint through the base Request and passes each outcome to the Listener
 * given at construction: a server Error, a transport Exception, or a successful body. A successful
 * body is parsed with Gson into GetCountriesWithDeals. Only its country list and global deal list
 * are forwarded, so the listener must be set before any callback arrives.
 */
package com.seldavo.android.api.deals;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.deals.Deal;
import com.seldavo.android.api.response.deals.GetCountriesWithDeals;

import java.util.List;

public class GetCountriesWithDealsRequest extends Request {

    public interface Listener {

        void onGetCountriesSuccess(List<String> countries, List<Deal> global);
        void onGetCountruesFailed(Exception e);
        void onGetCountriesError(com.seldavo.android.api.Error error);
    }

    /**
     * Every callback reads this field, so reassigning it sends later results to the new listener.
     */
    public Listener listener;

    public GetCountriesWithDealsRequest(Context context, Listener listener) {

        super(context, "/deals");
        this.listener = listener;
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {

        listener.onGetCountriesError(error);
    }

    @Override
    public void onRequestFailed(Exception exception) {

        listener.onGetCountruesFailed(exception);
    }

    @Override
    public void onRequestSuccess(String result) {

        GetCountriesWithDeals xLoadResponse = new Gson()
                .fromJson(result, GetCountriesWithDeals.class);

        listener.onGetCountriesSuccess(xLoadResponse.getCountries(),
                xLoadResponse.getGlobal());
    }
}
