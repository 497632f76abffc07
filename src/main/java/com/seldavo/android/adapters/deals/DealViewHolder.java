/*
 * Shows one deal's image, loaded with Glide from the configured API base plus the deal's image
 * path. When the image is tapped, it opens the deal's link in whatever app handles ACTION_VIEW.
 */
package com.seldavo.android.adapters.deals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.api.response.deals.Deal;

public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView image;

    public Deal deal;

    public View rootView;

    public DealViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        image = itemView.findViewById(R.id.iv_deal);
        image.setOnClickListener(this);
    }

    /**
     * Stores the deal for onClick, so a tap only works after this has run. The image URL is a
     * plain concatenation of Config.getConfigApi() and getImage().
     */
    public void bindDate(Deal deal) {
        this.deal = deal;
        Glide.with(rootView.getContext())
                .load(Config.getConfigApi() + deal.getImage())
                .into(image);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deal.getLink()));
        rootView.getContext().startActivity(intent);
    }
}
