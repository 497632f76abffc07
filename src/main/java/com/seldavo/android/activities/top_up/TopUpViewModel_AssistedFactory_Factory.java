/*
 * Dagger factory that builds TopUpViewModel_AssistedFactory from a repository provider. create
 * wraps the provider, and each get passes that same provider to newInstance. Every assisted
 * factory it yields therefore holds the provider itself rather than a resolved repository, so the
 * repository is not looked up until a view model is created.
 */
package com.seldavo.android.activities.top_up;

import com.seldavo.android.repository.topup.TopUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopUpViewModel_AssistedFactory_Factory implements Factory<TopUpViewModel_AssistedFactory> {
  public final Provider<TopUpRepository> repositoryProvider;

  public TopUpViewModel_AssistedFactory_Factory(Provider<TopUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TopUpViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  public static TopUpViewModel_AssistedFactory_Factory create(
      Provider<TopUpRepository> repositoryProvider) {
    return new TopUpViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static TopUpViewModel_AssistedFactory newInstance(
      Provider<TopUpRepository> repositoryProvider) {
    return new TopUpViewModel_AssistedFactory(repositoryProvider);
  }
}
