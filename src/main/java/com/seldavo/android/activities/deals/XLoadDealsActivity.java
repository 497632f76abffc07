/*
 * Shows deals in a scrollable tab pager with one page per country. initializeComponents links tabs
 * to the pager and starts loading, which shows a loader, hides the content and sends
 * GetCountriesWithDealsRequest with this activity as listener. On success the content is shown and
 * the adapter is built; on error or failure only the loader closes, so the content stays hidden.
 */
package com.seldavo.android.activities.deals;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.buy_top_up.BuyPrepaidPagerAdapter;
import com.seldavo.android.api.deals.GetCountriesWithDealsRequest;
import com.seldavo.android.api.response.deals.Deal;
import com.seldavo.android.fragments.deals.DealsFragment;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.views.FontedTextView;
import com.seldavo.android.libs.views.ScrollableTabLayout;

import java.util.List;

public class XLoadDealsActivity extends ActivityWithBackButton implements GetCountriesWithDealsRequest.Listener{

    public ScrollableTabLayout tabLayout;
    public ViewPager viewPager;
    public FontedTextView captionView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_xload_deals;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.xload_deals;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);

        tabLayout = findViewById(R.id.tab_layout);
        // The pager has no adapter yet; tabs fill in when onGetCountriesSuccess calls setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        captionView = findViewById(R.id.ftv_caption);

        loadDeals();
    }

    @Override
    public void start() {

    }

    public final void loadDeals(){
        showLoader(R.string.requesting_deals);
        // Content stays hidden until a success callback; on error it remains hidden.
        hideContent();
        new GetCountriesWithDealsRequest(this, this).execute();
    }

    public final void hideContent(){
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        captionView.setVisibility(View.GONE);
    }

    public final void showContent(){
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        captionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetCountriesSuccess(List<String> countries, List<Deal> globalDeals) {
        closeLoader();
        showContent();
        BuyPrepaidPagerAdapter adapter = new BuyPrepaidPagerAdapter(getSupportFragmentManager(), 1, this);
        // Only page 0 gets globalDeals along with its country; later pages get just the country,
        // so with countries A, B and C only A's page shows global deals.
        for (int i = 0; i < countries.size(); i++){
            if ( i == 0) {
                adapter.addFragment(DealsFragment.newInstance(globalDeals, countries.get(i)), countries.get(i));
            } else
                adapter.addFragment(DealsFragment.newInstance(countries.get(i)), countries.get(i));
        }

        // A single page hides the tab strip; an empty list gives an empty pager with the tabs
        // still showing.
        if (countries.size() == 1)
            tabLayout.setVisibility(View.GONE);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onGetCountriesError(com.seldavo.android.api.Error error) {
        closeLoader();
        // Error and failure both close the loader, but content hidden by loadDeals stays hidden.
        new MessagePopup(this, error.getMessage()).show();
    }

    @Override
    public void onGetCountruesFailed(Exception e) {
        closeLoader();
        ToastManager.show(this, e.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home finishes the activity, and the item is still passed to the superclass
                // handler afterward.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
