/*
 * Gson fills the two boxed flags from the rating check reply, and the getters turn them into plain
 * booleans for callers.
 */
package com.seldavo.android.api.response.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the rating check: whether the user has already rated the app and the swipe app. A
 * missing flag reads as false.
 */
public class CheckRateUs {

    /**
     * Boxed so an absent key stays null instead of defaulting to false; the getter then reads null
     * as false.
     */
    @SerializedName("has_rated_xload")
    @Expose
    public Boolean hasRatedXLoad;

    @SerializedName("has_rated_swipe")
    @Expose
    public Boolean hasRatedSwipe;

    public boolean getHasRatedXLoad() {
        return hasRatedXLoad != null && hasRatedXLoad;
    }

    public void setHasRatedXLoad(Boolean hasRatedXLoad) {
        this.hasRatedXLoad = hasRatedXLoad;
    }

    public boolean getHasRatedSwipe() {
        return hasRatedSwipe != null && hasRatedSwipe;
    }

    public void setHasRatedSwipe(Boolean hasRatedSwipe) {
        this.hasRatedSwipe = hasRatedSwipe;
    }
}
