/*
 * Base class for FeaturedPartnerActivity that owns its Hilt activity component and injects the
 * activity when it is created. The component manager is built lazily on first use and shared by
 * generatedComponent, inject and the ViewModel factory lookup. onCreate must inject before calling
 * the superclass, so dependencies exist before any inherited setup runs.
 */
package com.seldavo.android.activities.featured_partner;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.activities.base.ActivityWithBackButton;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FeaturedPartnerActivity extends ActivityWithBackButton implements GeneratedComponentManager<Object>  {
  /**
   * Volatile so the double-checked locking in componentManager() sees a fully built manager when
   * another thread created it.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Gets the component managed by this class.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // creating a manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager. Override to customize.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory  getDefaultViewModelProviderFactory() {
    // Falls back to the superclass factory when Hilt gives none.
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  public void inject() {
    ((FeaturedPartnerActivity_GeneratedInjector) this.generatedComponent()).injectFeaturedPartnerActivity(UnsafeCasts.unsafeCast(this));
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
}
