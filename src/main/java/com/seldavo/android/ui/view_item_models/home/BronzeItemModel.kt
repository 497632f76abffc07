/*
 * Binds one reward app entry into an Epoxy list row: its name, a reward button that is enabled or
 * dimmed, a countdown while the entry is unavailable, and an icon picked by load type. bind fills
 * the holder and starts a CountDownTimer that is stored on the holder. unbind cancels that timer,
 * and bind cancels any earlier one first, so a holder never runs two timers. The timer writes the
 * remaining time back into app. onVisibilityChanged logs one impression per model once the row is
 * fully on screen.
 */
package com.seldavo.android.ui.view_item_models.home

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.persistence.model.App
import java.util.concurrent.TimeUnit

@EpoxyModelClass(layout = R.layout.view_holder_bronze_item)
abstract class BronzeItemModel: EpoxyModelWithHolder<BronzeItemModel.BronzeItemHolder>() {

    /**
     * Every bind reads from app, and the countdown changes its timeRemaining while it runs.
     */
    @EpoxyAttribute
    lateinit var app: App

    @EpoxyAttribute
    lateinit var context: Context

    @EpoxyAttribute
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Called with the bound app when the reward button is tapped. When null, taps do nothing.
     */
    @EpoxyAttribute @JvmField var onItemClickListener: OnItemClickListener<in App>? = null

    /**
     * Kept on the model, not the holder. Once true, onVisibilityChanged logs nothing more for this
     * model.
     */
    var impressionLogged = false

    private class DisplayTimer protected constructor() : CountDownTimer(0L, 0L) {
        lateinit var timerFormat: String
        lateinit var timerText: FontedTextView
        lateinit var timerModel: BronzeItemModel

        override fun onFinish() {
            timerText.text = ""
            timerModel.app.timeRemaining = 0
        }

        override fun onTick(millis: Long) {
            timerModel.app.timeRemaining = millis
            val timeText = String.format(
                    timerFormat,
                    TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            )
            timerText.text = timeText
        }
    }

    override fun bind(holder: BronzeItemHolder) {
        super.bind(holder)
        val app = this.app

        // Binding
        holder.ftvName.text = app.name

        // Button
        holder.btnShowReward.isEnabled = app.available
        // Along with disabling clicks, half alpha makes unavailable entries look dimmed.
        holder.btnShowReward.alpha =  if (app.available) 1.0f else 0.5f

        if (app.available) {
            holder.btnShowReward.setOnClickListener(AppClickListener(app, this, holder))
        }

        // Timer
        if (!app.available) {
            // A countdown runs only for unavailable entries with time left. A timeRemaining of
            // zero or less hides the message.
            if (app.timeRemaining > 0) {
                holder.ftvMessage.visibility =  View.VISIBLE
                // Holders are reused across rows, so a timer from an earlier bind is cancelled
                // first. Otherwise two timers would write into the same text view.
                holder.countDownTimer?.cancel()
                val timerFormat = context.getString(R.string.format_timer_2)
                // Counts down from the stored remaining time and ticks once a second.
                val timer = object: CountDownTimer(app.timeRemaining, 1000) {
                    override fun onFinish() {
                        holder.ftvMessage.text = ""
                        this@BronzeItemModel.app.timeRemaining = 0
                    }

                    override fun onTick(millis: Long) {
                        // Writing the remaining time back lets a later bind resume from this point
                        // instead of the full duration.
                        this@BronzeItemModel.app.timeRemaining = millis
                        // Passes the minutes within the hour and the seconds within the minute,
                        // and drops whole hours. For example, 3,725,000 ms gives 62 - 60 = 2
                        // minutes and 3725 - 3720 = 5 seconds.
                        val timeText = String.format(
                                timerFormat,
                                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                        )
                        holder.ftvMessage.text = timeText
                    }
                }
                timer.start()
                // Stored on the holder so that unbind and the next bind can cancel it.
                holder.countDownTimer = timer

            } else {
                holder.ftvMessage.visibility =  View.GONE
            }
        } else {
            holder.ftvMessage.visibility =  View.GONE
        }

        // Image
        val earnXLoadType = findLoadTypeByTag(app.id)

        // Shows the placeholder icon until loading finishes. The two survey load types get the
        // survey drawable. Any other type, or null when no tag matches, gets the rewarded videos
        // drawable.
        Glide
                .with(context)
                .setDefaultRequestOptions(RequestOptions().placeholder(R.drawable.icon))
                .load(
                        if (earnXLoadType == EarnXLoadType.SURVEY_1 || earnXLoadType == EarnXLoadType.SURVEY_2) {
                            R.drawable.ic_reward_survey
                        } else {
                            R.drawable.ic_rewarded_videos
                        }
                )
                .into(holder.ivImage)
    }

    override fun unbind(holder: BronzeItemHolder) {
        super.unbind(holder)
        // Stops the ticking so the timer does not keep updating a holder that now shows another
        // row.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
    }

    /**
     * Forwards a tap to the model's onItemClickListener, as it is at tap time, and passes the app
     * captured when this listener was created.
     */
    class AppClickListener(private val app: App, private val model: BronzeItemModel, holder: BronzeItemHolder):
            View.OnClickListener {
        override fun onClick(view: View?) {
            model.onItemClickListener?.onItemClick(app)
        }
    }

    /**
     * Scans every EarnXLoadType value in order and returns the first one whose tag equals
     * gameAppId, or null if none matches.
     */
    fun findLoadTypeByTag(gameAppId: String?): EarnXLoadType? {
        for (includedGame in EarnXLoadType.values()) {
            if (includedGame.tag == gameAppId) {
                return includedGame
            }
        }
        return null
    }

    override fun onVisibilityChanged(
            percentVisibleHeight: Float,
            percentVisibleWidth: Float,
            visibleHeight: Int,
            visibleWidth: Int,
            holder: BronzeItemHolder
    ) {
        super.onVisibilityChanged(
                percentVisibleHeight,
                percentVisibleWidth,
                visibleHeight,
                visibleWidth,
                holder
        )
        // The check uses exact equality with 100.0, so a row that is partly visible never counts.
        if (percentVisibleHeight == 100.0f &&
                percentVisibleWidth == 100.0f && !impressionLogged) {
            val app = this.app
            // Only appsflyer actions are logged, and only they set impressionLogged. For other
            // action types the check runs again on each visibility change and does nothing.
            if (app.action?.type == "appsflyer") {
                // The event name is the app id followed by _impressions.
                firebaseAnalytics.logAppsflyerEvent(
                        "${app.id}_impressions"
                )
                impressionLogged = true
            }
        }
    }

    /**
     * Holds the row's views, looked up by id, and the timer started by the model's bind.
     */
    inner class BronzeItemHolder: BaseEpoxyHolder() {
        val ivImage: AppCompatImageView by bind(R.id.ivImage)

        val ftvName: FontedTextView by bind(R.id.ftvName)
        val ftvMessage: FontedTextView by bind(R.id.ftvMessage)
        val ftvDescription: FontedTextView by bind(R.id.ftvDescription)

        val btnShowReward: LinearLayout by bind(R.id.btnShowReward)

        /**
         * Null after unbind. Otherwise it holds the timer from the latest bind that started one.
         */
        var countDownTimer: CountDownTimer? = null
    }

}
