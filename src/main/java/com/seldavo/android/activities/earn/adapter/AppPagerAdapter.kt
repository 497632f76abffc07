/*
 * Supplies ViewPager2 pages for a FragmentActivity. Each position is looked up in the shared apps
 * list to get a category, and createFragment builds a new fragment for that category.
 */
package com.seldavo.android.activities.earn.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldavo.android.fragments.BaseFragment
import com.seldavo.android.fragments.earn.bronze.BronzeAppFragment
import com.seldavo.android.fragments.earn.gold.GoldAppFragment
import com.seldavo.android.fragments.earn.silver.SilverAppFragment
import com.seldavo.android.libs.constant.AppTypeCategory

class AppPagerAdapter(
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {

    /**
     * The list order sets the page order, so position 0 is GOLD, 1 is SILVER and 2 is BRONZE;
     * getItemCount also reads this list's size.
     */
    companion object {
        @JvmStatic
        val apps: List<AppTypeCategory> = mutableListOf(
            AppTypeCategory.GOLD,
            AppTypeCategory.SILVER,
            AppTypeCategory.BRONZE,
        )
    }

    override fun createFragment(position: Int): Fragment {
        val appCategory = apps[position]
        // Any category other than GOLD or SILVER falls through to BronzeAppFragment.
        val fragment: BaseFragment = when (appCategory) {
            AppTypeCategory.GOLD -> GoldAppFragment()
            AppTypeCategory.SILVER -> SilverAppFragment()
            else -> BronzeAppFragment()
        }
        return fragment
    }

    override fun getItemCount() = apps.size
}
