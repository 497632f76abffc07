/*
 * Wires BronzeAppFragment into Hilt. On attach it wraps the host context, and creating that
 * wrapper the first time triggers field injection through the fragment component. The component
 * manager is built lazily and reached through generatedComponent. The layout inflater and the
 * default view-model factory both come from Hilt, so inflated views and view models can receive
 * injections too.
 */
package com.seldavo.android.fragments.earn.bronze;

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

public abstract class Hilt_BronzeAppFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first onAttach; since getContext returns this field, it is also null before
   * attachment.
   */
  public ContextWrapper contextWrapper;

  /**
   * volatile together with componentManagerLock gives double-checked locking in componentManager,
   * so concurrent first calls create only one manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public final void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper =
              FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      // Injection sits behind the null check, so it runs once per fragment instance even if
      // onAttach is called more than once.
      inject();
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails when the fragment is attached again to a different activity from the one the existing
    // wrapper was made for.
    Preconditions.checkState(wrapper == null
                    || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wrapping the inflater's context lets views inflated by this fragment resolve Hilt bindings.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public Context getContext() {
    // Replaces the framework context, so BaseFragment.onViewCreated stores this wrapper in its
    // context field.
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    ((BronzeAppFragment_GeneratedInjector) generatedComponent())
            .injectBronzeAppFragment(UnsafeCasts.<BronzeAppFragment>unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the superclass factory when Hilt supplies none.
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(/* fragment=*/ this);
    if (defaultFactory != null) {
      return defaultFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
