/*
 * Holds one home-feed article, copied field by field from a JSON object in the constructor. After
 * that, the object only exposes the values through getters. Every read uses org.json's opt
 * methods, so missing keys give defaults instead of exceptions. Nothing here writes to storage.
 */
package com.seldavo.android.database.entities;

import com.seldavo.android.api.entities.JSONProperties;

import org.json.JSONObject;

/**
 * A news article shown on the home feed, read from one entry of the "articles" array with the
 * keys of JSONProperties.Article. Not stored in the database.
 */
public class Article {

    public String title;
    public String summary;
    public String url;
    public String imageUrl;
    /**
     * Zero when the key is missing, so code that computes an aspect ratio must expect 0.
     */
    public int imageWidth;
    public int imageHeight;
    public String publisher;
    public String publisherLogo;
    /**
     * Seconds since the epoch.
     */
    public long timestamp;

    /**
     * A null entry (an array element that is not an object) gives an article with every field
     * empty.
     */
    public Article(JSONObject jsonObject) {
        if (jsonObject == null) {
            // Returns before any assignment, so the string fields stay null here. A present object
            // with missing keys gives "" instead.
            return;
        }
        // optString returns "" for a missing key, never null.
        this.title = jsonObject.optString(JSONProperties.Article.TITLE);
        this.summary = jsonObject.optString(JSONProperties.Article.SUMMARY);
        this.url = jsonObject.optString(JSONProperties.Article.URL);
        this.imageUrl = jsonObject.optString(JSONProperties.Article.IMAGE_URL);
        // optInt also converts numbers stored as text, for example "640" gives 640, and it cuts
        // 640.9 to 640. A missing key gives 0.
        this.imageWidth = jsonObject.optInt(JSONProperties.Article.WIDTH);
        this.imageHeight = jsonObject.optInt(JSONProperties.Article.HEIGHT);
        this.publisher = jsonObject.optString(JSONProperties.Article.PUBLISHER);
        this.publisherLogo = jsonObject.optString(JSONProperties.Article.PUBLISHER_LOGO);
        // A missing key gives 0, which is the epoch itself.
        this.timestamp = jsonObject.optLong(JSONProperties.Article.TIMESTAMP);
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherLogo() {
        return publisherLogo;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
