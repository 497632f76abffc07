// Stand-in for Unity Ads 3.x (com.unity3d.services.banners.BannerView), which the registry does not serve.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A banner slot of the given size in dp. load reports it loaded on the main looper; it shows
 * nothing. destroy detaches it and silences its listener.
 */
public class BannerView extends RelativeLayout {

  public interface IListener {
    void onBannerLoaded(BannerView bannerAdView);

    void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

    void onBannerClick(BannerView bannerAdView);

    void onBannerLeftApplication(BannerView bannerView);
  }

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final String placementId;
  private IListener listener;
  private boolean destroyed;

  public BannerView(Activity activity, String placementId, UnityBannerSize size) {
    super(activity);
    this.placementId = placementId;
    float density = activity.getResources().getDisplayMetrics().density;
    setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.getWidth() * density),
        Math.round(size.getHeight() * density)));
  }

  public IListener getListener() {
    return listener;
  }

  public void setListener(IListener listener) {
    this.listener = listener;
  }

  /**
   * This always reports loaded and never calls onBannerFailedToLoad. Unity Ads requests the banner
   * over the network and can report a failure such as NO_FILL.
   */
  public void load() {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!destroyed && listener != null) {
          listener.onBannerLoaded(BannerView.this);
        }
      }
    });
  }

  public void destroy() {
    destroyed = true;
    listener = null;
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}
