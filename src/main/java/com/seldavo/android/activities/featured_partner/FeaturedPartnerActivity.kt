/*
 * Shows featured partners in a ViewPager2 backed by PartnersPagerAdapter, with a TabLayout kept in
 * step with the pager by TabLayoutMediator. initializeComponents sets the adapter first and then
 * attaches the mediator, because attach needs the pager to already have an adapter to build its
 * tabs.
 */
package com.seldavo.android.activities.featured_partner

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldavo.android.R
import com.seldavo.android.activities.featured_partner.adapter.PartnersPagerAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FeaturedPartnerActivity : Hilt_FeaturedPartnerActivity() {
    override fun getLayoutResourceId() = R.layout.activity_featured_partner

    override fun getStringResouceTitleId() = R.string.featured_partner

    override fun start() {
        // no implementation
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        val viewPager: ViewPager2 = findViewById(R.id.view_pager_partners)
        viewPager.adapter = PartnersPagerAdapter(activity = this)

        TabLayoutMediator(
            findViewById(R.id.tab_partners),
            findViewById(R.id.view_pager_partners),
            AllTabConfigurator
        ).attach()
    }

    /**
     * Labels every tab "All" whatever its position; with the one-page adapter this gives a single
     * tab.
     */
    object AllTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.text = "All"
        }
    }
}
