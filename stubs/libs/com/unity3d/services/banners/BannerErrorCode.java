// Stand-in for Unity Ads 3.x (com.unity3d.services.banners.BannerErrorCode), which the registry does not serve.
package com.unity3d.services.banners;

public enum BannerErrorCode {
  /**
   * Only NO_FILL; Unity Ads has more codes.
   */
  NO_FILL
}
