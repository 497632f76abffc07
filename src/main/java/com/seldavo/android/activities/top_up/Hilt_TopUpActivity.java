/*
 * Base class for TopUpActivity that owns its injection component and fills the activity's fields
 * as it is created. componentManager lazily builds the ActivityComponentManager,
 * generatedComponent returns that manager's component, and inject casts the component to
 * TopUpActivity_GeneratedInjector. onCreate calls inject before the superclass onCreate, so
 * injected members are ready during setup. The view-model factory prefers the Hilt activity
 * factory and falls back to the inherited one.
 */
package com.seldavo.android.activities.top_up;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.activities.base.BaseWithBackButtonActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TopUpActivity extends BaseWithBackButtonActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public final ActivityComponentManager componentManager() {
    // Double-checked locking with the volatile field and componentLock means at most one manager
    // is created, even when threads race.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (defaultFactory != null) {
      return defaultFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  public void inject() {
    ((TopUpActivity_GeneratedInjector) generatedComponent()).injectTopUpActivity(UnsafeCasts.unsafeCast(this));
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
