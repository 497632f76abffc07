/*
 * Supplies SilverAppViewModel_AssistedFactory to Dagger: create wraps a SilverRepository provider
 * once, and each get call passes that same provider into newInstance, which constructs a new
 * assisted factory.
 */
package com.seldavo.android.fragments.earn.silver;

import com.seldavo.android.repository.earn.silver.SilverRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilverAppViewModel_AssistedFactory_Factory implements Factory<SilverAppViewModel_AssistedFactory> {
  public final Provider<SilverRepository> silverRepositoryProvider;

  public SilverAppViewModel_AssistedFactory_Factory(
      Provider<SilverRepository> silverRepositoryProvider) {
    this.silverRepositoryProvider = silverRepositoryProvider;
  }

  @Override
  public SilverAppViewModel_AssistedFactory get() {
    // Passing the provider rather than a repository means no repository is fetched until the
    // assisted factory's create is called.
    return newInstance(silverRepositoryProvider);
  }

  public static SilverAppViewModel_AssistedFactory_Factory create(
      Provider<SilverRepository> silverRepositoryProvider) {
    return new SilverAppViewModel_AssistedFactory_Factory(silverRepositoryProvider);
  }

  public static SilverAppViewModel_AssistedFactory newInstance(
      Provider<SilverRepository> silverRepositoryProvider) {
    return new SilverAppViewModel_AssistedFactory(silverRepositoryProvider);
  }
}
