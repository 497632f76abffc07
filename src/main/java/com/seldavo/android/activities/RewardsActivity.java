/*
 * Rebuilds a RewardsAdapter from the rewards RewardManager stores each time start runs. The best
 * reward gets its own row when there is one, followed by every other stored reward that names a
 * referred user. initializeComponents wires the list and the button and calls start once; later
 * calls refill the list. After each fill, exactly one of the list and the empty layout, which
 * holds the refer-friends button, is visible.
 */
package com.seldavo.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.rewards.RewardsAdapter;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.database.manager.RewardManager;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's referral rewards stored on the device, the best one first. Pokes go through the
 * adapter, which sends PokeRequest for a row and shows its result.
 */
public class RewardsActivity extends ActivityWithBackButton implements View.OnClickListener {

    public RecyclerView rewardsList;
    public LinearLayout emptyLayout;
    public FontedButton referFriendsButton;
    public RewardsAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_rewards;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.title_rewards;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        rewardsList = findViewById(R.id.rv_rewards);
        emptyLayout = findViewById(R.id.ll_empty_rewards);
        referFriendsButton = findViewById(R.id.btn_refer_friends);
        referFriendsButton.setOnClickListener(this);

        adapter = new RewardsAdapter(this);
        // The layout manager comes from the adapter, so the adapter is created first.
        rewardsList.setLayoutManager(adapter.getLinearLayoutManager());
        rewardsList.setAdapter(adapter);

        start();
    }

    /**
     * Rebuilds the list from the database, so a poke or a home refresh shows when the screen is
     * opened again.
     */
    @Override
    public void start() {
        // Cleared first, so repeated starts never pile up rows.
        adapter.clear();

        Reward bestReward = RewardManager.getBestReward();
        // The adapter keeps the best reward as a placeholder row; it is added only when one exists.
        if (bestReward != null) {
            adapter.setBestReward(bestReward);
        }
        // The best reward is passed in so its row is not added twice.
        adapter.add(getOtherRewards(bestReward));
        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            rewardsList.setVisibility(View.VISIBLE);
        } else {
            rewardsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every stored reward except the best one, which already has its own row. Rows without a
     * referred user are left out, because the adapter tells rewards apart by that user.
     */
    public final List<Reward> getOtherRewards(Reward bestReward) {
        List<Reward> rewards = new ArrayList<>();
        for (Reward reward : RewardManager.getRewardDao().loadAll()) {
            if (reward.getReferredUserId() == null) {
                continue;
            }
            // Matched by id rather than by reference; a best reward with no id matches nothing, so
            // its stored row stays in the list.
            if (bestReward != null && bestReward.getId() != null && bestReward.getId().equals(reward.getId())) {
                continue;
            }
            rewards.add(reward);
        }
        return rewards;
    }

    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        // Only the refer-friends button is handled; other ids do nothing.
        if (v.getId() == R.id.btn_refer_friends) {
            Activities.openReferFriends(this);
        }
    }
}
