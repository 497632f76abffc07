/*
 * Sets up a home-screen card carousel on a WrapContentViewPager. populate hides the pager and
 * detaches the listeners it attached on a previous call. When the carousel is wanted, it builds a
 * new CardFragmentPagerAdapter and attaches two page listeners. One sends an in-house impression
 * when an ad card is selected and then re-measures the pager. The other records the current page
 * and shifts the side padding. All sizes are given in dp and turned into pixels with the screen
 * density through toPx.
 */
package com.seldavo.android.adapters.home.holders;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seldavo.android.R;
import com.seldavo.android.activities.HomeActivity;
import com.seldavo.android.adapters.card.CardFragmentPagerAdapter;
import com.seldavo.android.adapters.home.ViewHolder;
import com.seldavo.android.api.monetization.in_house.InHouseEngagementRequest;
import com.seldavo.android.fragments.CardFragment;
import com.seldavo.android.libs.views.WrapContentViewPager;

public class HomeCarouselHolder extends ViewHolder {

    public HomeActivity activity;
    public View view;

    /**
     * Index of the selected page. The padding listener updates it, and setCurrentPage can also set
     * it.
     */
    public int currentPage=0;

    /**
     * These fields keep the exact listener instances so the next populate can remove them before
     * adding new ones. Without this, listeners would pile up on a reused pager.
     */
    private ViewPager.OnPageChangeListener adPageListener;
    private ViewPager.OnPageChangeListener paddingPageListener;

    public HomeCarouselHolder(HomeActivity activity, View itemView) {
        super(itemView);

        this.activity = activity;
        this.view = itemView;
    }

    public void populate(boolean isAdsAvailable,  boolean showCarousel) {
        final WrapContentViewPager carouselPager = view.findViewById(R.id.vp_carousel);
        carouselPager.setVisibility(View.GONE);
        carouselPager.removeOnPageChangeListener(adPageListener);
        carouselPager.removeOnPageChangeListener(paddingPageListener);

        if(showCarousel) {

            carouselPager.setVisibility(View.VISIBLE);
            // The adapter's second argument is this value converted with toPx, so at density 3.0
            // the adapter receives 6.0.
            int pageCount = 2;
            final CardFragmentPagerAdapter adapter =
                    new CardFragmentPagerAdapter(activity.getSupportFragmentManager(),
                            toPx(pageCount, activity.getApplicationContext()), isAdsAvailable, showCarousel);


            // The assignment inside the call stores the listener for removal on the next populate.
            carouselPager.addOnPageChangeListener(adPageListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    Fragment fragment = adapter.getItem(pos);

                    //check if it's an ad - send carousel impression
                    if(fragment instanceof CardFragment) {

                        CardFragment cardFragment = (CardFragment) fragment;
                        int adsIndex = cardFragment.getAdsIndex();

                        // An adsIndex of -1 marks a card that is not an ad. An empty engagement
                        // key means no impression is tracked for that index.
                        if(adsIndex != -1) {
                            //get engagement key
                            String engagementKey = InHouseEngagementRequest.getCarouselImpressionEngagementKey(adsIndex);
                            //track
                            if(!engagementKey.equals("")) {
                                InHouseEngagementRequest.track(getActivity(HomeCarouselHolder.this), engagementKey);
                            }
                        }
                    }

                    // The pager wraps its content, so it is re-measured on every selection and its
                    // height follows the card now shown.
                    carouselPager.reMeasureCurrentPage(carouselPager.getCurrentItem());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int pos, float positionOffset, int positionOffsetPx) {

                }
            });

            Context applicationContext = activity.getApplicationContext();
            carouselPager.setAdapter(adapter);
            carouselPager.setPageMargin((int) toPx(5, applicationContext));
            // Two pages on each side of the current one are kept created.
            carouselPager.setOffscreenPageLimit(2);
            // The starting padding matches the first-page case in the padding listener, 14 dp left
            // and 15 dp right. At density 2.0 that is 28 px and 30 px.
            carouselPager.setPadding((int) toPx(14, applicationContext), 0, (int) toPx(15, applicationContext), 0);

            //change padding on page select
            carouselPager.addOnPageChangeListener(paddingPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;

                    //first page
                    if(position == 0) {
                        //14 to left padding and 15 to right
                        carouselPager.setPadding((int) dpToPx(HomeCarouselHolder.this, 14, applicationContext), 0, (int) dpToPx(HomeCarouselHolder.this, 15, applicationContext), 0);
                    }else {
                        //15 to left padding and 14 to right
                        carouselPager.setPadding((int) dpToPx(HomeCarouselHolder.this, 15, applicationContext), 0, (int) dpToPx(HomeCarouselHolder.this, 14, applicationContext), 0);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Multiplies dp by the display density. For example, 5 dp at density 2.75 gives 13.75, which
     * callers cast to the int 13.
     */
    public final float toPx(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density;
    }

    /**
     * Static accessor the ad listener uses to reach the holder's activity.
     */
    public static HomeActivity getActivity(HomeCarouselHolder carouselHolder) {
        return carouselHolder.activity;
    }

    /**
     * Writes the page into the holder's currentPage and returns the same value.
     */
    public static int setCurrentPage(HomeCarouselHolder holder, int page) {
        holder.currentPage = page;
        return page;
    }

    /**
     * Static wrapper around toPx, called from the padding listener.
     */
    public static float dpToPx(HomeCarouselHolder holder, int dp, Context applicationContext) {
        return holder.toPx(dp, applicationContext);
    }
}
