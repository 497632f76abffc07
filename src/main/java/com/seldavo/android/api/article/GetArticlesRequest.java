/*
 * Sends a paged request for articles and turns the JSON reply into a list of Article objects for a
 * Listener. The constructor builds the query and hands the URL to the Request base, which later
 * calls one of the three onRequest callbacks, and each forwards to the matching Listener method.
 * The listener field is read without a null check, so it must be set before any callback runs.
 */
package com.seldavo.android.api.article;

import android.content.Context;

import com.seldavo.android.api.Request;
import com.seldavo.android.database.entities.Article;
import com.seldavo.android.libs.URLFormatter;
import com.seldavo.android.libs.XLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetArticlesRequest extends Request {

    public Listener listener;

    public GetArticlesRequest(Context context, int page, String countryCode) {
        URLFormatter urlFormatter = new URLFormatter("/article/get-articles");
        // The page argument goes out unchanged as the offset, with a fixed limit of 5; page 2
        // gives offset 2 and limit 5.
        urlFormatter.add("offset", page);
        urlFormatter.add("limit", 5);
        urlFormatter.add("country_code", countryCode);
        setRequest(context, urlFormatter.getUrl());
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {
        listener.onGetContentError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetContentFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("articles");
            List<Article> articles = new ArrayList<>();
            // A missing or non-array "articles" key still reports success, with an empty list.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    articles.add(new Article(jsonArray.optJSONObject(i)));
                }
            }
            listener.onGetContentSuccess(articles);
        } catch (JSONException e) {
            XLog.d(GetArticlesRequest.class, "onRequestSuccess", e);
            // Malformed JSON reaches the listener through the failure callback, the same one used
            // for transport exceptions.
            onRequestFailed(e);
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onGetContentSuccess(List<Article> articles);

        void onGetContentError(com.seldavo.android.api.Error error);

        void onGetContentFailed(Exception e);

    }
}
