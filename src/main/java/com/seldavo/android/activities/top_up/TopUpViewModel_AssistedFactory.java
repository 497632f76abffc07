/*
 * Creates TopUpViewModel instances for the view-model factory map, asking the repository provider
 * for a TopUpRepository on each create call.
 */
package com.seldavo.android.activities.top_up;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.topup.TopUpRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class TopUpViewModel_AssistedFactory implements ViewModelAssistedFactory<TopUpViewModel> {
  public final Provider<TopUpRepository> repositoryProvider;

  @Inject
  public TopUpViewModel_AssistedFactory(Provider<TopUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @NonNull
  @Override
  public TopUpViewModel create(@NonNull SavedStateHandle arg0) {
    // The SavedStateHandle argument is ignored, and the view model receives only the repository.
    return new TopUpViewModel(repositoryProvider.get());
  }
}
