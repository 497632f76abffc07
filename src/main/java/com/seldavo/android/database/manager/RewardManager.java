/*
 * Stores and reads cached Reward rows. save also writes each reward's RewardUser and replaces any
 * earlier row for the same reward id inside one transaction.
 */
package com.seldavo.android.database.manager;

import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.entities.RewardDao;
import com.seldavo.android.database.entities.RewardUser;

import java.util.List;

/**
 * Reads and writes the cached rewards.
 */
public class RewardManager {

    public static RewardDao getRewardDao() {
        return DatabaseManager.getDaoSession().getRewardDao();
    }

    /**
     * The cached reward worth the most xld, or null when none is cached.
     */
    public static Reward getBestReward() {
        // Rows with no xld are filtered out first, so a reward returned from here always has an
        // xld. limit(1) fetches just the top row.
        List<Reward> rewards = getRewardDao().queryBuilder()
                .where(RewardDao.Properties.Xld.isNotNull())
                .orderDesc(RewardDao.Properties.Xld)
                .limit(1)
                .list();
        return rewards.isEmpty() ? null : rewards.get(0);
    }

    /**
     * Caches a reward the server sent (the home's best reward) with its referred user, in place of
     * the cached row for the same reward id, so the rewards screen lists it.
     */
    public static void save(final Reward reward) {
        // A reward without an id cannot be matched to its earlier row, so it is not written at
        // all.
        if (reward == null || reward.getId() == null) {
            return;
        }
        // The user write, the delete and the insert commit together. If any step fails, the
        // previously cached reward stays as it was.
        DatabaseManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                RewardUser user = reward.rewardUser;
                // The user is written only when it has an id, and it is written before the reward
                // so the reward's reference points to a stored row.
                if (user != null && user.getId() != null) {
                    DatabaseManager.getDaoSession().getRewardUserDao().insertOrReplace(user);
                    reward.setRewardUser(user);
                }
                // The old row is matched by the reward's own id, not its database key. Deleting
                // without detaching leaves reward objects already in memory untouched.
                getRewardDao().queryBuilder().where(RewardDao.Properties.Id.eq(reward.getId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // Clearing the database key makes the insert receive a fresh row key instead of
                // reusing one the object may carry from an earlier load.
                reward.rewardDbId = null;
                getRewardDao().insert(reward);
            }
        });
    }
}
