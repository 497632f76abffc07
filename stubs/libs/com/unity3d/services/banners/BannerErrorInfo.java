// Stand-in for Unity Ads 3.x (com.unity3d.services.banners.BannerErrorInfo), which the registry does not serve.
package com.unity3d.services.banners;

/**
 * Why a banner failed to load. The stand-in banners always load, so none is made here.
 */
public class BannerErrorInfo {
  public BannerErrorCode errorCode;

  public BannerErrorInfo(BannerErrorCode errorCode) {
    this.errorCode = errorCode;
  }
}
