/*
 * Screen that quotes a pending XLD reward conversion and lets the user claim it within a countdown
 * window. On setup it fetches the quote. A successful fetch fills the reward, balance and fee
 * fields and starts a 50-second timer; its ticks label and enable the claim button, and its expiry
 * fetches a fresh quote. Claiming cancels the timer and sends the claim request. A failed claim
 * restarts the timer so the user can try again, while success shows a popup that leads home. The
 * single countDownTimer field is shared by these paths and is cancelled on destroy.
 */
package com.seldavo.android.activities

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat

import com.seldavo.android.R
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.token.RewardConversion
import com.seldavo.android.api.token.xld.ClaimXLDRewardRequest
import com.seldavo.android.api.token.xld.GetXLDRewardsRequest
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.toast
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class ClaimXLDActivity : ActivityWithBackButton(), GetXLDRewardsRequest.Listener,
    ClaimXLDRewardRequest.Listener {

    /**
     * Length of one quote window in milliseconds; every intervalMillis the running timer relabels
     * the claim button with the seconds left.
     */
    private val durationMillis: Long = 50000
    private val intervalMillis: Long = 1000

    /**
     * Holds the running quote timer so claimReward and onDestroy can cancel it; null until
     * startCountdown first runs after a successful fetch.
     */
    var countDownTimer: CountDownTimer? = null

    override fun start() {
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_claim_xld
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.claim_xld
    }

    fun setTextViewsSelected(selected: Boolean) {
        this.findViewById<FontedTextView>(R.id.ftvXLDReward).isSelected = selected
        this.findViewById<FontedTextView>(R.id.ftvTotalBalance).isSelected = selected
        this.findViewById<FontedTextView>(R.id.ftvNetworkFee).isSelected = selected
    }

    /**
     * Disables the claim button and shows a wait label before the request, so no claim can be sent
     * while a quote loads; the only place that re-enables the button is the countdown's onTick.
     */
    fun fetchRewards(messageId: Int) {
        showLoader(messageId)
        this.findViewById<FontedButton>(R.id.btnClaimXLD).text = getString(R.string.please_wait)
        this.findViewById<FontedButton>(R.id.btnClaimXLD).background =
            ContextCompat.getDrawable(applicationContext, R.color.gray_dark)
        this.findViewById<FontedButton>(R.id.btnClaimXLD).isEnabled = false
        setTextViewsSelected(false)
        GetXLDRewardsRequest(this, this).execute()
    }

    fun claimReward () {
        // Stops the timer first so its expiry cannot start a new quote fetch while the claim is in
        // flight.
        if (countDownTimer != null) countDownTimer!!.cancel()
        showLoader(R.string.claiming_your_reward)
        this.findViewById<FontedButton>(R.id.btnClaimXLD).background =
            ContextCompat.getDrawable(applicationContext, R.color.gray_dark)
        // The claim request is sent with an empty JSON body.
        val data = JSONObject()
        ClaimXLDRewardRequest(this, this, data).execute()
    }

    // When the countdown runs out the quoted price is stale, so a new one is fetched
    fun startCountdown() {
        countDownTimer = object : CountDownTimer(durationMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                // TimeUnit conversion truncates, so 49,400 ms left is shown as 49 seconds.
                this@ClaimXLDActivity.findViewById<FontedButton>(R.id.btnClaimXLD).text =
                    java.lang.String.format(getString(R.string.claim_counter), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
                this@ClaimXLDActivity.findViewById<FontedButton>(R.id.btnClaimXLD).background =
                    ContextCompat.getDrawable(applicationContext, R.drawable.rounded_corner_blue_dark)
                // Each tick re-enables the button, undoing the disabled state set by fetchRewards.
                this@ClaimXLDActivity.findViewById<FontedButton>(R.id.btnClaimXLD).isEnabled = true
            }

            override fun onFinish() {
                fetchRewards(R.string.fetching_new_price)
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling here keeps onFinish from starting a fetch on a destroyed activity.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        this.findViewById<FontedTextView>(R.id.ftvNetworkFeeTitle).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    MessagePopup.show(
                        this@ClaimXLDActivity,
                        getString(R.string.what_is_network_fee),
                        getString(R.string.network_fee_definition),
                        NoOpOkClickListener
                    )
                }
            }
        )

        this.findViewById<FontedButton>(R.id.btnClaimXLD).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    claimReward()
                }
            }
        )

        // Initial quote fetch; the claim button stays disabled until a quote arrives and the
        // countdown ticks.
        fetchRewards(R.string.fetching_your_rewards)
    }

    override fun onClaimXLDRewardError(response: Error?) {
        closeLoader()
        // Starting a fresh countdown after a failed claim re-enables the button on its first tick,
        // allowing another attempt.
        startCountdown()
        toast(response?.message.toString())
    }

    override fun onClaimXLDRewardFailed(exception: Exception?) {
        closeLoader()
        startCountdown()
        toast(getString(R.string.oops_theres_something_wrong))
    }

    override fun onClaimXLDRewardSuccess() {
        closeLoader()
        MessagePopup.show(
            this,
            getString(R.string.check_in_reward_claimed),
            object : MessagePopup.OnClickListener {
                override fun onOkClick() {
                    Activities.openHome(this@ClaimXLDActivity)
                }
            }
        )
    }

    override fun onGetXLDRewardError(response: Error?) {
        closeLoader()
        toast(response?.message.toString())
        // No countdown is started on a fetch error, so the claim button keeps its disabled wait
        // state.
        setTextViewsSelected(false)
    }

    override fun onGetXLDRewardFailed(exception: Exception?) {
        closeLoader()
        toast(getString(R.string.oops_theres_something_wrong))
        setTextViewsSelected(false)
    }

    override fun onGetXLDRewardSuccess(rewardConversion: RewardConversion) {
        closeLoader()
        startCountdown()

        // A zero or negative amount or balance leaves that field's existing text unchanged,
        // whereas the fee is always written.
        if (rewardConversion.amountToReceive > 0)
            this.findViewById<FontedTextView>(R.id.ftvXLDReward)
                .text = String.format(getString(R.string.num_xld), rewardConversion.amountToReceive)

        if (rewardConversion.balance > 0)
            this.findViewById<FontedTextView>(R.id.ftvTotalBalance)
                .text = String.format(getString(R.string.num_xld), rewardConversion.balance)


        this.findViewById<FontedTextView>(R.id.ftvNetworkFee)
            .text = String.format(getString(R.string.num_xld), rewardConversion.feeInXLD)


        // The text views are reselected 2000 ms after the values are shown; fetchRewards clears
        // the selection before each fetch.
        Handler().postDelayed({
            setTextViewsSelected(true)
        }, 2000)
    }
}
