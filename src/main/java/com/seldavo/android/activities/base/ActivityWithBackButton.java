/*
 * Gives every subclass an up arrow and a title once BaseActivity has built the screen, and turns
 * the arrow's android.R.id.home item into finish. When the window has no action bar, a Toolbar
 * with the id toolbar in the layout is taken as one.
 */
package com.seldavo.android.activities.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.seldavo.android.R;

/**
 * A screen with a back arrow in the action bar, titled with getStringResouceTitleId. The arrow
 * finishes the screen; subclasses that handle android.R.id.home themselves still reach this
 * through super.
 */
public abstract class ActivityWithBackButton extends BaseActivity {

    /**
     * The title shown next to the back arrow ("Resouce" is spelled as every subclass overrides it).
     */
    @StringRes
    public abstract int getStringResouceTitleId();

    /**
     * Nothing to restart by default; screens that reload on start override this.
     */
    @Override
    public void start() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // After BaseActivity.onCreate, so initializeComponents has already read the extras a title
        // may depend on (WebContentActivity picks its title from its intent).
        setupBackButton();
    }

    public final void setupBackButton() {
        ActionBar actionBar = getSupportActionBar();

        // Without a window action bar, a layout may bring its own toolbar.
        if (actionBar == null) {
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar instanceof Toolbar) {
                // Only a real Toolbar is adopted; any other view with that id is left alone.
                setSupportActionBar((Toolbar) toolbar);
                actionBar = getSupportActionBar();
            }
        }

        // With neither a window bar nor a Toolbar, no arrow or title is set and nothing fails.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getStringResouceTitleId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the item as handled, so the base class never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
