/*
 * Gson model for a rating, its app version and a comment, with a toString that writes the same
 * fields back out as JSON text.
 */
package com.seldavo.android.libs.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RateUs {
    @SerializedName("version")
    @Expose
    public Integer version;
    @SerializedName("ratings")
    @Expose
    public Integer ratings;
    @SerializedName("comment")
    @Expose
    public String comment;

    /**
     *
     * @return
     * The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     *
     * @return
     * The ratings
     */
    public Integer getRatings() {
        return ratings;
    }

    /**
     *
     * @return
     * The version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     *
     * @param comment
     * The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     *
     * @param ratings
     * The ratings
     */
    public void setRatings(Integer ratings) {
        this.ratings = ratings;
    }

    /**
     *
     * @param version
     * The version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public @NonNull
    String toString() {
        try {
            // JSONObject.put with a null value drops the key, so unset fields are left out of the
            // output.
            JSONObject jsonObject = new JSONObject();
            // Written under the key rating, while Gson reads and writes this field as ratings.
            jsonObject.put("rating", ratings);
            jsonObject.put("version", version);
            jsonObject.put("comment", comment);

            return jsonObject.toString();
        } catch (JSONException e) {
            // toString must not return null here, so a JSONException yields an empty string.
            return "";
        }
    }
}
