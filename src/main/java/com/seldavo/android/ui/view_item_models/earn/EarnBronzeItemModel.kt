/*
 * Binds an App to a bronze earn row in an Epoxy list. It sets the title, an optional description,
 * an icon chosen from the App id, the enabled state and a click handler. Unavailable apps with
 * time left show a per-second countdown that writes the remaining milliseconds back into the App,
 * so a later bind resumes where it stopped. The timer lives on the recycled holder, so bind
 * cancels any old timer and unbind cancels and clears it. A fully visible row logs one impression
 * per model instance for apps whose action type is "appsflyer".
 */
package com.seldavo.android.ui.view_item_models.earn

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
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
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_earn_bronze_item)
abstract class EarnBronzeItemModel : EpoxyModelWithHolder<EarnBronzeItemModel.Holder>() {
    @JvmField
    @EpoxyAttribute
    var app: App? = null
    @JvmField
    @EpoxyAttribute
    var onItemClickListener: OnItemClickListener<in App>? = null

    @EpoxyAttribute
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Belongs to this model instance, so a newly created model starts unlogged even for the same
     * app.
     */
    private var impressionLogged = false

    /**
     * Returns null for a null tag or for one that matches no EarnXLoadType; the icon choice below
     * then falls back to the rewarded-video icon.
     */
    fun findTypeByTag(tag: String?): EarnXLoadType? =
            EarnXLoadType.values().firstOrNull { it.tag == tag }

    override fun bind(holder: Holder) {
        super.bind(holder)

        // With a null app nothing is rebound, so the views keep whatever a previous bind left in
        // them.
        app?.let { app ->
            holder.btnBronzeContainer.isEnabled = app.available
            // Unavailable rows are disabled and drawn at half opacity.
            holder.btnBronzeContainer.alpha = if (app.available) {
                1.0F
            } else {
                0.5F
            }

            holder.ftvTitle.text = app.name
            // GONE rather than INVISIBLE, so a null or empty description takes no space in the
            // layout.
            if (app.description.isNullOrEmpty()) {
                holder.ftvDescription.visibility = View.GONE
            } else {
                holder.ftvDescription.visibility = View.VISIBLE
                holder.ftvDescription.text = app.description
            }

            val requestOptions = RequestOptions()
                    .placeholder(R.drawable.icon)
            val type = findTypeByTag(app.id)
            // Only the two survey types get the survey icon; every other or unknown id gets the
            // rewarded-video icon.
            val resId = when (type) {
                EarnXLoadType.SURVEY_1, EarnXLoadType.SURVEY_2 -> R.drawable.ic_reward_survey
                else -> R.drawable.ic_rewarded_videos
            }
            Glide.with(holder.ftvTitle.context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(resId)
                    .into(holder.ivGold)

            holder.btnBronzeContainer.setOnClickListener(
                    BronzeItemClickListener(app, this, holder)
            )

            // A countdown runs only for an unavailable app with time left; in every other case the
            // timer view is hidden.
            if (!app.available && app.timeRemaining > 0) {
                val context = holder.btnBronzeContainer.context
                holder.ftvTimer.visibility = View.VISIBLE

                // The holder may have served another row, so its old timer must stop before a new
                // one writes to the same views.
                holder.countDownTimer?.cancel()

                val format = context.getString(R.string.format_timer_2)
                // Ticks every 1000 ms, counting down from the remaining time stored on the App.
                holder.countDownTimer = object : CountDownTimer(app.timeRemaining, 1000) {

                    override fun onTick(millis: Long) {
                        // Saving the remaining time lets the next bind restart the countdown from
                        // here instead of from the first value.
                        app.timeRemaining = millis

                        // Passes minutes within the hour and seconds within the minute, and any
                        // hours are dropped. For example, 125000 ms gives 2 minutes (2 - 0) and 5
                        // seconds (125 - 120).
                        val text = String.format(
                                format,
                                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                        )
                        holder.ftvTimer.text = text
                    }

                    // At zero only the text is cleared; the view stays visible and the row stays
                    // disabled, since available is not changed here.
                    override fun onFinish() {
                        holder.ftvTimer.text = ""
                        app.timeRemaining = 0
                    }

                }.apply {
                    start()
                }

            } else {
                holder.ftvTimer.visibility = View.GONE
            }
        }


    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Stops the ticks so a recycled holder's timer cannot keep writing into a view that now
        // shows another app.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float,
                                     percentVisibleWidth: Float,
                                     visibleHeight: Int,
                                     visibleWidth: Int,
                                     holder: Holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder)
        // Only a row that is exactly 100 percent visible in both directions counts as an
        // impression.
        if (percentVisibleHeight == 100f && percentVisibleWidth == 100f) {
            // The nullable equals gives false when action or type is null, and the match is
            // case-sensitive.
            if (!impressionLogged && app?.action?.type.equals("appsflyer", false)) {
                firebaseAnalytics.logAppsflyerEvent("${app?.id}_impressions")
                impressionLogged = true
            }
        }
    }

    inner class Holder : BaseEpoxyHolder() {
        val ftvTitle: FontedTextView by bind(R.id.ftvBronzeTitle)
        val ftvDescription: FontedTextView by bind(R.id.ftvBronzeDescription)
        val ivGold: AppCompatImageView by bind(R.id.ivBronze)
        val btnBronzeContainer: ConstraintLayout by bind(R.id.btnBronzeContainer)
        val btnEarnXLoad: LinearLayout by bind(R.id.btnEarnXLoad)
        val btnShowReward: LinearLayout by bind(R.id.btnShowReward)
        val ftvTimer: FontedTextView by bind(R.id.ftvTimer)

        /**
         * Kept on the holder so that bind and unbind can reach the timer that drives this holder's
         * views.
         */
        var countDownTimer: CountDownTimer? = null
    }
}
