// Stand-in for Unity Ads 3.x (com.unity3d.services.banners.UnityBannerSize), which the registry does not serve.
package com.unity3d.services.banners;

/**
 * Banner size in dp.
 */
public class UnityBannerSize {
  private final int width;
  private final int height;

  public UnityBannerSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Package-private here; Unity Ads makes the size getters public.
   */
  int getWidth() {
    return width;
  }

  int getHeight() {
    return height;
  }
}
