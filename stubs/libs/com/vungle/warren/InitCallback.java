// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.InitCallback), which the registry does not serve.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
  void onSuccess();

  void onError(VungleException exception);

  void onAutoCacheAdAvailable(String placementId);
}
