/*
 * Holds the row view for the list's loading indicator. The constructor only passes the inflated
 * view to RecyclerView.ViewHolder and keeps no fields.
 */
package com.seldavo.android.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The "loading more" row (layout item_loading) that lists show at their end while the next page
 * is fetched. It has nothing to bind.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
