/*
 * An Epoxy model for a reward card with a title, a message, one call-to-action button and a
 * circular progress bar showing the amount still to go. bind runs the four helpers only when
 * reward is set. Each helper reads reward with !!, so calling one directly while reward is null
 * throws. The helpers branch on rewardType, treating SIGN_UP and SIGN_UP_REFERRED alike and
 * REFERRAL apart. Any other type leaves the message, the button visibility and the progress name
 * view as the reused holder last had them.
 */
package com.seldavo.android.ui.view_item_models.home

import android.view.View
import android.widget.RelativeLayout

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.adapters.main.OnRewardClickListener
import com.seldavo.android.api.entities.RewardType
import com.seldavo.android.database.entities.Reward
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.views.FontedTextView

@EpoxyModelClass(layout = R.layout.view_holder_reward_item)
abstract class RewardItemModel : EpoxyModelWithHolder<RewardItemModel.ViewHolder>() {

    @EpoxyAttribute
    var reward: Reward? = null

    @EpoxyAttribute
    var onRewardClickListener: OnRewardClickListener? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // A null reward leaves every view as it was last bound.
        reward?.let {
            bindRewardTitle(holder.ftvRewardTitle)
            bindRewardMessage(holder.ftvRewardMessage)
            bindReferAndEarnButtons(holder.btnReferMoreFriends, holder.btnEarnXloadNow)
            bindProgress(
                holder.cpbReward,
                holder.ftvRewardProgressName,
                holder.ftvXLoadToGo,
                holder.btnRewards
            )
        }
    }

    fun bindRewardTitle(view: FontedTextView) {
        val message = view.context.getString(R.string.format_unlock_free)
        // Both branches format xld the same way, so the title amount does not depend on the reward
        // type.
        val amount = reward!!.run {
            when (rewardType) {
                RewardType.REFERRAL -> Currency.format(xld, false)
                else ->Currency.format(xld, false)
            }
        }
        // The resource string takes one argument, the formatted amount.
        view.text = String.format(message, amount)
    }

    fun bindRewardMessage(view: FontedTextView) {
        reward!!.run {
            when (rewardType) {
                RewardType.SIGN_UP,
                RewardType.SIGN_UP_REFERRED -> {
                    // The argument order is the amount still to reach, the full amount, then the
                    // type name. This must match the placeholders in the resource string.
                    view.text = String.format(
                        view.context.getString(R.string.format_youre_prepaid_rewards_away_from_unlocking),
                        Currency.format(xldToReach, false),
                        Currency.format(xld, false),
                        rewardType.getName()
                    )
                }
                // The referral text puts the referred user's name first, so rewardUser must be
                // non-null for REFERRAL rewards or the !! throws.
                RewardType.REFERRAL -> {
                    view.text = String.format(
                        view.context.getString(R.string.format_referral_is_prepaid_rewards_away_from_unlocking),
                        rewardUser!!.name,
                        Currency.format(xldToReach, false),
                        Currency.format(xld, false),
                        rewardType.getName()
                    )
                }
                else -> {
                }
            }
        }
    }

    fun bindReferAndEarnButtons(
        btnReferMoreFriends: FontedTextView,
        btnEarnXloadNow: FontedTextView
    ) {
        reward!!.run {
            when (rewardType) {
                RewardType.SIGN_UP,
                RewardType.SIGN_UP_REFERRED -> {
                    // Sign-up rewards show only the earn button, which forwards clicks to the
                    // optional listener.
                    btnEarnXloadNow.text =
                        btnEarnXloadNow.context.getString(R.string.earn_prepaid_rewards_now)
                    btnEarnXloadNow.setOnClickListener {
                        onRewardClickListener?.onEarnXloadClick()
                    }
                    btnEarnXloadNow.visibility = View.VISIBLE
                    btnReferMoreFriends.visibility = View.GONE
                }
                // Referral rewards show only the refer button. The shared listener needs no item
                // state because it opens the screen from the clicked view's context.
                RewardType.REFERRAL -> {
                    btnReferMoreFriends.text =
                        btnReferMoreFriends.context.getString(R.string.refer_more_friends)
                    btnReferMoreFriends.setOnClickListener(ReferFriendsClickListener)
                    btnReferMoreFriends.visibility = View.VISIBLE
                    btnEarnXloadNow.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    fun bindProgress(
        cpbReward: CircularProgressBar,
        ftvRewardProgressName: FontedTextView,
        ftvXLoadToGo: FontedTextView,
        btnRewards: RelativeLayout
    ) {
        reward!!.apply {
            // The maximum is xld and the progress is the reached amount, xld minus xldToReach. For
            // example, with xld 100 and xldToReach 30, the bar is 70% full.
            cpbReward.maximum = xld.toFloat()
            cpbReward.progress = xld.toFloat() - xldToReach.toFloat()

            // The progress name label is shown only for the two sign-up types.
            when (rewardType) {
                RewardType.SIGN_UP,
                RewardType.SIGN_UP_REFERRED -> ftvRewardProgressName.visibility = View.VISIBLE
                RewardType.REFERRAL -> ftvRewardProgressName.visibility = View.GONE
                else -> {
                }
            }
            // The label shows xldToReach, the amount still missing.
            ftvXLoadToGo.text = Currency.format(xldToReach, false)
        }
        // Set outside the apply block, so the rewards button opens the rewards screen for every
        // type.
        btnRewards.setOnClickListener(RewardsClickListener)
    }

    /**
     * Stateless singletons shared by every bound item, which avoids a new listener per bind.
     */
    object ReferFriendsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Activities.openReferFriends(v.context)
        }
    }

    object RewardsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Activities.openRewards(v.context)
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        val ftvRewardTitle by bind<FontedTextView>(R.id.ftvRewardTitle)
        val ftvRewardMessage by bind<FontedTextView>(R.id.ftvRewardMessage)
        val btnEarnXloadNow by bind<FontedTextView>(R.id.btnEarnXloadNow)
        val btnReferMoreFriends by bind<FontedTextView>(R.id.btnReferMoreFriends)
        val btnRewards by bind<RelativeLayout>(R.id.btnRewards)
        val cpbReward by bind<CircularProgressBar>(R.id.cpbReward)
        val ftvRewardProgressName by bind<FontedTextView>(R.id.ftvRewardProgressName)
        val ftvXLoadToGo by bind<FontedTextView>(R.id.ftvXLoadToGo)
    }
}
