/*
 * Sends a rating to "/rate" as a JSON body holding build_number, version, app, rating and message.
 * It also keeps a local Rating built from the same arguments. Replies reach the listener through
 * the three Request callbacks. On success the reply text is not read, and the listener gets the
 * locally built Rating instead.
 */
package com.seldavo.android.api.rating;

import android.content.Context;

import com.seldavo.android.api.Request;
import com.seldavo.android.libs.models.Rating;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRatingRequest extends Request {

    public interface Listener {
        public void onRateUsSuccess(Rating rating);
        public void onRateUsError(com.seldavo.android.api.Error error);
        public void onRateUsFieled(Exception e);
    }

    public Listener listener;
    public Rating rating;

    public SaveRatingRequest(Context context, String app, int buildNumber, String version, int rate, String message) {
        try {
            // Built before the JSON, so rating is set even if a put below throws. In that case the
            // catch block skips setRequest.
            rating = new Rating(app, buildNumber, message, rate, version);

            JSONObject json = new JSONObject();
            json.put("build_number", buildNumber);
            json.put("version", version);
            json.put("app", app);
            json.put("rating", rate);
            json.put("message", message);

            setRequest(context, "/rate", json.toString());
        } catch (JSONException e) {

        }
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {
        listener.onRateUsError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onRateUsFieled(e);
    }

    @Override
    public void onRequestSuccess(String result) {
        listener.onRateUsSuccess(rating);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
