/*
 * Creates the application-wide Hilt component through an ApplicationComponentManager and injects
 * XLoadApplication's fields in onCreate. The manager's supplier builds the component with this
 * application as its context module. generatedComponent is the one way to reach the component,
 * both for this class and for the components built on it.
 */
package com.seldavo.android;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BaseApplication;

/**
 * Base for XLoadApplication that owns the application-wide Hilt component. Activity and fragment
 * components are built from this one, so the application must extend this class.
 */
public abstract class Hilt_XLoadApplication extends BaseApplication implements GeneratedComponentManager<Object> {
  /**
   * Built during construction, before onCreate; the supplier runs only when a component is first
   * asked for.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The application itself is the context every @ApplicationContext binding resolves to.
      return DaggerXLoadApplication_HiltComponents_ApplicationC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_XLoadApplication.this))
          .build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Every caller gets the component the manager holds, so the application and everything that
    // asks through it share one instance.
    return componentManager().generatedComponent();
  }

  /**
   * CallSuper makes lint flag overrides that skip this method, which would also skip injection and
   * the base setup.
   */
  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the application's fields are set before any base
    // class setup reads them. The cast holds because XLoadApplication extends this class.
    ((XLoadApplication_GeneratedInjector) generatedComponent()).injectXLoadApplication(UnsafeCasts.<XLoadApplication>unsafeCast(this));
    super.onCreate();
  }
}
