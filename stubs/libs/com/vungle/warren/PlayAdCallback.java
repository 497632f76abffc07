// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.PlayAdCallback), which the registry does not serve.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
  void onAdStart(String placementId);

  void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

  void onAdEnd(String placementId);

  void onAdClick(String placementId);

  void onAdRewarded(String placementId);

  void onAdLeftApplication(String placementId);

  void onError(String placementId, VungleException exception);
}
