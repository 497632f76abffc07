/*
 * Extension functions that let earn-screen fragments act on app tiles and earn options. onAppClick
 * checks an app's action type and value, then shows a popup, opens a browser, launches another app
 * or opens an in-app screen. Two of its branches call openBrowser, which opens the URL in a Chrome
 * custom tab. showRvOrSurvey, on BronzeAppFragment, maps an EarnXLoadType to one rewarded-video
 * network or a survey and logs the event that the type carries. showTimerPopup shows a
 * MessagePopup built with the remaining time.
 */
package com.seldavo.android.fragments.earn

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.api.Account
import com.seldavo.android.api.entities.Wallet
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.fragments.earn.bronze.BronzeAppFragment
import com.seldavo.android.libs.helpers.AppPackageManager
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.utilities.AppUtils
import com.seldavo.android.monetization.Ads
import com.seldavo.android.monetization.reward_videos.applovin.AppLovinRewardedVideo
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiRewardedVideo
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.monetization.reward_videos.unity.UnityRewardedVideo
import com.seldavo.android.monetization.reward_videos.vungle.VungleRewardedVideo
import com.seldavo.android.persistence.model.App

fun Fragment.onAppClick(app: App) {
    // The coming-soon check runs first, so an app marked coming soon only shows the popup, even if
    // it has an action.
    if (app.isComingSoon) { // App not yet available
        MessagePopup(
            context,
            context?.getString(R.string.feature_not_available)
        ).show()
    } else if (app.action?.type == "appsflyer") {
        AppPackageManager.openBrowser(context, app.action?.value)
    } else if (app.action?.type == "shop_for_load") {
        // The value is used as is, with "?xload_id=" and the account's shopForLoadId added, so a
        // value "shop" and an id 42 give "shop?xload_id=42".
        openBrowser("${app.action?.value}?xload_id=${Account.getInstance(activity).shopForLoadId}")
    } else if (app.action?.type == "app") {
        AppUtils.openApp(context, app.action?.value)
    } else if (app.action?.type == "feature") {
        // Feature values other than these three do nothing.
        if (app.action?.value == "refer_friends") {
            Activities.openReferFriends(context)
        } else if (app.action?.value == "buy_top_up") {
            // The Wallet gets only xld, copied from the stored user, before it is handed to the
            // top-up screen.
            val wallet = Wallet().apply {
                xld = UserManager.getUser().xld
            }
            Activities.openBuyPrepaidLoad(context, wallet)
        } else if (app.action?.value == "xload_deals") {
            Activities.openXLoadDeals(context)
        }
    } else if (app.action?.type == "website") {
        openBrowser(app.action?.value)
    }
}

fun Fragment.openBrowser(url: String?) {
    var mCustomTabsClient: CustomTabsClient? = null
    var mCustomTabsSession: CustomTabsSession? = null
    // The callback runs only after the service connects; only then are warmup and newSession
    // called.
    val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
            mCustomTabsClient = customTabsClient
            mCustomTabsClient?.warmup(0L)
            mCustomTabsSession = mCustomTabsClient?.newSession(null)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mCustomTabsClient = null
        }
    }
    // context!! throws if the fragment is not attached.
    CustomTabsClient.bindCustomTabsService(context!!, "com.android.chrome", connection)
    // The builder receives whatever session the variable holds when this line runs; the connection
    // callback sets it later, so it may still be null here.
    val customTabsIntent = CustomTabsIntent.Builder(mCustomTabsSession)
        .setToolbarColor(ContextCompat.getColor(context!!, R.color.white))
        .setShowTitle(true)
        .build()
    customTabsIntent.launchUrl(context!!, Uri.parse(url))
}

fun BronzeAppFragment.showRvOrSurvey(type: EarnXLoadType) {
    // Each rewarded-video branch logs completion only when its listener's onAdFinish fires, and it
    // ignores the network argument; types with no branch fall to else and do nothing.
    when (type) {
        EarnXLoadType.REWARDED_VIDEO_1 -> UnityRewardedVideo.show(
            activity,
            object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(type.event)
                }
            }
        )
        // This network's show call takes only the listener, with no activity or context.
        EarnXLoadType.REWARDED_VIDEO_2 -> InmobiRewardedVideo.show(
            object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(type.event)
                }
            }
        )
        EarnXLoadType.REWARDED_VIDEO_3 -> AppLovinRewardedVideo.show(context, object : Ads.Listener {
            override fun onAdFinish(network: Ads.Network) {
                logRewardVideoCompletedEvent(type.event)
            }
        })
        EarnXLoadType.REWARDED_VIDEO_4 -> VungleRewardedVideo.show(
            activity,
            object : Ads.Listener {
                override fun onAdFinish(network: Ads.Network) {
                    logRewardVideoCompletedEvent(type.event)
                }
            }
        )
        // Survey branches log an open event before showing the survey, not a completion event.
        EarnXLoadType.SURVEY_1 -> {
            logSurveyOpenEvent(type.event)
            showSurvey(type)
        }
        EarnXLoadType.SURVEY_2 -> {
            logSurveyOpenEvent(type.event)
            showSurvey(type)
        }
        else -> {
        }
    }
}

fun BronzeAppFragment.showTimerPopup(timeRemainingInMillis: Long) {
    // The message is empty; the popup is built from the remaining time and the true flag.
    MessagePopup(context, "", timeRemainingInMillis, true).show()
}
