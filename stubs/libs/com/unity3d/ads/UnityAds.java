// Stand-in for Unity Ads 3.x (com.unity3d.ads.UnityAds), which the registry does not serve.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unity Ads without a network. initialize finishes on the next turn of the main looper, after which
 * the default placements are ready; show plays nothing and reports the placement started and then
 * completed, and the placement is ready again right after. Listeners from every initialize call are
 * kept and all hear every event.
 */
public final class UnityAds {

  public enum FinishState {
    ERROR,
    SKIPPED,
    COMPLETED
  }

  /**
   * Empty in this stub, so onUnityAdsError is never called; Unity Ads lists error kinds here, such
   * as NOT_INITIALIZED.
   */
  public enum UnityAdsError {
  }

  /**
   * The placements a new game is set up with on the Unity dashboard; each is announced ready once
   * initialization is done.
   */
  private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
  private static boolean initializing;
  private static boolean initialized;

  private UnityAds() {
  }

  public static void initialize(Activity activity, String gameId, boolean testMode) {
    initialize(activity, gameId, null, testMode);
  }

  /**
   * gameId and testMode are ignored. Unity Ads uses the game id to fetch the game's placements
   * over the network, but here the fixed DEFAULT_PLACEMENTS always become ready.
   */
  public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener,
      boolean testMode) {
    if (listener != null) {
      listeners.add(listener);
    }
    if (initialized) {
      // A listener added after initialization still hears which placements are ready.
      if (listener != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            for (String placementId : DEFAULT_PLACEMENTS) {
              listener.onUnityAdsReady(placementId);
            }
          }
        });
      }
      return;
    }
    if (initializing) {
      return;
    }
    initializing = true;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        initializing = false;
        initialized = true;
        for (String placementId : DEFAULT_PLACEMENTS) {
          notifyReady(placementId);
        }
      }
    });
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static boolean isReady() {
    return initialized;
  }

  public static boolean isReady(String placementId) {
    if (!initialized) {
      return false;
    }
    for (String knownPlacementId : DEFAULT_PLACEMENTS) {
      if (knownPlacementId.equals(placementId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Does nothing unless the placement is ready.
   */
  public static void show(Activity activity, final String placementId) {
    if (!isReady(placementId)) {
      return;
    }
    // Unity Ads opens a full-screen ad from the activity; here nothing opens.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        for (IUnityAdsListener listener : listenersCopy()) {
          listener.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener listener : listenersCopy()) {
          listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
        notifyReady(placementId);
      }
    });
  }

  private static void notifyReady(String placementId) {
    for (IUnityAdsListener listener : listenersCopy()) {
      listener.onUnityAdsReady(placementId);
    }
  }

  private static IUnityAdsListener[] listenersCopy() {
    return listeners.toArray(new IUnityAdsListener[0]);
  }
}
