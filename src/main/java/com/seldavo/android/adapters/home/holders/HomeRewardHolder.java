/*
 * Shows a reward progress card on the home screen for sign-up, referred sign-up or referral
 * rewards. populate stores the reward, makes the card visible, and binds the title, message,
 * buttons and progress in that order. A null reward hides the card instead, which is what the
 * constructor does. Each bind method branches on the reward type, and the buttons it shows route
 * to onClick, which opens the earn, refer-friends or rewards screen. Any other reward type leaves
 * the message, the buttons and the progress-name visibility as they were.
 */
package com.seldavo.android.adapters.home.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.HomeActivity;
import com.seldavo.android.adapters.home.ViewHolder;
import com.seldavo.android.api.entities.RewardType;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.libs.Currency;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

@Deprecated
public class HomeRewardHolder extends ViewHolder implements View.OnClickListener {

    public View view;
    public HomeActivity activity;
    public Reward reward;
    public RelativeLayout rewardsButton;
    public FontedTextView earnNowButton, referMoreButton;

    public HomeRewardHolder(HomeActivity activity, View itemView) {
        super(itemView);

        this.activity = activity;
        this.view = itemView;

        // The card starts hidden until a reward is passed in.
        populate(null);
    }

    public final void bindMessage() {

        TextView rewardMessage = view.findViewById(R.id.ftv_reward_message);

        RewardType type = reward.getRewardType();

        // Sign-up and referred sign-up share one message. The referral message puts the referred
        // user's name first. The remaining arguments are the amount still to reach, the reward
        // total and the reward type's name.
        if (type.equals(RewardType.SIGN_UP) || type.equals(RewardType.SIGN_UP_REFERRED)) {
            rewardMessage.setText(String.format(activity.getString(R.string.format_youre_prepaid_rewards_away_from_unlocking),
                    Currency.format(reward.getXldToReach().doubleValue(), false),
                    Currency.format(reward.getXld().doubleValue(), false),
                    reward.getRewardType().getName()));
        } else if (type.equals(RewardType.REFERRAL)) {
            rewardMessage.setText(String.format(activity.getString(R.string.format_referral_is_prepaid_rewards_away_from_unlocking),
                    reward.getRewardUser().getName(),
                    Currency.format(reward.getXldToReach().doubleValue(), false),
                    Currency.format(reward.getXld().doubleValue(), false),
                    reward.getRewardType().getName()));
        }
    }

    public final void bindButtons() {
        earnNowButton = view.findViewById(R.id.btn_earn_xld_now);
        referMoreButton = view.findViewById(R.id.btn_refer_more_friends);

        RewardType type = reward.getRewardType();

        // Sign-up types show only the earn button and referral shows only the refer button. The
        // listener is set again on each bind, which is harmless because it is always this holder.
        if (type.equals(RewardType.SIGN_UP) || type.equals(RewardType.SIGN_UP_REFERRED)) {
            earnNowButton.setText(activity.getString(R.string.earn_prepaid_rewards_now));
            earnNowButton.setOnClickListener(this);

            earnNowButton.setVisibility(View.VISIBLE);
            referMoreButton.setVisibility(View.GONE);

            return;
        }

        if (type.equals(RewardType.REFERRAL)) {
            referMoreButton.setText(activity.getString(R.string.refer_more_friends));
            referMoreButton.setOnClickListener(this);

            referMoreButton.setVisibility(View.VISIBLE);
            earnNowButton.setVisibility(View.GONE);
        }
    }

    public final void bindProgress() {
        CircularProgressBar progressBar = view.findViewById(R.id.cpb_reward);
        // The maximum is the reward total and the progress is the amount reached. E.g. total 100
        // and 30 to reach draws 70 of 100.
        progressBar.setMaximum(reward.getXld().floatValue());
        progressBar.setProgress(reward.getXld().floatValue() - reward.getXldToReach().floatValue());

        // progress name is shown only for sign up rewards
        TextView progressName = view.findViewById(R.id.ftv_reward_progress_name);
        RewardType type = reward.getRewardType();

        if (type.equals(RewardType.SIGN_UP) || type.equals(RewardType.SIGN_UP_REFERRED)) {
            progressName.setVisibility(View.VISIBLE);

        } else if (type.equals(RewardType.REFERRAL)) {
            progressName.setVisibility(View.GONE);
        }

        // remaining xld
        TextView xldToGo = view.findViewById(R.id.ftv_xld_to_go);
        xldToGo.setText(Currency.format(reward.getXldToReach().doubleValue(), false));

        // rewards button
        rewardsButton = view.findViewById(R.id.btn_rewards);
        // Stored in a field so onClick can match this button by ID after the first bindProgress.
        rewardsButton.setOnClickListener(this);
    }

    /**
     * Fills the format string with the reward total. The referral branch formats the total from
     * its double value instead of passing the amount object.
     */
    public final void setTitle() {
        String title = activity.getString(R.string.format_unlock_free);
        String xld = Currency.format(reward.getXld(), false);

        if (reward.getRewardType().equals(RewardType.REFERRAL)) {
            xld = Currency.format(reward.getXld().doubleValue(), false);
        }

        title = String.format(title, xld);

        FontedTextView rewardTitle = view.findViewById(R.id.ftv_reward_title);
        rewardTitle.setText(title);
    }


    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // Each button is matched by ID against the view the bind methods looked up. Buttons not
        // yet looked up are still null and are skipped.
        if (earnNowButton != null && earnNowButton.getId() == view.getId()) {
            Activities.openEarnXload(activity);
        }

        if (referMoreButton != null && referMoreButton.getId() == view.getId()) {
            Activities.openReferFriends(activity);
        }

        if (rewardsButton != null && rewardsButton.getId() == view.getId()) {
            Activities.openRewards(activity);
        }
    }


    /**
     * The reward is assigned before binding because setTitle and every bind method read
     * this.reward.
     */
    public void populate(Reward reward) {
        if (reward != null) {
            this.reward = reward;

            setVisibility(true);

            // bind all
            setTitle();
            bindMessage();
            bindButtons();
            bindProgress();

        } else {
            setVisibility(false);
        }
    }

}
