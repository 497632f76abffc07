/*
 * Base holder that can hide or show its whole row, collapsing a hidden row to zero width and
 * height rather than only making it invisible.
 */
package com.seldavo.android.adapters.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public void setVisibility(boolean show) {

        // The cast needs the row's params to be RecyclerView.LayoutParams, as they are once
        // RecyclerView has created or attached the view. Restoring the row sets WRAP_CONTENT
        // height and MATCH_PARENT width.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();

        if (show) {
            this.itemView.setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            this.itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }

        this.itemView.setLayoutParams(params);
    }

}
