/*
 * Base for DailyCheckInActivity that creates the Hilt activity component lazily, injects the
 * activity at the start of onCreate, and prefers Hilt's view-model factory.
 */
package com.seldavo.android.activities.check_in;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.activities.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DailyCheckInActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked creation in componentManager gives other threads a fully built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Gets the component through componentManager, which creates it on first use.
   */
  public void inject() {
    ((DailyCheckInActivity_GeneratedInjector) generatedComponent()).injectDailyCheckInActivity(UnsafeCasts.<DailyCheckInActivity>unsafeCast(this));
  }

  /**
   * Returns the generated component in {@link DailyCheckInActivity}.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the ActivityComponentManager.
   *
   * <p>This method can be overridden if the base class needs to return a different
   * ActivityComponentManager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    // The first check skips the lock once the manager exists; the second check inside the lock
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected fields are set before the base class's
    // onCreate code runs.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses Hilt's factory when it supplies one, so view models such as DailyCheckInViewModel come
    // from the assisted-factory map; otherwise the default factory is used.
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
