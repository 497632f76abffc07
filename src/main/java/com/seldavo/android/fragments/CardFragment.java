/*
 * Shows one promotional carousel card. getInstance stores an ad type in the arguments,
 * onCreateView reads it back, and bindAdView loads the matching drawable from CAROUSEL_IMAGES and
 * attaches a click handler. Every click first records an engagement count through
 * InHouseEngagementRequest.track. It then either posts a CarouselEvent on the default EventBus for
 * a subscriber to act on, or opens an external link or web view directly. The hosting carousel can
 * read the chosen index and the card view back through getAdsIndex and getCardView.
 */
package com.seldavo.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.monetization.in_house.InHouseEngagementRequest;
import com.seldavo.android.database.entities.Reward;
import com.seldavo.android.libs.constant.ApplicationConstant;
import com.seldavo.android.libs.models.CarouselEvent;
import com.seldavo.android.libs.models.WebContent;

import org.greenrobot.eventbus.EventBus;

public class CardFragment extends Fragment {
    /**
     * Indexed by the ad type constants below, so the two orders must stay in step: REFER_FRIENDS 0
     * picks the first drawable and SHARE_ON_FACEBOOK 6 the last. A new type needs a drawable at
     * the same position here.
     */
    public static final int[] CAROUSEL_IMAGES = new int[]{R.drawable.refer_friends_carousel, R.drawable.viber_carousel,
            R.drawable.telegram_carousel, R.drawable.rate_us_carousel, R.drawable.fb_carousel, R.drawable.twitter_carousel, R.drawable.share_fb_carousel};
    public static final int REFER_FRIENDS = 0;
    public static final int VIBER_COMMUNITY = 1;
    public static final int TELEGRAM_COMMUNITY = 2;
    public static final int RATE_US = 3;
    public static final int FB = 4;
    public static final int TWITTER = 5;
    public static final int SHARE_ON_FACEBOOK = 6;

    public CardView cardView;
    public LinearLayout adsLayout;
    /**
     * Stays -1 until onCreateView reads the ads argument.
     */
    public int adsIndex = -1;

    /**
     * This variant stores no ads key, so the later getInt("ads") returns the Bundle default 0,
     * which is REFER_FRIENDS.
     */
    public static CardFragment getInstance(Reward reward) {
        CardFragment f = new CardFragment();
        Bundle args = new Bundle();
        args.putSerializable("reward", reward);
        f.setArguments(args);

        return f;
    }
    /**
     * The ad type must be one of the constants 0 to 6, because bindAdView uses it to index
     * CAROUSEL_IMAGES; the tracking flag is stored beside it.
     */
    public static CardFragment getInstance(int ads, boolean is_can_be_tracked) {
        CardFragment f = new CardFragment();
        Bundle args = new Bundle();
        args.putInt("ads", ads);
        args.putBoolean("is_can_be_tracked", is_can_be_tracked);
        f.setArguments(args);

        return f;
    }

    public int getAdsIndex() {
        return adsIndex;
    }

    public CardView getCardView() {
        return cardView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_card, container, false);

        cardView = view.findViewById(R.id.cardview);
        adsLayout = view.findViewById(R.id.ll_ads);

        // Sets the maximum to eight times the current elevation, so 2 becomes 16. CardView
        // reserves shadow space for elevation up to that maximum.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 8.0F);

        Bundle args = getArguments();
        if (args != null) {
            Reward reward = (Reward) args.getSerializable("reward");
        }
        // Reads the ad type that getInstance put in the arguments, which bindAdView then uses as
        // an array index.
        adsIndex = args.getInt("ads");
        bindAdView(view, adsIndex);
        adsLayout.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Only posts the event; the rating flow itself is left to whichever EventBus subscriber
     * handles RATE_US.
     */
    public final void postRateUsEvent() {
        CarouselEvent event = new CarouselEvent(CarouselEvent.Event.RATE_US);
        EventBus.getDefault().post(event);
    }

    /**
     * ACTION_VIEW lets the system pick an app for the link; startActivity throws
     * ActivityNotFoundException if none can handle it.
     */
    public final void openTelegram() {
        Intent telegram = new Intent(Intent.ACTION_VIEW);
        telegram.setData(Uri.parse("https://t.me/example_channel"));
        startActivity(telegram);
    }

    public final void openViber() {
        Intent viber = new Intent(Intent.ACTION_VIEW);
        viber.setData(Uri.parse("https://invite.viber.com/?g2=INVITE_CODE_PLACEHOLDER"));
        startActivity(viber);
    }

    public final void postReferAFriendEvent() {
        CarouselEvent event = new CarouselEvent(CarouselEvent.Event.REFER_A_FRIEND);
        EventBus.getDefault().post(event);
    }
    public final void postShareOnFacebookEvent() {
        CarouselEvent event = new CarouselEvent(CarouselEvent.Event.SHARE_ON_FACEBOOK);
        EventBus.getDefault().post(event);
    }

    public final void bindAdView(View view, final int adType) {
        ImageView ivAds = view.findViewById(R.id.iv_ads);
        // Disk and memory caching are both turned off for these local drawables, and fitCenter
        // scales each image to fit the view without cropping.
        Glide.with(view).load(CAROUSEL_IMAGES[adType])
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter())
                .into(ivAds);

        // The lambda captures adType, so each card keeps the action it was bound with, and each
        // branch tracks its own event name before acting.
        ivAds.setOnClickListener(v -> {
            if (adType == SHARE_ON_FACEBOOK) {
                InHouseEngagementRequest.track(getContext(), "share_clicks");
                postShareOnFacebookEvent();
            } else if (adType == REFER_FRIENDS) {
                InHouseEngagementRequest.track(getContext(), "refer_friends_clicks");
                postReferAFriendEvent();
            } else if (adType == VIBER_COMMUNITY) {
                InHouseEngagementRequest.track(getContext(), "viber_community_clicks");
                openViber();
            } else if (adType == TELEGRAM_COMMUNITY) {
                InHouseEngagementRequest.track(getContext(), "telegram_clicks");
                openTelegram();
            } else if (adType == RATE_US) {
                InHouseEngagementRequest.track(getContext(), "rate_us_clicks");
                postRateUsEvent();
            } else if (adType == FB) {
                InHouseEngagementRequest.track(getContext(), "fb_clicks");
                // FB opens ADS_LINK[0] with the WebContent.FACEBOOK flag, while TWITTER goes
                // through openAdsLink(1). An ad type outside 0 to 6 never gets a listener, because
                // the CAROUSEL_IMAGES lookup above throws first.
                Activities.openWebView(getContext(), ApplicationConstant.ADS_LINK[0], WebContent.FACEBOOK);
            } else if (adType == TWITTER) {
                InHouseEngagementRequest.track(getContext(), "twitter_clicks");
                openAdsLink(1);
            }
        });
    }

    /**
     * adIndex must lie within ApplicationConstant.ADS_LINK; inside this class only 1 is passed.
     */
    public final void openAdsLink(int adIndex) {
        Activities.openWebView(getContext(), ApplicationConstant.ADS_LINK[adIndex]);
    }
}
