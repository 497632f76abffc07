/*
 * Extension functions for the home screen that turn taps on in-house promos, static buttons,
 * dynamic menu entries and app tiles into a destination: another screen through Activities, a
 * Custom Tab through openBrowser, an external app through AppUtils, or a MessagePopup for
 * unavailable features. Several branches log an analytics event before they navigate.
 * showRvOrSurvey picks a rewarded-video class or survey manager from an EarnXLoadType, and for
 * videos logs completion and then offers the rate-us prompt once onAdFinish fires. The functions
 * hold no state between calls; each call acts on the activity it receives.
 */
@file:JvmName("MainExtensionsKt")

package com.seldavo.android.activities.home

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.api.Account
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent
import com.seldavo.android.libs.constant.StaticButton
import com.seldavo.android.libs.helpers.AppPackageManager
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.utilities.AppUtils
import com.seldavo.android.monetization.Ads
import com.seldavo.android.monetization.in_house.InHouseContent
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiRewardedVideo
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo
import com.seldavo.android.monetization.survey.PollFishOfferwallManager
import com.seldavo.android.monetization.survey.TheoremReachManager
import com.seldavo.android.persistence.model.App
import com.seldavo.android.repository.home.HomeButton

/**
 * Opens a browser with the specified url
 */
fun AppCompatActivity.openBrowser(url: String?) {
    // The client and session are locals captured by the connection object below; only its
    // callbacks reassign them.
    var mClient: CustomTabsClient? = null
    var mCustomTabsSession: CustomTabsSession? = null

    // The connection callbacks update the captured locals when the Custom Tabs service for the
    // named browser package connects or disconnects; this function keeps no other reference to the
    // connection.
    CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", object : CustomTabsServiceConnection() {
        override fun onServiceDisconnected(componentName: ComponentName) {
            mClient = null
        }

        override fun onCustomTabsServiceConnected(componentName: ComponentName,
                                                  customTabsClient: CustomTabsClient) {
            mClient = customTabsClient
            // warmup is called with flags 0, and newSession gets no callback, so navigation events
            // from the tab are not observed here.
            mClient?.warmup(0L)
            mCustomTabsSession = mClient?.newSession(null)
        }
    })

    // The tab is built with the blue toolbar colour and the page title shown, then launched
    // straight away, using whatever session value the local holds when this line runs.
    CustomTabsIntent.Builder(mCustomTabsSession)
            .setToolbarColor(ContextCompat.getColor(this, R.color.blue))
            .setShowTitle(true)
            .build().apply {
                launchUrl(this@openBrowser, Uri.parse(url))
            }
}

/**
 * Shows the rewarded video of the given type followed by the rate us prompt, or opens the PollFish or TheoremReach survey
 */
fun showRvOrSurvey(activity: MainHomeActivity, earnType: EarnXLoadType) {
    // with(activity) lets the log and rate-us calls below resolve as members of MainHomeActivity.
    with(activity) {
        when (earnType) {
            // Each video branch overrides only onAdFinish, so the completion event is logged first
            // and the rate-us prompt shown second, and only after the ad finishes; the other
            // Ads.Listener members keep their default behaviour.
            EarnXLoadType.REWARDED_VIDEO_1 -> UnityRewardedVideo.show(activity, object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(earnType.event)
                    showRateUsFromRvs()
                }
            })

            // Unlike the other three video classes, InmobiRewardedVideo.show is not given the
            // activity.
            EarnXLoadType.REWARDED_VIDEO_2 -> InmobiRewardedVideo.show(object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(earnType.event)
                    showRateUsFromRvs()
                }
            })

            EarnXLoadType.REWARDED_VIDEO_3 -> AppLovinRewardedVideo.show(activity, object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(earnType.event)
                    showRateUsFromRvs()
                }
            })

            EarnXLoadType.REWARDED_VIDEO_4 -> VungleRewardedVideo.show(activity, object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(earnType.event)
                    showRateUsFromRvs()
                }
            })

            // Survey branches log the open event before showing and attach no completion listener,
            // so nothing is logged when a survey ends.
            EarnXLoadType.SURVEY_1 -> {
                logSurveyOpenEvent(earnType.event)
                PollFishOfferwallManager.show(activity)
            }

            // Any EarnXLoadType not listed in this when does nothing.
            EarnXLoadType.SURVEY_2 -> {
                logSurveyOpenEvent(earnType.event)
                TheoremReachManager.show(activity)
            }
            else -> {}
        }
    }
}

/**
 * Handles the InHouse promos click
 */
fun MainHomeActivity.onInHouseClick(content: InHouseContent) {
    when (content) {
        // The string passed to showRateUsFromMain is the source tag for this prompt.
        InHouseContent.RATE_US -> showRateUsFromMain("xload")

        InHouseContent.VIBER -> {
            // Both chat-group links are opened with a plain ACTION_VIEW intent, so the system
            // chooses which app handles them.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://invite.example/group")
            startActivity(intent)
        }

        InHouseContent.TELEGRAM -> {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://chat.example/sample_app")
            startActivity(intent)
        }

        InHouseContent.FACEBOOK -> {
            // The two social links open in a Custom Tab through openBrowser, not through a VIEW
            // intent.
            openBrowser("https://social.example/sample.app/")
        }

        InHouseContent.TWITTER -> {
            openBrowser("https://microblog.example/SampleApp")
        }
        else -> {}
    }
}

/**
 * Handles the static buttons on home page click's
 */
