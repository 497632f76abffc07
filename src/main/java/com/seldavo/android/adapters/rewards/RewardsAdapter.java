/*
 * Feeds the rewards list, in which a null entry stands for the best reward held in its own field.
 * That entry is drawn with BestRewardHolder and every other entry with RewardHolder. Rewards
 * arrive through add, which drops duplicates by referred user, sorts and refreshes; setBestReward
 * appends the null placeholder that sorting moves to the top. Both holders report poke taps back
 * here. poke shows a loading popup and sends a PokeRequest, and each of the three PokeRequest
 * callbacks closes that popup. On success the new poked value is also copied onto the matching
 * rewards.
 */
package com.seldavo.android.adapters.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.api.response.PokeResponse;
import com.seldavo.android.api.rewards.poke.PokeRequest;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.popups.MessagePopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RewardHolder.Listener,
        PokeRequest.Listener {

    public interface Listener {
        void poke(Reward reward);
    }

    /**
     * View type ids returned by getItemViewType and read by onCreateViewHolder.
     */
    public static class Type {
        public static final int BEST_REWARD = 1;
        public static final int REWARD = 2;
    }

    public Context context;

    /**
     * Data for the null placeholder in rewards, since the placeholder itself carries none.
     */
    public Reward bestReward;
    public List<Reward> rewards;

    public LinearLayoutManager layoutManager;

    /**
     * Created anew by each poke and closed by whichever poke callback fires.
     */
    public LoadingPopup loadingPopup;
    // Store the name
    public String pokedUserName;

    public RewardsAdapter(Context context) {
        this.context = context;
        rewards = new ArrayList<>();
    }

    /**
     * Adds the reward without sorting or notifying; add does both after a whole batch.
     */
    public final void addReward(Reward reward) {
        if (!containsReward(reward)) {
            rewards.add(reward);
        }
    }

    public void add(List<Reward> rewards) {
        // A batch that Validation.isEmpty reports as empty changes nothing, not even a refresh.
        if (!Validation.isEmpty(rewards)) {
            for (Reward reward : rewards) {
                addReward(reward);
            }
            sortRewards();
        }
    }

    /**
     * Matches on referred user id, so two rewards for the same referred user count as one. Null
     * placeholders are skipped, but the reward passed in must have a non-null id.
     */
    public final boolean containsReward(Reward reward) {
        for (Reward rewardInList : rewards) {
            if (rewardInList != null && rewardInList.getReferredUserId().longValue() == reward.getReferredUserId().longValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the list without notifying the view. The best-reward placeholder is dropped too,
     * while bestReward keeps its value.
     */
    public void clear() {
        rewards = null;
        rewards = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The placeholder counts as a row.
        return rewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The best reward is stored in the list as null
        if (rewards.get(position) == null) {
            return Type.BEST_REWARD;
        }
        return Type.REWARD;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        if (layoutManager == null) {
            // Created on the first request and reused afterwards.
            layoutManager = new LinearLayoutManager(context);
        }
        return layoutManager;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BestRewardHolder) {
            BestRewardHolder bestRewardHolder = (BestRewardHolder) holder;
            if (bestRewardHolder != null) {
                // The best holder is given the bestReward field, because the list entry at this
                // position is null.
                bestRewardHolder.populate(context, bestReward);
                bestRewardHolder.setListener(this);
            }
        }

        if (holder instanceof RewardHolder) {
            RewardHolder rewardHolder = (RewardHolder) holder;
            if (rewardHolder != null) {
                // mutate gives this row's progress drawable its own state, so drawing changes on
                // one row do not carry into other rows that share the same resource.
                rewardHolder.progress.getProgressDrawable().mutate();
                rewardHolder.populate(rewards.get(position));
                rewardHolder.setListener(this);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater vi = LayoutInflater.from(parent.getContext());

        // Any type other than BEST_REWARD inflates the ordinary row.
        if (viewType == Type.BEST_REWARD) {
            View v = vi.inflate(R.layout.holder_reward_best, parent, false);
            return new BestRewardHolder(v);
        } else {
            View v = vi.inflate(R.layout.holder_reward, parent, false);
            return new RewardHolder(v);
        }
    }

    @Override
    public void onPokeError(com.seldavo.android.api.Error error) {
        // Shows the error's message and closes the popup opened by poke.
        new MessagePopup(context, error.getMessage()).show();
        loadingPopup.close();
    }

    @Override
    public void onPokeFailed(Exception ex) {
        ToastManager.show(context, R.string.oops_theres_something_wrong);
        loadingPopup.close();
    }

    @Override
    public void onPokeSuccess(PokeResponse pokeResponse) {
        // Every non-null entry whose id equals the response's reward id gets the new poked value;
        // the placeholder is skipped.
        for (int i = 0; i < rewards.size(); i++) {
            if (rewards.get(i) != null) {
                if (pokeResponse != null && rewards.get(i).getId().equals(pokeResponse.getRewardId())) {
                    rewards.get(i).setPoked(pokeResponse.getNewPoked());
                }
            }
        }

        // update the best reward
        if (bestReward != null && bestReward.getId().equals(pokeResponse.getRewardId())) {
            bestReward.setPoked(pokeResponse.getNewPoked());
        }

        // The name stored by poke fills in the confirmation toast.
        if (pokedUserName != null) {
            String text = context.getString(R.string.format_you_poked);
            ToastManager.show(context, String.format(text, pokedUserName));
        }

        // Redraws every row so the poke buttons reflect the updated state.
        notifyDataSetChanged();
        // Stop the loading pop up
        loadingPopup.close();
    }

    @Override
    public void poke(Reward reward) { // called from the RewardHolder
        // Only pokeable rewards send a request. Both branches read getRewardUser, so it must be
        // non-null here.
        if (reward.isPokeEnabled()) {
            // Store the name to use in the Toast message after the Poke Request has been executed
            pokedUserName = reward.getRewardUser().getName();

            // The popup must exist before the request runs, because every callback closes it.
            loadingPopup = new LoadingPopup(context);

            String text = context.getString(R.string.format_poking_user);
            loadingPopup.setMessage(String.format(text, reward.getRewardUser().getName()));

            loadingPopup.show();

            try {
                JSONObject jsonData = new JSONObject();
                // The request body is a JSON object holding only reward_id.
                jsonData.put("reward_id", reward.getId());

                PokeRequest request = new PokeRequest(context, jsonData.toString());
                request.setListener(this);
                request.execute();
            } catch (JSONException e) {
            }
        } else {
            // Has already poked the user
            String errorMsg = String.format(
                    context.getString(R.string.you_have_poked_your_friend),
                    reward.getRewardUser().getName());
            new MessagePopup(context, errorMsg).show();
        }
    }

    /**
     * Each call appends one more null placeholder at the end of the list. It reaches the top only
     * when sortRewards next runs.
     */
    public void setBestReward(Reward reward) {
        bestReward = reward;
        rewards.add(null);
    }

    /**
     * Sorts in place and then refreshes the whole list. The null placeholder comes first, then
     * rewards with nothing left to reach, then the rest by ascending amount to reach. For example,
     * placeholder, 50, 0, 20 becomes placeholder, 0, 20, 50.
     */
    public final void sortRewards() {
        Collections.sort(rewards, new Comparator<Reward>() {
            @Override
            public int compare(Reward o1, Reward o2) {
                // The best-reward placeholder (null) stays at the top.
                if (o1 == null) {
                    return o2 == null ? 0 : -1;
                } else if (o2 == null) {
                    return 1;
                }

                // A reward with nothing left to reach comes first. When both are zero they are equal.
                if (o1 != null && o1.getXldToReach().doubleValue() == 0.0) {
                    return o2.getXldToReach().doubleValue() == 0.0 ? 0 : -1;
                }

                if (o2 != null && o2.getXldToReach().doubleValue() == 0.0) {
                    return 1;
                }

                // The remaining rewards follow the natural order of their amounts to reach.
                return o1.getXldToReach().compareTo(o2.getXldToReach());
            }
        });

        notifyDataSetChanged();
    }
}
