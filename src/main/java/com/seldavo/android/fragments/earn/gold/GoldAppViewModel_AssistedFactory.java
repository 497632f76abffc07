/*
 * Builds GoldAppViewModel instances for the view-model factory map: the constructor keeps a
 * GoldRepository provider, and each create call fetches a repository from it for a new view model.
 */
package com.seldavo.android.fragments.earn.gold;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.earn.gold.GoldRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GoldAppViewModel_AssistedFactory implements ViewModelAssistedFactory<GoldAppViewModel> {
  public final Provider<GoldRepository> goldRepositoryProvider;

  @Inject
  public GoldAppViewModel_AssistedFactory(Provider<GoldRepository> goldRepositoryProvider) {
    this.goldRepositoryProvider = goldRepositoryProvider;
  }

  @NonNull
  @Override
  public GoldAppViewModel create(@NonNull SavedStateHandle arg0) {
    // Fetching here rather than in the constructor delays getting a repository until a view model
    // is requested.
    return new GoldAppViewModel(goldRepositoryProvider.get());
  }
}
