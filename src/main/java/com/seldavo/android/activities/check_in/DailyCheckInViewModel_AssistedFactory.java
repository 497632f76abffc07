/*
 * Builds DailyCheckInViewModel through Hilt's assisted view-model map, keeping a repository
 * provider rather than a repository so one is fetched for each view model.
 */
package com.seldavo.android.activities.check_in;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.checkin.DailyCheckInRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DailyCheckInViewModel_AssistedFactory implements ViewModelAssistedFactory<DailyCheckInViewModel> {
  public final Provider<DailyCheckInRepository> repository;

  @Inject
  public DailyCheckInViewModel_AssistedFactory(Provider<DailyCheckInRepository> repository) {
    this.repository = repository;
  }

  @NonNull
  @Override
  public DailyCheckInViewModel create(@NonNull SavedStateHandle arg0) {
    // The SavedStateHandle is not used; each call takes a repository from the provider, and the
    // provider's scope decides whether instances are shared.
    return new DailyCheckInViewModel(repository.get());
  }
}
