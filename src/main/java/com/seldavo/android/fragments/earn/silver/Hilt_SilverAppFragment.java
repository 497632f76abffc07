/*
 * Abstract base whose instances are cast to SilverAppFragment and injected by Hilt. The first
 * attach runs initializeContext, which wraps the host context in a fragment-bound wrapper and then
 * calls inject; inject obtains the fragment component from the lazily created component manager
 * and injects through SilverAppFragment_GeneratedInjector. From then on getContext and
 * onGetLayoutInflater return wrapped contexts, and the default view-model factory prefers Hilt's
 * fragment factory.
 */
package com.seldavo.android.fragments.earn.silver;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.seldavo.android.fragments.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SilverAppFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Assigned once by initializeContext; being non-null also signals that injection has already
   * happened.
   */
  public ContextWrapper contextWrapper;

  /**
   * Volatile so that the double-checked creation in componentManager makes a fully built manager
   * visible across threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public final void initializeContext() {
    if (this.contextWrapper == null) {
      // super.getContext gives the unwrapped host context; the wrapper attaches this fragment to
      // it for Hilt.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Only reached when the wrapper is first built, so fields are injected once even if the
      // fragment attaches again.
      inject();
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked while holding the lock since another thread may have set the manager after the
        // unlocked check.
        if (componentManager == null) {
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

  // Returns the Hilt context wrapper, which is null until the fragment is attached.
  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory fragmentFactory = DefaultViewModelFactories.getFragmentFactory(this);
    if (fragmentFactory != null) {
      return fragmentFactory;
    }
    // Reached only when Hilt returns no factory for this fragment.
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * The unsafe cast to SilverAppFragment is valid only when this object really is that subclass.
   */
  public void inject() {
    ((SilverAppFragment_GeneratedInjector) generatedComponent()).injectSilverAppFragment(UnsafeCasts.unsafeCast(this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = contextWrapper;
    // Throws when a fragment attaches again to another activity, as when a retained instance meets
    // a recreated activity: its existing wrapper resolves to the old activity, which does not
    // equal the new one.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both overloads route through initializeContext; the first call does the setup and later ones
    // see the wrapper already present.
    initializeContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater's context is wrapped too, so views inflated for this fragment get the
    // fragment-bound context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
