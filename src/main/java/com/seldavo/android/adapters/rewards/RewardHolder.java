/*
 * Binds one ordinary reward row: a name, the remaining amount followed by a suffix string, a
 * progress bar, and a poke button shown only for referral rewards. The progress bar and poke
 * button are looked up once in the constructor. They are then reused each time populate rebinds
 * the holder to another reward. A tap on the button is passed to the Listener that the adapter
 * supplies.
 */
package com.seldavo.android.adapters.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.R;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.seek_bar.CustomizableSeekBar;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;

public class RewardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Receives the reward whose poke button was tapped.
     */
    public interface Listener {
        void poke(Reward reward);
    }

    public View holderView;
    public FontedButton pokeButton;
    public CustomizableSeekBar progress;

    public Reward reward;

    public RewardHolder.Listener listener;

    public RewardHolder(View itemView) {
        super(itemView);

        this.holderView = itemView;
        this.progress = holderView.findViewById(R.id.progress);

        // The poke view may be absent at construction; this holder becomes the click listener only
        // if the button is found.
        pokeButton = holderView.findViewById(R.id.poke);
        if (pokeButton != null) {
            pokeButton.setOnClickListener(this);
        }
    }

    public final void bindName() {
        TextView name = holderView.findViewById(R.id.name);
        // A referral reward with a known user shows that user's name. Every other case, including
        // a referral without a user, shows the type's name.
        if (reward.getRewardType().isEquals(RewardType.REFERRAL) && reward.getRewardUser() != null) {
            name.setText(reward.getRewardUser().getName());
        } else {
            name.setText(reward.getRewardType().getName());
        }
    }

    public final void bindProgress() {
        // The max is set first so the new progress is checked against this reward's total rather
        // than the previous row's. With an xld of 100 and 30 to reach, the bar shows 70 of 100.
        progress.setMax(reward.getXld().intValue());
        progress.setProgress(reward.getXld().intValue() - reward.getXldToReach().intValue());
        progress.setPadding(0, 0, 0, 0);

        // The progress is display only
        progress.setOnTouchListener((vi, ev) -> true);
    }

    public final void bindXld() {
        TextView xld = holderView.findViewById(R.id.xld);
        xld.setText(Currency.format(reward.getXldToReach().doubleValue(), false) + " " + holderView.getContext().getString(R.string.prepaid_rewards_away));
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // Only taps on the poke button reach the listener, which must already be set.
        if (pokeButton != null && view.getId() == pokeButton.getId()) {
            listener.poke(reward);
        }
    }

    public void populate(Reward reward) {
        this.reward = reward;

        bindName();
        bindXld();
        bindProgress();

        // Referral rows show the button, and its background tells whether poking is currently
        // allowed; other rows hide it.
        if (reward.getRewardType().isEquals(RewardType.REFERRAL)) {
            pokeButton.setVisibility(View.VISIBLE);
            if (reward.isPokeEnabled()) {
                pokeButton.setBackground(holderView.getContext().getDrawable(R.drawable.rounded_corner_blue_light));
            } else {
                pokeButton.setBackground(holderView.getContext().getDrawable(R.drawable.rounded_corner_blue_light_disabled));
            }
        } else {
            pokeButton.setVisibility(View.GONE);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
