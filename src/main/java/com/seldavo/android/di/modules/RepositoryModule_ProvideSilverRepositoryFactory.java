/*
 * Supplies SilverRepository objects by reading a Context and a FirebaseAnalytics from their
 * providers and forwarding both to RepositoryModule.INSTANCE.provideSilverRepository. Nothing is
 * stored besides the two providers, so repeated get() calls repeat the whole sequence.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.repository.earn.silver.SilverRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSilverRepositoryFactory implements Factory<SilverRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public RepositoryModule_ProvideSilverRepositoryFactory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SilverRepository get() {
    return provideSilverRepository(contextProvider.get(), analyticsProvider.get());
  }

  public static RepositoryModule_ProvideSilverRepositoryFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    return new RepositoryModule_ProvideSilverRepositoryFactory(contextProvider, analyticsProvider);
  }

  /**
   * Static route used by get(). A null return from the module is not passed on but turned into a
   * NullPointerException with the message below.
   */
  public static SilverRepository provideSilverRepository(Context context,
      FirebaseAnalytics analytics) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideSilverRepository(context, analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
