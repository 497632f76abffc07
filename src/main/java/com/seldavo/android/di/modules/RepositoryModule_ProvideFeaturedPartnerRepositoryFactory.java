/*
 * Supplies FeaturedPartnerRepository instances: get() asks the Context and FirebaseAnalytics
 * providers for values and hands both to
 * RepositoryModule.INSTANCE.provideFeaturedPartnerRepository. The returned repository is checked
 * so that a null never reaches the injection site.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFeaturedPartnerRepositoryFactory implements Factory<FeaturedPartnerRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * The providers are kept as given and none is invoked until get(), so a dependency that cannot
   * be built only fails at that point.
   */
  public RepositoryModule_ProvideFeaturedPartnerRepositoryFactory(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeaturedPartnerRepository get() {
    return provideFeaturedPartnerRepository(contextProvider.get(), analyticsProvider.get());
  }

  public static RepositoryModule_ProvideFeaturedPartnerRepositoryFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider) {
    return new RepositoryModule_ProvideFeaturedPartnerRepositoryFactory(contextProvider, analyticsProvider);
  }

  /**
   * Same null rule as get(), without going through the providers.
   */
  public static FeaturedPartnerRepository provideFeaturedPartnerRepository(Context context,
      FirebaseAnalytics analytics) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideFeaturedPartnerRepository(context, analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
