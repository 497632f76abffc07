/*
 * Base for EarnXLoadActivity, built on WithRateUsActivity, that creates the Hilt activity
 * component lazily, injects the activity before its base onCreate runs, and supplies Hilt's
 * view-model factory when one is available.
 */
package com.seldavo.android.activities.earn;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.activities.base.WithRateUsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EarnXLoadActivity extends WithRateUsActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile lets the unlocked first check in componentManager see a manager published by another
   * thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Creates the component on first use through componentManager, then injects EarnXLoadActivity's
   * fields.
   */
  public void inject() {
    ((EarnXLoadActivity_GeneratedInjector) generatedComponent()).injectEarnXLoadActivity(UnsafeCasts.<EarnXLoadActivity>unsafeCast(this));
  }

  /**
   * Returns the generated component in {@link EarnXLoadActivity}.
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
    // Double-checked locking: the lock is taken only while the manager is null, and the inner
    // check keeps createComponentManager to a single call.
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
    // Calling inject first means WithRateUsActivity's onCreate and later steps can already use the
    // injected fields.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A null from Hilt falls back to the superclass factory, so view models still resolve without
    // Hilt bindings.
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
