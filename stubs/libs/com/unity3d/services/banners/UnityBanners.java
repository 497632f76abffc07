// Stand-in for Unity Ads 3.x (com.unity3d.services.banners.UnityBanners), which the registry does not serve.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.view.BannerPosition;

/**
 * The one process-wide banner of the older banner API. loadBanner hands the listener an empty
 * 320x50 dp view on the main looper and reports it shown; destroy detaches it and reports it
 * unloaded.
 */
public final class UnityBanners {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static IUnityBannerListener bannerListener;
  private static BannerPosition bannerPosition = BannerPosition.BOTTOM_CENTER;
  private static View bannerView;
  private static String bannerPlacementId;

  private UnityBanners() {
  }

  public static void setBannerListener(IUnityBannerListener listener) {
    bannerListener = listener;
  }

  public static void setBannerPosition(BannerPosition position) {
    bannerPosition = position;
  }

  /**
   * This never fails, so onUnityBannerError is never called. Unity Ads fetches the banner over the
   * network and reports failures through that callback.
   */
  public static void loadBanner(final Activity activity, final String placementId) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (bannerView != null) {
          return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(320 * density),
            Math.round(50 * density)));
        bannerView = view;
        bannerPlacementId = placementId;
        if (bannerListener != null) {
          bannerListener.onUnityBannerLoaded(placementId, view);
          bannerListener.onUnityBannerShow(placementId);
        }
      }
    });
  }

  public static void destroy() {
    View view = bannerView;
    String placementId = bannerPlacementId;
    if (view == null) {
      return;
    }
    bannerView = null;
    bannerPlacementId = null;
    if (view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    if (bannerListener != null) {
      bannerListener.onUnityBannerHide(placementId);
      bannerListener.onUnityBannerUnloaded(placementId);
    }
  }
}
