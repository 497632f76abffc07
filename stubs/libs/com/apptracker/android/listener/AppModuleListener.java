// Stand-in for the Leadbolt AppTracker SDK (com.apptracker.android.listener.AppModuleListener), which the registry does not serve.
package com.apptracker.android.listener;

public interface AppModuleListener {
  void onModuleCached(String placement);

  void onModuleClicked(String placement);

  void onModuleClosed(String placement, boolean rewarded);

  void onModuleFailed(String placement, String error, boolean cached);

  void onModuleLoaded(String placement);
}
