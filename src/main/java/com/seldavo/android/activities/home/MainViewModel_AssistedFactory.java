/*
 * Builds MainViewModel instances for the view model factory from a context and the home
 * repository, taking both from providers on each create call.
 */
package com.seldavo.android.activities.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.home.HomeRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<HomeRepository> homeRepositoryProvider;

  @Inject
  public MainViewModel_AssistedFactory(Provider<Context> contextProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  @NonNull
  public MainViewModel create(@NonNull SavedStateHandle handle) {
    // The SavedStateHandle is accepted but not passed on; MainViewModel receives only the context
    // and the repository.
    return new MainViewModel(contextProvider.get(), homeRepositoryProvider.get());
  }
}
