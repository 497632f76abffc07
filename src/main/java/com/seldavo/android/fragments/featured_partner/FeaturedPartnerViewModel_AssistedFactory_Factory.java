/*
 * Supplies FeaturedPartnerViewModel_AssistedFactory objects to the dependency graph. It keeps the
 * repository provider, and each get builds a new assisted factory around that same provider. The
 * repository itself is fetched only later, when the assisted factory creates a view model.
 */
package com.seldavo.android.fragments.featured_partner;

import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedPartnerViewModel_AssistedFactory_Factory implements Factory<FeaturedPartnerViewModel_AssistedFactory> {
  public final Provider<FeaturedPartnerRepository> repositoryProvider;

  public FeaturedPartnerViewModel_AssistedFactory_Factory(
      Provider<FeaturedPartnerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeaturedPartnerViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  public static FeaturedPartnerViewModel_AssistedFactory_Factory create(
      Provider<FeaturedPartnerRepository> repositoryProvider) {
    return new FeaturedPartnerViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  /**
   * Static route for callers that already hold a provider; get delegates here, so both routes
   * build the factory the same way.
   */
  public static FeaturedPartnerViewModel_AssistedFactory newInstance(
      Provider<FeaturedPartnerRepository> repositoryProvider) {
    return new FeaturedPartnerViewModel_AssistedFactory(repositoryProvider);
  }
}
