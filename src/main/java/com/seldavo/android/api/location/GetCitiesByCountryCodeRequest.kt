/*
 * Loads the cities for a caller-supplied endpoint and reports them through a Listener. On success
 * the body is parsed as a GetCitiesResponse wrapper and only its city list is handed on. Error and
 * failure callbacks are forwarded unchanged.
 */
package com.seldavo.android.api.location

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.location.City
import com.seldavo.android.api.response.location.GetCitiesResponse

class GetCitiesByCountryCodeRequest(context: Context, endpoint: String, val  listener:Listener) : Request(context, endpoint) {
        override fun onRequestSuccess(data: String?) {
            val gson = Gson()
            // The body must be JSON with a cities field; other top-level fields of the response
            // object are read but not passed on.
            val response = gson.fromJson(data, GetCitiesResponse::class.java)

            listener.onGetCitiesSuccess(response.cities)
        }

        override fun onRequestError(error: Error?) {
           listener.onGetCitiesError(error)
        }

        override fun onRequestFailed(exception: Exception?) {
            listener.onGetCitiesFailed(exception)
        }

        interface Listener{
            fun onGetCitiesSuccess(cities: List<City>)
            fun onGetCitiesError(error: Error?)
            fun onGetCitiesFailed(exception: Exception?)
        }
    }
