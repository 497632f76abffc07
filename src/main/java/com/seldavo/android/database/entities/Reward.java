/*
 * Represents a reward both as a Gson payload and as a greenDAO entity. The @Expose fields carry
 * their JSON key names through SerializedName, and user nests a RewardUser. rewardUserId and
 * rewardDbId have no Gson annotations, and the session fields are transient. Once __setDaoSession
 * attaches the entity, delete, refresh and update forward to its RewardDao. getRewardUser loads
 * the linked RewardUser by rewardUserId and remembers which key it loaded.
 */
package com.seldavo.android.database.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.api.response.transaction.DaoSession;
import com.seldavo.android.libs.schedule.Schedule;

import java.io.Serializable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class Reward implements Serializable {
    public static final int LIMIT = 10;
    
    /**
     * Fixes the Java serialization identity, so serialized Rewards stay readable for as long as
     * this value is unchanged.
     */
    public static final long serialVersionUID = 1685571068836420961L;

    public Long rewardUserId;
    public Long rewardDbId;
    @Expose
    @SerializedName("xld")
    public Double xld;
    @Expose
    @SerializedName("user_id")
    public Long userId;
    @Expose
    @SerializedName("referred_user_id")
    public Long referredUserId;
    @Expose
    @SerializedName("xld_to_reach")
    public Double xldToReach;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("type")
    public Integer type;
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("timestamp")
    public Long timestamp;
    @Expose
    @SerializedName("poked")
    public Long poked;
    @Expose @SerializedName("user")
    public RewardUser rewardUser;
    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient RewardDao rewardDao;
    /**
     * Holds the key of the RewardUser currently in rewardUser. getRewardUser reloads whenever this
     * differs from rewardUserId.
     */
    public transient Long cachedRewardUserId;

    public Reward() {
    }
    
    /**
     * Passing null detaches the entity: rewardDao becomes null, and delete, refresh and update
     * then throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        rewardDao = daoSession != null ? daoSession.getRewardDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (rewardDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        rewardDao.delete(this);
    }

    public Long getId() {
        return id;
    }

    public Long getPoked() {
        return poked;
    }

    public Long getReferredUserId() {
        return referredUserId;
    }

    public Long getRewardDbId() {
        return rewardDbId;
    }

    /**
     * Converts the stored integer type code through RewardType.get.
     */
    public RewardType getRewardType() {
        return RewardType.get(getType());
    }
    
    /** To-one relationship, resolved on first access. */
    public RewardUser getRewardUser() {
        // For example, with rewardUserId 7 and cachedRewardUserId null, user 7 is loaded. A later
        // call with both set to 7 returns the held object without a query. With no session
        // attached nothing is loaded, and whatever rewardUser already holds, such as a Gson-filled
        // value, is returned.
        Long __key = this.rewardUserId;
        if (cachedRewardUserId == null || !cachedRewardUserId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession != null) {
                final RewardUser rewardUserNew = daoSession.getRewardUserDao().load(__key);
                // The load runs outside the lock; only the two assignments are locked, so
                // rewardUser and its cached key change together.
                synchronized (this) {
                    this.rewardUser = rewardUserNew;
                    this.cachedRewardUserId = __key;
                }
            }
        }
        return rewardUser;
    }

    public Long getRewardUserId() {
        return rewardUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public Double getXld() {
        return xld;
    }

    public Double getXldToReach() {
        return xldToReach;
    }

    public boolean isPokeEnabled() {
        // Poking is allowed when no poke time is recorded or when the recorded time is before now.
        // For example, poked 1000 with now 2000 gives true, while poked equal to now gives false.
        Long poked = getPoked();
        return (poked == null || poked < Schedule.now());
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (rewardDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        rewardDao.refresh(this);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPoked(Long poked) {
        this.poked = poked;
    }

    public void setReferredUserId(Long referredUserId) {
        this.referredUserId = referredUserId;
    }

    public void setRewardDbId(Long rewardDbId) {
        this.rewardDbId = rewardDbId;
    }
    
    /**
     * Also copies the user's id into the foreign key and marks that key as cached, so the next
     * getRewardUser returns this object without loading. A null argument clears all three fields.
     */
    public void setRewardUser(RewardUser rewardUser) {
        synchronized (this) {
            this.rewardUser = rewardUser;
            rewardUserId = rewardUser == null ? null : rewardUser.getId();
            cachedRewardUserId = rewardUserId;
        }
    }

    /**
     * Changes only the key and leaves the cache stale, so the next getRewardUser with a session
     * attached reloads for the new id.
     */
    public void setRewardUserId(Long rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setXld(Double xld) {
        this.xld = xld;
    }

    public void setXldToReach(Double xldToReach) {
        this.xldToReach = xldToReach;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (rewardDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        rewardDao.update(this);
    }

    /**
     * Field-by-field constructor in declaration order. rewardUser itself is not set here; with a
     * session attached it is loaded on demand.
     */
    public Reward(Long rewardUserId, Long rewardDbId, Double xld, Long userId, Long referredUserId, Double xldToReach, Long id, Integer type, Integer status, Long timestamp, Long poked) {
        this.rewardUserId = rewardUserId;
        this.rewardDbId = rewardDbId;
        this.xld = xld;
        this.userId = userId;
        this.referredUserId = referredUserId;
        this.xldToReach = xldToReach;
        this.id = id;
        this.type = type;
        this.status = status;
        this.timestamp = timestamp;
        this.poked = poked;
    }

}
