/*
 * Holds a nullable id and a name. The two-argument constructor fills both at once, while the
 * no-argument one leaves them for Gson or the setters.
 */
package com.seldavo.android.database.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The other user of a reward (for a referral reward, the referred friend), by display name. Filled
 * by Gson from the reward's "user" object and stored in the reward_user table as the to-one target
 * of Reward.
 */
public class RewardUser implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Cursor constructor used by the DAO; arguments follow the column order.
     */
    public RewardUser(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public RewardUser() {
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
