/*
 * Lets the home activity receive its dependencies from a Hilt activity component and get view
 * models through that component's factory. onCreate injects members before calling the superclass,
 * so injected fields are already set when base-class setup runs. The component manager is built
 * lazily, once per activity, by double-checked locking on a dedicated lock object. Both
 * generatedComponent and inject go through that manager.
 */
package com.seldavo.android.activities.home;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.activities.base.BaseHomeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainHomeActivity extends BaseHomeActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in componentManager sees a fully built manager
   * written by another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    // Falls back to the superclass factory when Hilt supplies none for this activity.
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Hilt 注入：通过生成的组件为 MainHomeActivity 注入成员。
   */
  public void inject() {
    ((MainHomeActivity_GeneratedInjector) this.generatedComponent()).injectMainHomeActivity((MainHomeActivity) UnsafeCasts.unsafeCast(this));
  }
}
