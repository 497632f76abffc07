/*
 * Shows one in-house interstitial ad that arrives in the launching intent. Its image loads through
 * Glide while a progress bar is visible, and the screen closes if the load fails. Tapping the card
 * logs a click, routes the ad's action by its type to an app, a browser page or an in-app feature,
 * and then finishes. The dismiss button only finishes. firebaseAnalytics is assigned in onCreate
 * and is read by logEvent, openAdAction and the Glide load callback.
 */
package com.seldavo.android.activities.in_house_ad

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.BaseActivity
import com.seldavo.android.api.entities.Wallet
import com.seldavo.android.api.response.in_house_ads.InHouseAds
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.libs.addInHouseInterstitialPrefix
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.helpers.AppPackageManager
import com.seldavo.android.libs.logInterstitialEvent
import com.seldavo.android.libs.utilities.AppUtils
import com.seldavo.android.libs.views.FontedTextView

class InHouseInterstitialActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_in_house_interstitial
    }

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Keys compared against the action value in openFeature. The three purchase keys share one
         * branch, and EARN_XLD has no branch of its own, so it falls through to the else case.
         */
        const val BUY_PROMO = "buy_promo"
        const val EARN_XLD = "earn_xld"
        const val BUY_LOAD = "buy_load"
        const val REFER_A_FRIEND = "refer_a_friend"
        const val BUY_LOAD_WITH_FIAT = "buy_load_with_fiat"
    }

    override fun start() {
        // nothing
    }

    /**
     * The lint suppression is needed because the orientation is fixed in code below.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        logEvent(FirebaseAnalyticsEvent.INHOUSE_INTERSTITIAL.OPEN.tag.addInHouseInterstitialPrefix())
        // On API 26 exactly, the orientation is left unspecified; on every other API level the
        // screen is pinned to portrait.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Dispatches on action.type, and any unrecognised type does nothing. Only the "website" branch
     * logs the separate interstitial_clicks counter, in addition to the CLICKS event that the card
     * listener logs.
     */
    fun openAdAction(ads: InHouseAds) {
        when (ads.action.type) {
            "app" -> {
                AppUtils.openApp(this, ads.action.value)
            }
            "website" -> {
                firebaseAnalytics.logInterstitialEvent("interstitial_clicks")
                AppPackageManager.openBrowser(this, ads.action.value)
            }
            "feature" -> {
                openFeature(ads.action.value)
            }
        }
    }

    /**
     * Any value that is neither a purchase key nor REFER_A_FRIEND opens the earn screen. This
     * includes EARN_XLD and any unknown string.
     */
    fun openFeature(feature: String) {
        when (feature) {
            BUY_LOAD, BUY_PROMO, BUY_LOAD_WITH_FIAT -> {
                // Builds a new Wallet that carries only the stored user's xld balance. The chosen
                // feature key is passed along so the purchase screen knows which of the three
                // options started it.
                val user = UserManager.getUser()
                val xld = user.xld
                val wallet = Wallet()
                wallet.XLD = xld
                Activities.openBuyPrepaidLoad(this, wallet, feature)
            }
            REFER_A_FRIEND -> {
                Activities.openReferFriends(this)
            }
            else -> {
                Activities.openEarnXload(this)
            }
        }
    }

    /**
     * showAdLoading and showAdImage are opposites: exactly one of the loader and the image is
     * visible after either call.
     */
    fun showAdLoading() {
        val adLoader = findViewById<ProgressBar>(R.id.adLoading)
        adLoader.visibility = View.VISIBLE

        val image = findViewById<ImageView>(R.id.ivAdInterstitial)
        image.visibility = View.GONE
    }

    fun showAdImage() {
        val adLoader = findViewById<ProgressBar>(R.id.adLoading)
        adLoader.visibility = View.GONE

        val image = findViewById<ImageView>(R.id.ivAdInterstitial)
        image.visibility = View.VISIBLE
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        val bundle = intent.extras

        // The intent must carry a serializable InHouseAds under this key. If the extra or the
        // bundle is missing, this non-null cast throws.
        val interstitialData = bundle?.getSerializable("in_house_interstitial") as InHouseAds

        showAdLoading()

        // Loads at original size in ARGB_8888 and centres the image without cropping. The
        // time-based signature gives each open a new cache key, so a cached copy for the same URL
        // is not reused.
        val options = RequestOptions()
            .override(Target.SIZE_ORIGINAL)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerInside()
            .signature(ObjectKey(System.currentTimeMillis()))

        Glide.with(this)
            .load(interstitialData.imageUrl)
            .apply(options)
            .addListener(object : RequestListener<Drawable> {
                // On failure the loader is swapped out and the activity closes without showing an
                // ad. Returning false leaves Glide's own error handling for the target in place.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    showAdImage()
                    this@InHouseInterstitialActivity.finish()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The interstitial_impressions counter is logged only for feature ads. The
                    // prefixed IMPRESSION event below is logged for every ad that loads.
                    if (interstitialData.action.type.equals("feature"))
                        firebaseAnalytics.logInterstitialEvent("interstitial_impressions")
                    logEvent(FirebaseAnalyticsEvent.INHOUSE_INTERSTITIAL.IMPRESSION.tag.addInHouseInterstitialPrefix())
                    showAdImage()
                    return false
                }
            })
            .into(findViewById<ImageView>(R.id.ivAdInterstitial))

        // Closes without logging anything.
        val closeBtn = findViewById<FontedTextView>(R.id.btnRemindMeLater)
        closeBtn.setOnClickListener {
            this.finish()
        }

        // The whole card is the click target. It logs CLICKS, runs the ad's action, then finishes,
        // so the interstitial is no longer on the back stack.
        val clickAction = findViewById<CardView>(R.id.clInHouseInterstitial)
        clickAction.setOnClickListener {
            logEvent(FirebaseAnalyticsEvent.INHOUSE_INTERSTITIAL.CLICKS.tag.addInHouseInterstitialPrefix())
            openAdAction(interstitialData)
            this.finish()
        }
    }

    /**
     * Sends eventName both as the event name and as the value of the "select_item" parameter.
     */
    fun logEvent(eventName: String) {
        val previousParams = Bundle()
        previousParams.putString("select_item", eventName)
        firebaseAnalytics.logEvent(eventName, previousParams)
    }
}
