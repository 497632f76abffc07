/*
 * Builds a request to "/rating/check", adds build_number and version to the URL through
 * URLFormatter, and hands the URL to the Request base class through setRequest. A success body is
 * parsed by Gson into CheckRateUs, and its two rating flags go to the listener. Errors and
 * failures are passed to the listener unchanged.
 */
package com.seldavo.android.api.rating;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.rating.CheckRateUs;
import com.seldavo.android.libs.URLFormatter;

public class CheckXLoadRatingRequest extends Request {

    public interface Listener {
        public void onCheckXLoadRatingSuccess(boolean hasRatedXLoad, boolean hasRatedSwipe);
        public void onCheckXLoadRatingError(com.seldavo.android.api.Error error);
        public void onCheckXLoadRatingFailed(Exception e);
    }

    /**
     * Public, and also set through setListener. None of the three callbacks checks it for null, so
     * it must be set before a response arrives or the callback throws a NullPointerException.
     */
    public Listener listener;

    public CheckXLoadRatingRequest(Context context, int buildNumber, String version) {
        URLFormatter url = new URLFormatter("/rating/check");
        url.add("build_number", buildNumber);
        url.add("version", version);
        setRequest(context, url.getUrl());
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {
        listener.onCheckXLoadRatingError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onCheckXLoadRatingFailed(e);
    }

    @Override
    public void onRequestSuccess(String result) {
        // A new Gson is created for every success, and the result string must be a JSON object
        // that matches CheckRateUs.
        CheckRateUs checkRateUs = new Gson().fromJson(result, CheckRateUs.class);
        listener.onCheckXLoadRatingSuccess(checkRateUs.getHasRatedXLoad(), checkRateUs.getHasRatedSwipe());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
