// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.Vungle), which the registry does not serve.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Vungle without a network. init succeeds and loadAd caches the placement, each reported on the
 * main looper; loading or playing before init fails with VUNGLE_NOT_INITIALIZED. playAd shows nothing: it reports the ad started, rewarded and completed, and uses up
 * the cached placement, which needs loadAd again.
 */
public final class Vungle {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final Set<String> loadedPlacements = new HashSet<>();
  private static boolean initialized;

  private Vungle() {
  }

  /**
   * appId, context and settings are ignored, and init always succeeds. The Vungle SDK registers
   * the app id with its servers and can call onError. It also calls onAutoCacheAdAvailable for an
   * auto-cached placement, which never happens here.
   */
  public static void init(String appId, Context context, final InitCallback callback,
      VungleSettings settings) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        initialized = true;
        if (callback != null) {
          callback.onSuccess();
        }
      }
    });
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static boolean canPlayAd(String placementId) {
    return initialized && loadedPlacements.contains(placementId);
  }

  public static void loadAd(final String placementId, final LoadAdCallback callback) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!initialized) {
          if (callback != null) {
            callback.onError(placementId,
                new VungleException(VungleException.VUNGLE_NOT_INITIALIZED));
          }
          return;
        }
        loadedPlacements.add(placementId);
        if (callback != null) {
          callback.onAdLoad(placementId);
        }
      }
    });
  }

  /**
   * The AdConfig is not read; nothing is shown. Before init the callback gets a
   * VUNGLE_NOT_INITIALIZED error; a placement that is not loaded plays nothing.
   */
  public static void playAd(final String placementId, AdConfig config,
      final PlayAdCallback callback) {
    if (!initialized) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onError(placementId,
                new VungleException(VungleException.VUNGLE_NOT_INITIALIZED));
          }
        }
      });
      return;
    }
    if (!canPlayAd(placementId)) {
      return;
    }
    loadedPlacements.remove(placementId);
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback == null) {
          return;
        }
        callback.onAdStart(placementId);
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId, true, false);
        callback.onAdEnd(placementId);
      }
    });
  }
}
