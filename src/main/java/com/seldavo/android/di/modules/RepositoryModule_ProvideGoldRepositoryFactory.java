/*
 * Resolves a GoldRepository by calling RepositoryModule.INSTANCE.provideGoldRepository with a
 * Context and a FirebaseAnalytics taken from providers at call time. create() and the constructor
 * build the same object, and get() performs the lookups and the call each time it runs.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.repository.earn.gold.GoldRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGoldRepositoryFactory implements Factory<GoldRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public RepositoryModule_ProvideGoldRepositoryFactory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GoldRepository get() {
    return provideGoldRepository(contextProvider.get(), analyticsProvider.get());
  }

  public static RepositoryModule_ProvideGoldRepositoryFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    return new RepositoryModule_ProvideGoldRepositoryFactory(contextProvider, analyticsProvider);
  }

  /**
   * A null from the module ends in NullPointerException carrying the message below, so callers of
   * get() can rely on a non-null repository.
   */
  public static GoldRepository provideGoldRepository(Context context, FirebaseAnalytics analytics) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideGoldRepository(context, analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
