/*
 * Creates a DailyCheckInRepository on demand from a Context and a FirebaseAnalytics instance, both
 * reached through providers, by delegating to
 * RepositoryModule.INSTANCE.provideDailyCheckInRepository. There is no caching here, so every
 * get() call runs the module method again.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.repository.checkin.DailyCheckInRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDailyCheckInRepositoryFactory implements Factory<DailyCheckInRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public RepositoryModule_ProvideDailyCheckInRepositoryFactory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DailyCheckInRepository get() {
    // The Context provider is consulted before the analytics provider, following argument order.
    return provideDailyCheckInRepository(contextProvider.get(), analyticsProvider.get());
  }

  public static RepositoryModule_ProvideDailyCheckInRepositoryFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    return new RepositoryModule_ProvideDailyCheckInRepositoryFactory(contextProvider, analyticsProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; a null from the module method
   * raises NullPointerException with the message below.
   */
  public static DailyCheckInRepository provideDailyCheckInRepository(Context context,
      FirebaseAnalytics analytics) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideDailyCheckInRepository(context, analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
