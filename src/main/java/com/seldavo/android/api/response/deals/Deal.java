/*
 * Holds one deal entry with campaign, duration, image and link strings. Gson fills it from the
 * matching JSON keys, or code builds it directly with the two-argument constructor. It implements
 * Serializable, so an instance can be written with Java serialization. It is the element type of
 * the deal lists in GetCountriesWithDeals and GetXLoadDealsResponse. Duration is kept as raw text
 * and is never parsed here.
 */
package com.seldavo.android.api.response.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Deal implements Serializable {
    @SerializedName("campaign")
    @Expose
    public String campaign;
    @SerializedName("duration")
    @Expose
    public String duration;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("link")
    @Expose
    public String link;

    /**
     * No-argument constructor that leaves all four fields null for Gson or a caller to fill in.
     */
    public Deal() {

    }

    /**
     * Sets only image and link, so campaign and duration stay null.
     */
    public Deal(String image, String link) {
        this.image = image;
        this.link = link;
    }

    /**
     *
     * @return
     * The campaign
     */
    public String getCampaign() {
        return campaign;
    }

    /**
     *
     * @param campaign
     * The campaign
     */
    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    /**
     *
     * @return
     * The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     *
     * @param duration
     * The duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     *
     * @return
     * The link
     */
    public String getLink() {
        return link;
    }

    /**
     *
     * @param link
     * The link
     */
    public void setLink(String link) {
        this.link = link;
    }

}
