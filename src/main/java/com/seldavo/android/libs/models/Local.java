/*
 * Gson model for a single generated string; @Expose keeps the field when Gson skips fields that
 * lack that annotation.
 */
package com.seldavo.android.libs.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Local {

    @SerializedName("generated")
    @Expose
    public String generated;

    public String getGenerated() {
        return generated;
    }

    public void setGenerated(String generated) {
        this.generated = generated;
    }
}
