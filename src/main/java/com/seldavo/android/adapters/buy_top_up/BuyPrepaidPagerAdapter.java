/*
 * Keeps two parallel lists, fragments and titles, which addFragment always grows together, so one
 * position indexes both. getItem, getCount and getPageTitle read these lists directly, and the tab
 * count is the number of fragments added.
 */
package com.seldavo.android.adapters.buy_top_up;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a ViewPager, one fragment and title per tab in the order they are added (e.g. prepaid
 * top-up and mobile promo, or one tab per deals country). Add every tab before setAdapter.
 */
public class BuyPrepaidPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * @param behavior a FragmentPagerAdapter behaviour, e.g. 1 for BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     */
    public BuyPrepaidPagerAdapter(@NonNull FragmentManager fm, int behavior, Context context) {
        // The behavior value is passed unchanged to FragmentPagerAdapter.
        super(fm, behavior);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        // Tabs are added in pairs, and a tab's index is its place in the order of calls.
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is taken from the same index as the fragment that getItem returns.
        return titles.get(position);
    }
}
