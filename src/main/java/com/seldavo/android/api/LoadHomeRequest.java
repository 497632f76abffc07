/*
 * Request for the home screen data. The constructor builds the LOAD_HOME URL with fixed
 * build_number and version query values and hands it to Request.setRequest. Each callback forwards
 * to the listener, and a successful body is parsed with Gson into a HomeResponse first.
 */
package com.seldavo.android.api;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.response.home.HomeResponse;
import com.seldavo.android.libs.URLFormatter;

public class LoadHomeRequest extends Request {

    /**
     * Every callback dereferences this, so setListener must be called before any callback can
     * fire.
     */
    public Listener listener;

    public LoadHomeRequest(Context context) {
        URLFormatter urlFormatter = new URLFormatter(Endpoint.LOAD_HOME);
        urlFormatter.add("build_number", 406);
        urlFormatter.add("version", "2.1.7");

        this.setRequest(context, urlFormatter.getUrl());
    }

    @Override
    public void onRequestError(Error error) {
        listener.onLoadHomeError(error);
    }

    @Override
    public void onRequestFailed(Exception exception) {
        listener.onLoadHomeFailed(exception);
    }

    @Override
    public void onRequestSuccess(String response) {
        // Parses the raw response string into HomeResponse before handing it to the listener.
        HomeResponse homeResponse = new Gson().fromJson(response, HomeResponse.class);
        listener.onLoadHomeSuccess(homeResponse);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLoadHomeError(Error error);
        void onLoadHomeFailed(Exception exception);
        void onLoadHomeSuccess(HomeResponse homeResponse);
    }
}
