/*
 * Overrides the rate-us success callback so that the account is flagged as rated and the loader is
 * closed before showRateUsMessage receives the rating's app and value.
 */
package com.seldavo.android.activities.base;

import com.seldavo.android.api.Account;
import com.seldavo.android.libs.models.Rating;

/**
 * Base of the home screen: a BaseActivity (the drawer takes it as one) with the rate-us prompts of
 * WithRateUsActivity, as the older HomeActivity had.
 */
public abstract class BaseHomeActivity extends WithRateUsActivity {

    /**
     * A saved rating marks the account as rated, then offers the store page for a high rating.
     */
    @Override
    public void onRateUsSuccess(Rating rating) {
        Account.getInstance(this).setHasRated(true);
        closeLoader();
        showRateUsMessage(rating.getApp(), rating.getRating());
    }
}
