package com.seldavo.android.database.manager;

import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.RewardDao;

import java.util.List;

/**
 * Reads the cached rewards.
 */
public class RewardManager {

    public static RewardDao getRewardDao() {
        return DatabaseManager.getDaoSession().getRewardDao();
    }

    /**
     * The cached reward worth the most xld, or null when none is cached.
     */
    public static Reward getBestReward() {
        List<Reward> rewards = getRewardDao().queryBuilder()
                .where(RewardDao.Properties.Xld.isNotNull())
                .orderDesc(RewardDao.Properties.Xld)
                .limit(1)
                .list();
        return rewards.isEmpty() ? null : rewards.get(0);
    }
}
