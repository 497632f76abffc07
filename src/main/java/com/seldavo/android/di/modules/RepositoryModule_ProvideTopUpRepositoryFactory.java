/*
 * Provides TopUpRepository using only a Context, which get() fetches from its provider before
 * calling RepositoryModule.INSTANCE.provideTopUpRepository. Unlike the other repository factories
 * here, no analytics dependency is involved.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.seldavo.android.repository.topup.TopUpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTopUpRepositoryFactory implements Factory<TopUpRepository> {
  public final Provider<Context> contextProvider;

  public RepositoryModule_ProvideTopUpRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TopUpRepository get() {
    return provideTopUpRepository(contextProvider.get());
  }

  public static RepositoryModule_ProvideTopUpRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideTopUpRepositoryFactory(contextProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module method returns null; the
   * context argument itself is not checked here.
   */
  public static TopUpRepository provideTopUpRepository(Context context) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideTopUpRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
