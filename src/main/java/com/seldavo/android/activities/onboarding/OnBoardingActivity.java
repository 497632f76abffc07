/*
 * Runs a three-page, full-screen onboarding carousel. onCreate binds the buttons, then the
 * indicator dots, then the pager. After that, page changes come back through onPageSelected, which
 * keeps currentPage, the dots and the next/finish buttons in step. The next button moves the pager
 * forward one page, while skip and finish both open the login screen.
 */
package com.seldavo.android.activities.onboarding;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.onboarding.adapter.OnBoardingPagerAdapter;
import com.seldavo.android.libs.views.FontedButton;

public class OnBoardingActivity extends AppCompatActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public FrameLayout nextButton;
    public FontedButton skipButton;
    public FontedButton finishButton;
    public ViewPager viewPager;
    public OnBoardingPagerAdapter pagerAdapter;
    public ImageView firstIndicator;
    public ImageView secondIndicator;
    public ImageView thirdIndicator;
    public ImageView[] indicators;
    /**
     * Mirrors the pager position, starting at page 0. goToNextPage writes it before scrolling, and
     * onPageSelected writes it again with the page the pager settled on.
     */
    public int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        setFullscreen();
        setButtons();
        // Must run before setupViewPager, because setupViewPager calls updateIndicators, which
        // walks the indicators array; in the reverse order that array would still be null.
        bindIndicators();
        setupViewPager();
    }

    public final void setFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void setButtons() {
        nextButton = (FrameLayout) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        skipButton = (FontedButton) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);

        finishButton = (FontedButton) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
    }

    public final void bindIndicators() {
        firstIndicator = (ImageView) findViewById(R.id.intro_indicator_0);
        secondIndicator = (ImageView) findViewById(R.id.intro_indicator_1);
        thirdIndicator = (ImageView) findViewById(R.id.intro_indicator_2);
        // Array order matches pager positions 0 to 2, so updateIndicators lights dot i for page i.
        indicators = new ImageView[]{firstIndicator, secondIndicator, thirdIndicator};

    }

    public final void setupViewPager() {
        pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        // The dots for the starting page are set here directly, because the page-change listener
        // is only attached on the next line.
        updateIndicators(currentPage);
        viewPager.addOnPageChangeListener(this);
    }


    public final void goToNextPage() {
        // Pre-increment changes currentPage before the pager scrolls, for example from 0 to 1.
        // onPageSelected then stores 1 again and refreshes the dots and buttons.
        viewPager.setCurrentItem(++currentPage, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                goToNextPage();
                break;
            // Skip and finish fall through to the same case, so both leave onboarding for login.
            case R.id.btn_skip:
            case R.id.btn_finish:
                Activities.openLogin(this);
                break;
        }
    }

    public void updateIndicators(int selectedPosition) {
        for (int i = 0; i < indicators.length; i++) {
            // With selectedPosition 1, dot 1 gets the selected drawable and dots 0 and 2 get the
            // unselected one. Any position outside 0 to 2 leaves every dot unselected.
            indicators[i].setBackgroundResource(
                    i == selectedPosition ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPage = i;
        updateIndicators(currentPage);
        // Index 2 is the last of the adapter's three pages. There the next button is removed and
        // finish is shown; on every other page it is the reverse.
        nextButton.setVisibility(currentPage == 2 ? View.GONE : View.VISIBLE);
        finishButton.setVisibility(currentPage == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
