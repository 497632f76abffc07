/*
 * Creates SilverAppViewModel instances for the view-model factory map: the constructor stores a
 * SilverRepository provider, and every create call takes a repository from it and builds a new
 * view model with it.
 */
package com.seldavo.android.fragments.earn.silver;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.earn.silver.SilverRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SilverAppViewModel_AssistedFactory implements ViewModelAssistedFactory<SilverAppViewModel> {
  public final Provider<SilverRepository> silverRepositoryProvider;

  @Inject
  public SilverAppViewModel_AssistedFactory(Provider<SilverRepository> silverRepositoryProvider) {
    this.silverRepositoryProvider = silverRepositoryProvider;
  }

  @NonNull
  @Override
  public SilverAppViewModel create(@NonNull SavedStateHandle arg0) {
    // Reading the provider here instead of in the constructor delays obtaining a repository until
    // a view model is actually asked for.
    return new SilverAppViewModel(silverRepositoryProvider.get());
  }
}
