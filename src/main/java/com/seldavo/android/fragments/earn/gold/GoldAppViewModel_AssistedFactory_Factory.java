/*
 * Supplies GoldAppViewModel_AssistedFactory to Dagger: create wraps a GoldRepository provider
 * once, and every get call passes that same provider to newInstance, which builds a new assisted
 * factory.
 */
package com.seldavo.android.fragments.earn.gold;

import com.seldavo.android.repository.earn.gold.GoldRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoldAppViewModel_AssistedFactory_Factory implements Factory<GoldAppViewModel_AssistedFactory> {
  public final Provider<GoldRepository> goldRepositoryProvider;

  public GoldAppViewModel_AssistedFactory_Factory(
      Provider<GoldRepository> goldRepositoryProvider) {
    this.goldRepositoryProvider = goldRepositoryProvider;
  }

  @Override
  public GoldAppViewModel_AssistedFactory get() {
    // The provider itself is handed on, not a repository, so no repository is obtained until the
    // assisted factory's create runs.
    return newInstance(goldRepositoryProvider);
  }

  public static GoldAppViewModel_AssistedFactory_Factory create(
      Provider<GoldRepository> goldRepositoryProvider) {
    return new GoldAppViewModel_AssistedFactory_Factory(goldRepositoryProvider);
  }

  public static GoldAppViewModel_AssistedFactory newInstance(
      Provider<GoldRepository> goldRepositoryProvider) {
    return new GoldAppViewModel_AssistedFactory(goldRepositoryProvider);
  }
}
