/*
 * Builds BronzeAppViewModel for the view-model map bound in BronzeAppViewModel_HiltModule, taking
 * a BronzeRepository from the provider on each create call.
 */
package com.seldavo.android.fragments.earn.bronze;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.earn.bronze.BronzeRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BronzeAppViewModel_AssistedFactory implements ViewModelAssistedFactory<BronzeAppViewModel> {
  public final Provider<BronzeRepository> repository;

  @Inject
  public BronzeAppViewModel_AssistedFactory(Provider<BronzeRepository> repository) {
    this.repository = repository;
  }

  @NonNull
  @Override
  public BronzeAppViewModel create(@NonNull SavedStateHandle arg0) {
    // The SavedStateHandle is accepted but not forwarded, since the view model's constructor takes
    // only the repository.
    return new BronzeAppViewModel(repository.get());
  }
}
