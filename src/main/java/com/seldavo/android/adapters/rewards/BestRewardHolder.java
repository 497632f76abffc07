/*
 * Shows the highlighted reward row: a title, a circular progress dial with the amount still to go,
 * an optional description and one action button. The adapter calls populate with a context and a
 * reward. Populate stores both and then fills the title, progress, description and button, in that
 * order. Every bind method reads those two fields, so none of them may run before populate. A
 * button click goes to the poke listener for referral rewards and otherwise calls
 * Activities.openEarnXload with the stored context.
 */
package com.seldavo.android.adapters.rewards;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

import io.feeeei.circleseekbar.CircleSeekBar;

@Deprecated
public class BestRewardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Root view of the row; every view lookup in the bind methods goes through it.
     */
    public View holderView;
    public Button pokeButton;

    /**
     * Set by the adapter right after populate; onClick uses it only for referral rewards, so it
     * must be set before the button can be tapped.
     */
    public RewardHolder.Listener listener;

    public Reward reward;
    /**
     * Supplied again on each populate and used for strings, drawables and the non-referral click.
     */
    public Context context;

    public BestRewardHolder(View itemView) {
        super(itemView);

        holderView = itemView;
    }

    public final void bindPokeButton() {
        pokeButton = (Button) holderView.findViewById(R.id.button);
        pokeButton.setOnClickListener(this);

        // Referral rewards get the poke label and a background that shows whether poking is
        // allowed. The click handler is attached either way, and RewardsAdapter.poke checks
        // isPokeEnabled itself.
        if (reward.getRewardType().equals(RewardType.REFERRAL)) {
            pokeButton.setText(com.seldavo.android.R.string.poke);

            if (reward.isPokeEnabled()) {
                pokeButton.setBackground(context.getDrawable(com.seldavo.android.R.drawable.rounded_corner_blue_light));
            } else {
                pokeButton.setBackground(context.getDrawable(com.seldavo.android.R.drawable.rounded_corner_blue_light_disabled));
            }
        } else {
            // For every other type only the label is set, and the background is not touched.
            pokeButton.setText(com.seldavo.android.R.string.earn_more_prepaid_rewards_now);
        }
    }

    public final void bindDescription() {
        TextView descriptionTextView = (FontedTextView) holderView.findViewById(com.seldavo.android.R.id.ftv_description);

        RewardType rewardType = reward.getRewardType();

        // Sign-up rewards hide the description and referral rewards show it. Any other type leaves
        // both visibility and text as they were.
        if (rewardType.equals(RewardType.SIGN_UP) || rewardType.equals(RewardType.SIGN_UP_REFERRED)) {
            descriptionTextView.setVisibility(View.GONE);
        } else if (rewardType.equals(RewardType.REFERRAL)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            // Without a reward user the text is not touched, so it keeps whatever was set before.
            if (reward.getRewardUser() != null) {
                descriptionTextView.setText(String.format(
                        context.getString(com.seldavo.android.R.string.format_remind_a_friend),
                        reward.getRewardUser().getName()));
            }
        }
    }

    public final void bindProgress() {
        CircleSeekBar seekBar = (CircleSeekBar) holderView.findViewById(com.seldavo.android.R.id.progress);
        // Current progress is the amount reached (total minus remaining, as in RewardHolder) and
        // the maximum is the total.
        seekBar.setCurProcess(reward.getXld().intValue() - reward.getXldToReach().intValue());
        // Example: an xld of 100 with 30 still to reach sets the dial to 70 out of 100.
        seekBar.setMaxProcess(reward.getXld().intValue());
        // The progress is display only
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View vi, MotionEvent ev) {
                // Returning true consumes every touch, so the dial cannot be dragged.
                return true;
            }
        });

        FontedTextView amountTextView = (FontedTextView) holderView.findViewById(com.seldavo.android.R.id.ftv_xld_to_go);

        // The label shows only the remaining amount, not the total.
        amountTextView.setText(Currency.format(reward.getXldToReach().doubleValue(), false));
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // Only clicks on the button view act. pokeButton stays null until bindPokeButton runs.
        if (pokeButton != null && view.getId() == pokeButton.getId()) {
            // poke ?
            if (reward.getRewardType().equals(RewardType.REFERRAL)) {
                listener.poke(reward);
            } else {
                // go to Earn Xload...
                Activities.openEarnXload(context);
            }
        }
    }

    public void populate(Context context, Reward reward) {
        this.context = context;
        this.reward = reward;

        setTitle();
        bindProgress();
        bindDescription();
        bindPokeButton();
    }

    public void setListener(RewardHolder.Listener listener) {
        this.listener = listener;
    }

    public void setTitle() {
        String amountToReach;
        String rewardAmount;

        TextView titleTextView = (FontedTextView) holderView.findViewById(com.seldavo.android.R.id.ftv_title);
        RewardType rewardType = reward.getRewardType();
        // amountToReach comes from the reward, while rewardAmount comes from the reward type's own
        // xld value. The sign-up format takes these two values, and the referral format takes the
        // user's name before them.
        amountToReach = Currency.format(reward.getXldToReach(), false);
        rewardAmount = Currency.format(rewardType.getXld(), false);

        if (rewardType.equals(RewardType.SIGN_UP) || rewardType.equals(RewardType.SIGN_UP_REFERRED)) {
            titleTextView.setText(String.format(
                    context.getString(com.seldavo.android.R.string.format_sign_up_title),
                    amountToReach,
                    rewardAmount));
        } else if (rewardType.equals(RewardType.REFERRAL)) {
            String text = context.getString(com.seldavo.android.R.string.format_refer_title);
            // Without a reward user the referral title is left as it was.
            if (reward.getRewardUser() != null) {
                titleTextView.setText(String.format(text,
                        reward.getRewardUser().getName(),
                        amountToReach,
                        rewardAmount));
            }
        }
    }
}
