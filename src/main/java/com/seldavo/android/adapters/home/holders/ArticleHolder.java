/*
 * Binds one Article into a RecyclerView row. populate stores the article and then fills in the
 * publisher header, the formatted date, a full-width image sized to the article's aspect ratio,
 * and the title and summary. The row and the share button both use this holder as their click
 * listener. A row click records an engagement and opens the article URL in BrowserActivity, and a
 * share click records an engagement and shares the URL as text. The stored article is read by both
 * populate and onClick, so populate must run before a click is handled.
 */
package com.seldavo.android.adapters.home.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.R;
import com.seldavo.android.activities.BrowserActivity;
import com.seldavo.android.api.monetization.TrackEngagementRequest;
import com.seldavo.android.database.entities.Article;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.Share;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.schedule.Date;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Activity activity;
    /**
     * Set by populate and read by every bind method and by onClick, so it is null until the first
     * populate.
     */
    public Article article;

    public FontedTextView publisherName, dateText, titleText, summaryText;
    public ImageView publisherLogo, articleImage;
    public Button shareButton;
    public LinearLayout buttonLayout;

    public ArticleHolder(Activity activity, View itemView) {
        super(itemView);

        this.activity = activity;

        // layout for clicking the article item
        buttonLayout = itemView.findViewById(R.id.button);
        buttonLayout.setOnClickListener(this);

        // publisher header
        publisherName = itemView.findViewById(com.seldavo.android.R.id.publisher_name);
        publisherLogo = itemView.findViewById(com.seldavo.android.R.id.publisher_logo);

        // button for sharing the article item
        shareButton = itemView.findViewById(com.seldavo.android.R.id.share);
        shareButton.setOnClickListener(this);

        dateText = itemView.findViewById(com.seldavo.android.R.id.date);
        articleImage = itemView.findViewById(com.seldavo.android.R.id.image);
        titleText = itemView.findViewById(com.seldavo.android.R.id.title);
        summaryText = itemView.findViewById(com.seldavo.android.R.id.summary);
    }

    /**
     * Shows and loads the logo with Glide only when Validation.isEmpty reports a logo URL.
     * Otherwise the logo view is set to GONE, so it takes no space next to the name.
     */
    public final void bindPublisher() {
        // check first for image
        if (!Validation.isEmpty(article.getPublisherLogo())) {
            publisherLogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(article.getPublisherLogo()).into(publisherLogo);
        } else {
            publisherLogo.setVisibility(View.GONE);
        }

        // bind publisher name
        publisherName.setText(article.getPublisher());
    }

    public final void bindDate() {
        long date = article.getTimestamp();
        date = date * 1000; // convert to milliseconds

        // The pattern gives the full month name, a two-digit day, the year, a dash, then 12-hour
        // time with an AM/PM marker.
        dateText.setText(Date.convertDate(date, "MMMM dd, yyyy - hh:mm a"));
    }

    /**
     * Scales the image height so it fills the screen width at the same aspect ratio. E.g. screen
     * 1080, image 540x300: factor 2.0, height 600. The factor is 0 when the screen width or the
     * image width is 0, and then the image's own height is used.
     */
    public int getHeight() {
        int width = Device.getScreenWidth(activity);

        double factor = article.getImageWidth() == 0 ? 0 : (double) width / article.getImageWidth();
        if (factor == 0) {
            factor = 1;
        }

        // The cast truncates toward zero, so a scaled height of 301.7 becomes 301.
        return (int) (article.getImageHeight() * factor);
    }

    public final void bindImage() {
        int width = Device.getScreenWidth(activity);

        // The view is resized before the load starts so the row already has its final height.
        // requestLayout makes the changed layout params take effect.
        articleImage.getLayoutParams().height = getHeight();
        articleImage.getLayoutParams().width = width;
        articleImage.requestLayout();

        // image options
        RequestOptions options = new RequestOptions().
                override(width, getHeight());

        // override makes Glide size the image to exactly the screen width and the computed height,
        // the same size the view was given above.
        Glide.with(activity).load(article.getImageUrl()).apply(options).into(articleImage);
    }

    /**
     * The article is assigned first because every bind call below reads this.article.
     */
    public void populate(Article article) {
        this.article = article;

        // bind all data
        bindPublisher();
        bindDate();
        bindImage();

        titleText.setText(article.getTitle());
        summaryText.setText(article.getSummary());
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // show article
        if (buttonLayout != null && view.getId() == buttonLayout.getId()) {
            // Each branch compares view IDs in its own if. A row click is tracked under
            // "article_clicks" before the browser opens, and the URL travels in the "contentURL"
            // extra.
            TrackEngagementRequest.track(activity, "article_clicks");

            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("contentURL", article.getUrl());

            activity.startActivity(intent);
        }

        // share article
        if (shareButton != null && view.getId() == shareButton.getId()) {
            TrackEngagementRequest.track(activity, "article_shares");

            String url = article.getUrl();
            Share.Action action = Share.Action.TEXT;

            // Only the article URL is shared, using the TEXT share action.
            Share.shareSocial(activity, action, url);
        }
    }

}
