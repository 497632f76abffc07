// Stand-in for the Leadbolt AppTracker SDK (com.apptracker.android.track.AppTracker), which the registry does not serve.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;
import java.util.Set;

/**
 * AppTracker without a network. loadModuleToCache caches the placement at once; loadModule shows
 * nothing and reports the module loaded and then closed with its reward, using up the cached
 * placement. Callbacks run on the main looper and go to the listener set at that time.
 */
public final class AppTracker {
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final Set<String> cachedPlacements = new HashSet<>();
  private static AppModuleListener moduleListener;

  private AppTracker() {
  }

  public static void setModuleListener(AppModuleListener listener) {
    moduleListener = listener;
  }

  public static boolean isAdReady(String placement) {
    return cachedPlacements.contains(placement);
  }

  public static void loadModuleToCache(Context context, final String placement) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        cachedPlacements.add(placement);
        if (moduleListener != null) {
          moduleListener.onModuleCached(placement);
        }
      }
    });
  }

  public static void loadModule(Context context, final String placement) {
    cachedPlacements.remove(placement);
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        AppModuleListener listener = moduleListener;
        if (listener != null) {
          listener.onModuleLoaded(placement);
          listener.onModuleClosed(placement, true);
        }
      }
    });
  }
}
