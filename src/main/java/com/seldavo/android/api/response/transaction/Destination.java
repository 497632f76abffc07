/*
 * Holds one destination record, a numeric id and a name. Gson fills it from JSON through the
 * SerializedName keys, and DestinationDao stores it in its table.
 */
package com.seldavo.android.api.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Who a Prepaid Rewards transfer the user sent went to, by display name. Stored in the destination
 * table as the destination of a Transaction.
 */
public class Destination implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * This id is also the table's _id primary key, so the id from the JSON becomes the row key. A
     * null id gets one from SQLite on insert.
     */
    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Cursor constructor used by the DAO; arguments follow the column order.
     */
    public Destination(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The no-argument constructor is used by Gson and by code that fills the fields through
     * setters.
     */
    public Destination() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
