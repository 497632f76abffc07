/*
 * Builds the carousel's card fragments once in the constructor, hands the pager those same
 * instances through getItem, and swaps in any fragment the FragmentManager restores so the list
 * stays current. ShadowTransformer reaches cards and elevation through the CardAdapter methods,
 * which index the same list the pager uses.
 */
package com.seldavo.android.adapters.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldavo.android.fragments.CardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home carousel: one CardFragment per carousel card, in CardFragment's constant order.
 * The rate-us card is left out for a user who has already rated. The fragments are made once here,
 * so getItem(position) returns the fragment the pager shows, whose ads index is known once its
 * view exists.
 */
public class CardFragmentPagerAdapter extends FragmentPagerAdapter implements CardAdapter {

    /**
     * Position in this list is the pager position, not the ads index: when the rate-us card is
     * skipped, every later card sits one place lower.
     */
    public List<CardFragment> fragments = new ArrayList<>();
    public float baseElevation;

    /**
     * @param baseElevation resting card elevation in pixels
     * @param hasRated      whether the user has rated the app; then the rate-us card is not shown
     * @param canBeTracked  whether the cards may report their clicks and impressions
     */
    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, boolean hasRated, boolean canBeTracked) {
        // Only the current page's fragment reaches the resumed state; neighbours the pager keeps
        // alive stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.baseElevation = baseElevation;

        // Example: with four images, a rate-us index of 1 and hasRated true, the list holds ads 0,
        // 2 and 3, so getCount gives 3.
        for (int ads = 0; ads < CardFragment.CAROUSEL_IMAGES.length; ads++) {
            if (ads == CardFragment.RATE_US && hasRated) {
                continue;
            }
            fragments.add(CardFragment.getInstance(ads, canBeTracked));
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A fragment the FragmentManager restored (e.g. after rotation) is used instead of the one made
     * here, so the list always holds the fragments that are on screen.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof CardFragment) {
            fragments.set(position, (CardFragment) fragment);
        }
        return fragment;
    }
}
