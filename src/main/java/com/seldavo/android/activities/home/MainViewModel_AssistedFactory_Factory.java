/*
 * Supplies MainViewModel_AssistedFactory objects for injection. It holds the context and
 * repository providers and passes the providers themselves, not their values, to the factory's
 * constructor. get and the static newInstance each build a new factory on every call, and the
 * static create builds this holder from the two providers.
 */
package com.seldavo.android.activities.home;

import android.content.Context;

import com.seldavo.android.repository.home.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  public final Provider<Context> contextProvider;

  public final Provider<HomeRepository> homeRepositoryProvider;

  public MainViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    // Passing the providers defers resolving the context and repository until a view model is
    // actually created.
    return newInstance(contextProvider, homeRepositoryProvider);
  }

  public static MainViewModel_AssistedFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    return new MainViewModel_AssistedFactory_Factory(contextProvider, homeRepositoryProvider);
  }

  public static MainViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    return new MainViewModel_AssistedFactory(contextProvider, homeRepositoryProvider);
  }
}
