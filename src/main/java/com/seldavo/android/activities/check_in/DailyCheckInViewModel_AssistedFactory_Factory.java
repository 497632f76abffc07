/*
 * Dagger factory for DailyCheckInViewModel_AssistedFactory, keeping the repository provider and
 * making a new assisted factory on each get, or through the static helpers without a factory
 * instance.
 */
package com.seldavo.android.activities.check_in;

import com.seldavo.android.repository.checkin.DailyCheckInRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyCheckInViewModel_AssistedFactory_Factory implements Factory<DailyCheckInViewModel_AssistedFactory> {
  public final Provider<DailyCheckInRepository> repositoryProvider;

  public DailyCheckInViewModel_AssistedFactory_Factory(
      Provider<DailyCheckInRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DailyCheckInViewModel_AssistedFactory get() {
    // The provider itself is passed on, not a repository, so no repository is fetched until a view
    // model is created.
    return newInstance(repositoryProvider);
  }

  public static DailyCheckInViewModel_AssistedFactory_Factory create(
      Provider<DailyCheckInRepository> repositoryProvider) {
    return new DailyCheckInViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  /**
   * Static path for building the assisted factory directly from a provider.
   */
  public static DailyCheckInViewModel_AssistedFactory newInstance(
      Provider<DailyCheckInRepository> repository) {
    return new DailyCheckInViewModel_AssistedFactory(repository);
  }
}
