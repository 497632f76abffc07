// Stand-in for Unity Ads 3.x (com.unity3d.services.banners.view.BannerPosition), which the registry does not serve.
package com.unity3d.services.banners.view;

public enum BannerPosition {
  /**
   * Only BOTTOM_CENTER; Unity Ads offers more positions.
   */
  BOTTOM_CENTER
}
