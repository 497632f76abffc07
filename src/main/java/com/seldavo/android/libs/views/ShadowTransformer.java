/*
 * Links a view pager to a card adapter and blends card elevation, and optionally scale, as pages
 * scroll. The constructor registers itself as a page change listener. onPageScrolled works out the
 * leaving and arriving cards and moves their elevation between baseElevation and twice it, and
 * their scale between 1 and 1.1 when scaling is on. enableScaling switches scaling and animates
 * the current card to match, while transformPage and the other callbacks do nothing.
 */
package com.seldavo.android.libs.views;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.seldavo.android.adapters.card.CardAdapter;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    public ViewPager viewPager;

    public CardAdapter cardAdapter;

    /**
     * The offset from the previous onPageScrolled call, compared with the new one to tell the
     * scroll direction.
     */
    public float lastPositionOffset;
    public boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);

        cardAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        // Animates only when the state actually changes, so enabling twice does not animate again.
        if (scalingEnabled && !enable) {
            // shrink main card
            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!scalingEnabled && enable) {
            // grow main card
            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.1F);
                currentCard.animate().scaleX(1.1F);
            }
        }

        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = cardAdapter.getBaseElevation();
        float realOffset;
        // E.g. last 0.6 and now 0.4 means scrolling left.
        boolean goingLeft = lastPositionOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // E.g. position 2 with offset 0.3 while going left gives current 3, next 2 and
            // realOffset 0.7, the share already moved toward page 2.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > cardAdapter.getCount() - 1 || realCurrentPosition > cardAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = cardAdapter.getCardViewAt(realCurrentPosition);

        // This might be null if a fragment is being used
        // and the views weren't created yet
        if (currentCard != null) {
            if (scalingEnabled) {
                // At realOffset 0.25 the current card gets scale 1.075 and elevation 1.75 times
                // base.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }

            currentCard.setCardElevation((baseElevation + baseElevation
                    * 1 * (1 - realOffset)));
        }

        CardView nextCard = cardAdapter.getCardViewAt(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a fragment might not have been created yet
        if (nextCard != null) {
            if (scalingEnabled) {
                // The next card gets the complement, e.g. 1.025 and 1.25 times base, so the two
                // extras always sum to 0.1 and one base.
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }

            nextCard.setCardElevation((baseElevation + baseElevation
                    * 1 * (realOffset)));
        }

        // The early return above skips this, so an overscroll leaves the previous offset stored.
        lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

}
