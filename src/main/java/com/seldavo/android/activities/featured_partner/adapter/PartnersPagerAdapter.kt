/*
 * Feeds a ViewPager2 exactly one page: getItemCount returns 1, and createFragment ignores position
 * and returns a new FeaturedPartnerFragment on each call.
 */
package com.seldavo.android.activities.featured_partner.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerFragment

class PartnersPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment = FeaturedPartnerFragment()

    override fun getItemCount(): Int = 1
}
