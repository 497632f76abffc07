/*
 * Hosts a tabbed pager of earning sources, together with an interstitial, a self-reloading banner
 * and two survey offerwalls. initializeComponents first tries the interstitial, which always goes
 * on to load the banner. It then sets up the toolbar, puts AppPagerAdapter on the ViewPager2 and
 * attaches a TabLayoutMediator that names each tab from AppPagerAdapter.apps. A banner that gets
 * no fill is replaced while the activity lives, and onDestroy detaches and destroys it. Pause and
 * resume are forwarded to TheoremReach, PollFish is reloaded on each resume, and showSurvey opens
 * the matching offerwall.
 */
package com.seldavo.android.activities.earn

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.unity3d.services.banners.BannerErrorCode
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.seldavo.android.R
import com.seldavo.android.activities.earn.adapter.AppPagerAdapter
import com.seldavo.android.libs.models.Rating
import com.seldavo.android.monetization.reward_videos.inmobi.InmobiInterstitial
import com.seldavo.android.monetization.reward_videos.libs.captcha.EarnXLoadType
import com.seldavo.android.monetization.survey.PollFishOfferwallManager
import com.seldavo.android.monetization.survey.TheoremReachManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_earn_xload.*

@AndroidEntryPoint
class EarnXLoadActivity : Hilt_EarnXLoadActivity() {

    // region Variables

    var pagerAdapter: AppPagerAdapter? = null

    // Only loadBannerAd assigns this, so onDestroy checks isInitialized before using it.
    private lateinit var bannerAd: BannerView

    // Holds no state, so a single shared instance serves every mediator; the private constructor
    // keeps callers on it.
    class TabTitleFormatter private constructor() : TabLayoutMediator.TabConfigurationStrategy {
        companion object {
            val instance = TabTitleFormatter()
        }

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
           // The tab position indexes AppPagerAdapter.apps directly, so the list needs an entry
           // for every page. The tag with its first letter upper-cased becomes the tab text, so
           // "games" shows as "Games".
           val tag = (AppPagerAdapter.apps[position]).tag
            tab.text = tag.capitalize()
        }
    }

    // endregion

    // region Ad Methods

    /**
     * For INMOBI fullscreen interstitial Ads.
     * */
    fun showInterstitialAd() {
        // The interstitial shows only if it is already loaded, and the banner load follows either
        // way.
        if (InmobiInterstitial.isReady())
            InmobiInterstitial.show()
        loadBannerAd()
    }

    /**
     * For Unity Ads.
     * */
    fun loadBannerAd() {
        // Each call builds a new 320x50 banner for the "UnityBanner" placement and replaces the
        // field.
        bannerAd = BannerView(this, "UnityBanner", UnityBannerSize(320, 50))
        bannerAd.listener = object : BannerView.IListener {
            override fun onBannerLoaded(bannerView: BannerView?) {

            }

            override fun onBannerFailedToLoad(bannerView: BannerView?, error: BannerErrorInfo?) {
                // A no-fill failure while the activity is alive destroys this banner and requests
                // a fresh one; any other error leaves the slot empty.
                if (error?.errorCode == BannerErrorCode.NO_FILL && !isDestroyed) {
                    bannerAd.destroy()
                    loadBannerAd()
                }

            }

            override fun onBannerClick(bannerView: BannerView?) {

            }

            override fun onBannerLeftApplication(bannerView: BannerView?) {

            }

        }
        // Clearing the container first keeps a single banner view in it across reloads.
        rlUnityBannerAd.removeAllViews()
        rlUnityBannerAd.addView(bannerAd)
        bannerAd.load()
    }

    // endregion

    // region Methods

    fun setupToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        tv_toolbar_header.text = getString(R.string.earn_prepaid_rewards)
    }

    fun showSurvey(earnXLoadType: EarnXLoadType) {
        when (earnXLoadType) {
            // SURVEY_1 and SURVEY_2 each map to one offerwall; any other type does nothing.
            EarnXLoadType.SURVEY_1 -> PollFishOfferwallManager.show(this)
            EarnXLoadType.SURVEY_2 -> TheoremReachManager.show(this)
            else -> {}
        }
    }

    // endregion

    // region Overridden Methods

    override fun start() {}

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_earn_xload
    }

    override fun onDestroy() {
        // The listener is cleared before destroy so a late failure callback cannot start another
        // load.
        pagerAdapter = null
        if (::bannerAd.isInitialized) {
            bannerAd.listener = null
            bannerAd.destroy()
        }
        super.onDestroy()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the activity, and the item still reaches super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        showInterstitialAd()
        setupToolbar()
        pagerAdapter = AppPagerAdapter(this)
        vpApps.adapter = pagerAdapter
        tlApps.isTabIndicatorFullWidth = false
        // The mediator is attached after the adapter is set, so the tabs are built from the
        // adapter's pages.
        TabLayoutMediator(tlApps as TabLayout, vpApps as ViewPager2, TabTitleFormatter.instance).attach()
    }

    // region Rating

    override fun onRateUsSuccess(rating: Rating?) {

    }

    // endregion

    override fun onPause() {
        super.onPause()
        TheoremReachManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // PollFish is reloaded on every resume, including after returning from an offerwall.
        PollFishOfferwallManager.load(this, true)
        TheoremReachManager.onResume(this)
    }

    // endregion
}
