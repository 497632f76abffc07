/*
 * Exposes a Context binding. get() reads a Context from the wrapped provider and returns whatever
 * AppModule.INSTANCE.provideContext makes of it, with no caching between calls.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  public final Provider<Context> contextProvider;

  public AppModule_ProvideContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideContext(contextProvider.get());
  }

  public static AppModule_ProvideContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideContextFactory(contextProvider);
  }

  /**
   * Only the module's result is null-checked; a null argument is passed on unchecked. A null
   * result throws NullPointerException with the message below.
   */
  public static Context provideContext(Context context) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
