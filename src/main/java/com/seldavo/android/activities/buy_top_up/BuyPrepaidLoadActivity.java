/*
 * Hosts a two-page pager for buying prepaid top-up, with load on the first page and mobile promos
 * on the second. The wallet and redirect action are read once from the launching intent in
 * initializeComponents and handed to new fragments each time setupPages builds an adapter, which
 * start also does. A redirect action of "buy_promo" opens the second page, and gotoEarnXLoad
 * closes the screen with RESULT_OK.
 */
package com.seldavo.android.activities.buy_top_up;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.buy_top_up.BuyPrepaidPagerAdapter;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.fragments.top_up.BuyLoadFragment;
import com.seldavo.android.fragments.top_up.BuyMobileDataFragment;

public class BuyPrepaidLoadActivity extends ActivityWithBackButton {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public Wallet wallet;
    public String redirectAction;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_buy_prepaid_load;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.title_buy_topup;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        // Read before setupPages runs so both fragments get it; a missing extra leaves the field
        // null and null is passed on.
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        redirectAction = getIntent().getStringExtra("buy_prepaid_redirect_action");

        viewPager = findViewById(R.id.view_pager);
        setupPages(viewPager);

        tabLayout = findViewById(R.id.tab_layout);
        // Tab titles come from the page titles given to addFragment in setupPages.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Connectivity is checked on every scroll state change (dragging, settling, idle),
                // so one swipe can trigger several checks.
                checkInternetConnectivity();
            }
        });
    }

    @Override
    public void start() {
        // Builds a new adapter, so both pages are recreated from the current wallet and
        // redirectAction fields.
        setupPages(viewPager);
    }

    public final void setupPages(ViewPager viewPager) {
        BuyPrepaidPagerAdapter adapter = new BuyPrepaidPagerAdapter(getSupportFragmentManager(), 1, this);
        // Adapter order sets page indexes: load is page 0 and mobile promo is page 1, which the
        // redirect check below relies on.
        adapter.addFragment(BuyLoadFragment.newInstance(wallet, redirectAction), getString(R.string.prepaid_topup));
        adapter.addFragment(BuyMobileDataFragment.newInstance(wallet), getString(R.string.mobile_promo));
        viewPager.setAdapter(adapter);

        // Only "buy_promo" moves to page 1; null, "" or any other value leaves the pager where
        // setAdapter put it.
        if (redirectAction != null && !redirectAction.equals("") && redirectAction.equals("buy_promo")){
            viewPager.setCurrentItem(1);
        }
    }

    public void gotoEarnXLoad() {
        // The caller that started this screen for a result receives RESULT_OK after finish.
        setResult(RESULT_OK);
        finish();
    }

}
