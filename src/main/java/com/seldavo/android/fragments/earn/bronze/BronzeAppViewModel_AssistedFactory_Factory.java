/*
 * Produces BronzeAppViewModel_AssistedFactory instances: create wraps the repository provider, and
 * each get builds a new assisted factory through newInstance. It passes the provider itself rather
 * than a repository, so a repository is resolved only when a view model is actually created.
 */
package com.seldavo.android.fragments.earn.bronze;

import com.seldavo.android.repository.earn.bronze.BronzeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BronzeAppViewModel_AssistedFactory_Factory implements Factory<BronzeAppViewModel_AssistedFactory> {
  public final Provider<BronzeRepository> repositoryProvider;

  public BronzeAppViewModel_AssistedFactory_Factory(
          Provider<BronzeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BronzeAppViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  public static BronzeAppViewModel_AssistedFactory_Factory create(
          Provider<BronzeRepository> repositoryProvider) {
    return new BronzeAppViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static BronzeAppViewModel_AssistedFactory newInstance(
          Provider<BronzeRepository> repository) {
    return new BronzeAppViewModel_AssistedFactory(repository);
  }
}
