/*
 * Plain holder for an app rating: app name, build number, version text, star value and message.
 * Values are set through the constructor and can be read or changed through the accessors or the
 * public fields directly.
 */
package com.seldavo.android.libs.models;

public class Rating {
    public String app;
    public int buildNumber;
    public String message;
    /**
     * Any int is accepted; no range is checked here.
     */
    public int rating;
    public String version;

    public Rating(String app, int buildNumber, String message, int rating, String version) {
        this.app = app;
        this.buildNumber = buildNumber;
        this.message = message;
        this.rating = rating;
        this.version = version;
    }

    public String getApp() {
        return app;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public String getMessage() {
        return message;
    }

    public int getRating() {
        return rating;
    }

    public String getVersion() {
        return version;
    }


    public void setApp(String app) {
        this.app = app;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
