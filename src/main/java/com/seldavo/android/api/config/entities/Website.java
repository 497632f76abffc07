/*
 * Holds an id, logo, name and website string with plain getters and setters and no checks; every
 * field is public, so callers can also change them without the setters.
 */
package com.seldavo.android.api.config.entities;

public class Website {

    public String id;
    public String logo;
    public String name;
    public String website;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
