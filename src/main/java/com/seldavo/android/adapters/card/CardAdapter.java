/*
 * Lets ShadowTransformer read card views, the page count and the resting elevation from any pager
 * adapter, so it can raise the focused card without knowing the adapter's type.
 */
package com.seldavo.android.adapters.card;

import androidx.cardview.widget.CardView;

/**
 * A pager adapter whose pages are cards, for ShadowTransformer to raise and scale the focused one.
 */
public interface CardAdapter {

    /**
     * Resting elevation of a card, in pixels; the focused card goes up to twice this.
     */
    float getBaseElevation();

    /**
     * The card shown at that page, or null while its view does not exist.
     */
    CardView getCardViewAt(int position);

    int getCount();
}
