/*
 * A list view holder that puts one Facebook AdView in its banner layout and is visible only while
 * that ad has loaded. populate chooses placement and size from the item type, swaps out any
 * earlier banner and requests an ad, after which the listener flips adLoaded and the visibility.
 * Since a set adLoaded makes populate return early, repeat populate calls leave a loaded banner in
 * place until an error or a click clears the flag.
 */
package com.seldavo.android.monetization.banners.facebook;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.seldavo.android.R;
import com.seldavo.android.adapters.home.HomeItem;
import com.seldavo.android.adapters.home.ViewHolder;

public class FacebookBannerHolder extends ViewHolder {

	public Context context;
	/**
	 * True once the current ad has filled; only the listener sets it, never populate itself.
	 */
	public boolean adLoaded;

	public FacebookBannerHolder(View view) {
		super(view);
		context = itemView.getContext();
		adLoaded = false;
		setVisibility(false);
	}

	/**
	 * Builds a new AdView, replacing any earlier one, and adds it to the banner layout,
	 * unless a banner is already loaded.
	 */
	public void populate(int type) {
		final LinearLayout bannerLayout;
		AdView adView;
		if (adLoaded) {
			return;
		}
		// The wallet banner type gets the 90dp banner, every other type the 250dp rectangle.
		if (type == HomeItem.Type.FACEBOOK_BANNER_WALLET) {
			String placementId = context.getString(R.string.facebook_banner);
			adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_90);
		} else {
			String placementId = context.getString(R.string.facebook_banner_feed);
			adView = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
		}
		adView.setTag("FACEBOOK_BANNER");

		bannerLayout = (LinearLayout) itemView.findViewById(R.id.banner);

		// Set an AdListener.
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				adLoaded = false;
				setVisibility(false);

				if (error.getErrorCode() != AdError.NO_FILL_ERROR_CODE) {
					if (error.getErrorCode() == AdError.NO_FILL.getErrorCode()) {

					} else {

					}
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				adLoaded = true;
				setVisibility(true);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Clearing the flag lets the next populate replace the clicked banner with a
				// freshly loaded one.
				adLoaded = false;
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});

		View oldView;
		// Removes and destroys each earlier tagged AdView so the layout holds only the new one;
		// the loop stops at the first tagged view that is not an AdView.
		while ((oldView = bannerLayout.findViewWithTag("FACEBOOK_BANNER")) instanceof AdView) {
			bannerLayout.removeView(oldView);
			((AdView) oldView).destroy();
		}
		bannerLayout.addView(adView);

		if (!adLoaded) {
			adView.loadAd();
		}
	}
}
