/*
 * Base class for Level3Fragment that connects it to the fragment-level dependency component on
 * attach. Both onAttach overloads reach ensureContextWrapper, which wraps the host context on the
 * first call only and then injects fields through Level3Fragment_GeneratedInjector. The component
 * manager is created lazily with double-checked locking.
 */
package com.seldavo.android.fragments.kyc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.fragments.BaseFragment2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_Level3Fragment extends BaseFragment2 implements GeneratedComponentManager<Object> {
  /**
   * Stays null until the first attach and doubles as the marker that injection is done; getContext
   * returns it, so getContext gives null before attach.
   */
  public ContextWrapper contextWrapper;

  /**
   * volatile so that the check outside the lock in componentManager reads a fully built value.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Forwards the content layout resource to BaseFragment2.
   */
  public Hilt_Level3Fragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Calls super.getContext, since this class's getContext would return the unset wrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Placed after the assignment, so a later call from the other onAttach overload sees a
      // non-null wrapper and skips injection.
      inject();
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The null check is repeated under the lock, so only the first thread to enter creates
          // the manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(this);
    // The superclass factory is used only when the library's lookup returns null.
    return defaultFactory != null ? defaultFactory : super.getDefaultViewModelProviderFactory();
  }

  /**
   * The unchecked cast relies on this object being a Level3Fragment.
   */
  public void inject() {
    ((Level3Fragment_GeneratedInjector) generatedComponent()).injectLevel3Fragment(UnsafeCasts.<Level3Fragment>unsafeCast(this));
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Gives inflated views the component-aware context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reattaching is allowed only to the activity the existing wrapper belongs to; a different
    // activity throws, because no new injection would happen for it.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
  }
}
