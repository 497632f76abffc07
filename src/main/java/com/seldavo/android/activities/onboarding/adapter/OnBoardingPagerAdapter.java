/*
 * Feeds the onboarding pager three pages, each a fresh fragment built for its position 0 to 2. The
 * count must match the fragment's arrays and the activity's three dots.
 */
package com.seldavo.android.activities.onboarding.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldavo.android.activities.onboarding.OnBoardingFragment;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {
  public OnBoardingPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override public Fragment getItem(int position) {
    return OnBoardingFragment.newInstance(position);
  }

  @Override public int getCount() {
    return 3;
  }
}
