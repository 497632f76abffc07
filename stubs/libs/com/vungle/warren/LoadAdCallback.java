// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.LoadAdCallback), which the registry does not serve.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
  void onAdLoad(String placementId);

  void onError(String placementId, VungleException exception);
}