fun MainHomeActivity.onStaticButtonClick(button: HomeButton) {
    // HomeButton.id is matched against each StaticButton key in declaration order, so a duplicate
    // key resolves to the first constant, and an unknown id yields null, making the tap a no-op.
    val btn = StaticButton.values().firstOrNull { it.key == button.id }
    btn?.let {
        when (btn) {

            StaticButton.BUY_TOP_UP -> {
                // A new Wallet gets only xld copied from the stored user; this path uses the
                // for-result variant with BUY_PREPAID_LOAD_REQUEST_CODE, while the menu and tile
                // paths call openBuyPrepaidLoad without a request code.
                val wallet = com.seldavo.android.api.entities.Wallet()
                wallet.xld = UserManager.getUser().xld
                Activities.openBuyPrepaidLoadForResult(this, wallet, MainHomeActivity.BUY_PREPAID_LOAD_REQUEST_CODE)
            }

            // BILLS_PAYMENT and SHOP_FOR_LOAD only show the not-available popup.
            StaticButton.BILLS_PAYMENT -> MessagePopup(this, getString(R.string.feature_not_available)).show()

            StaticButton.CHECK_IN -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.DAILY_CHECK_IN.OPEN.tag)
                Activities.openDailyCheckIn(this)
            }

            StaticButton.REFER_FRIENDS -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.REFER_FRIEND.OPEN.tag)
                Activities.openReferFriends(this)
            }

            StaticButton.MORE -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.EARN_XLOAD.OPEN.tag)
                Activities.openEarnXload(this)
            }

            StaticButton.SHOP_FOR_LOAD -> MessagePopup(this, getString(R.string.feature_not_available)).show()

            StaticButton.REDEEM -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.REDEEM.OPEN.tag)
                Activities.openRedeemVoucher(this)
            }

            StaticButton.REWARDS -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.REWARDS.OPEN.tag)
                Activities.openRewards(this)
            }

            StaticButton.REMITTANCE -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.REMITTANCE.OPEN.tag)
                Account.getInstance(this).apply {
                    // A null remittance URL does nothing. Inside run, this is the URL string,
                    // which is why the popup needs the labelled this@onStaticButtonClick. For
                    // example, "   " is blank after trimming and shows invalid_url.
                    remittance?.run {
                        if (trim().isNotBlank()) openBrowser(this) else MessagePopup.show(this@onStaticButtonClick, getString(R.string.invalid_url))
                    }
                }
            }

            StaticButton.TOP_UP_XLOAD -> {
                logGenericOpenEvent(FirebaseAnalyticsEvent.BUY_XLOAD.OPEN.tag)
                Activities.openTopUp(this)
            }
        }
    }
}

/**
 * Handles dynamic item click's
 */
fun MainHomeActivity.onDynamicMenuClick(button: HomeButton) {
    // The coming-soon check returns before any action type is read, so such buttons never
    // navigate.
    if (button.isComingSoon){
        MessagePopup(this, getString(R.string.feature_not_available)).show()
        return
    }
    when {
        // Kotlin's nullable String equals returns false for null, so a missing appAction or type
        // matches no branch and the tap does nothing. The "appsflyer" type goes through
        // AppPackageManager.openBrowser, not the Custom Tab extension in this file.
        button.appAction?.type.equals("appsflyer") -> AppPackageManager.openBrowser(this, button.appAction?.value)
        button.appAction?.type.equals("app") -> AppUtils.openApp(this, button.appAction?.value)
        // Only the two listed feature values act; any other value is ignored, and unlike the
        // static buttons no analytics event is logged.
        button.appAction?.type.equals("feature") -> {
            when {
                button.appAction?.value.equals("refer_friends") -> Activities.openReferFriends(this)
                button.appAction?.value.equals("buy_top_up") -> {
                    val wallet = com.seldavo.android.api.entities.Wallet()
                    wallet.xld = UserManager.getUser().xld
                    Activities.openBuyPrepaidLoad(this, wallet)
                }
            }
        }
        // The "website" type opens in a Custom Tab.
        button.appAction?.type.equals("website") -> openBrowser(button.appAction?.value)
    }
}

/**
 * Handles the app click's
 */
fun MainHomeActivity.onAppClick(app: App) {
    // Tiles follow the same rules as dynamic menu entries, with two extra branches:
    // "shop_for_load" and the "xload_deals" feature.
    if (app.isComingSoon) {
        MessagePopup(this, getString(R.string.feature_not_available)).show()
        return
    }
    when {
        app.action?.type.equals("appsflyer") -> {
            // The event name is the app id plus a suffix, so id "42" logs "42_clicks".
            firebaseAnalytics.logAppsflyerEvent(app.id + "_clicks")
            AppPackageManager.openBrowser(this, app.action?.value)
        }
        app.action?.type.equals("shop_for_load") -> {
            openBrowser("${app.action?.value}?xload_id=${Account.getInstance(this).shopForLoadId}")
        }
        app.action?.type.equals("app") -> AppUtils.openApp(this, app.action?.value)
        app.action?.type.equals("feature") -> {
            when {
                app.action?.value.equals("refer_friends") -> Activities.openReferFriends(this)
                app.action?.value.equals("buy_top_up") -> {
                    val wallet = com.seldavo.android.api.entities.Wallet()
                    wallet.xld = UserManager.getUser().xld
                    Activities.openBuyPrepaidLoad(this, wallet)
                }
                // "xload_deals" is handled only for app tiles, not for dynamic menu entries.
                app.action?.value.equals("xload_deals") ->Activities.openXLoadDeals(this)
            }
        }
        app.action?.type.equals("website") -> openBrowser(app.action?.value)
    }
}

/**
 * Shows a timer popup with the specified remaining time
 */
fun MainHomeActivity.showTimerPopup(timeRemainingInMillis: Long) {
    // The message text is empty; MessagePopup receives the millisecond count unchanged along with
    // a true flag.
    MessagePopup(this, "", timeRemainingInMillis, true).show()
}
