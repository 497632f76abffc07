/*
 * Builds FeaturedPartnerViewModel instances for the view model factory map, where
 * FeaturedPartnerViewModel_HiltModule registers this class. Each create takes a repository from
 * the injected provider and passes it to the view model constructor.
 */
package com.seldavo.android.fragments.featured_partner;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FeaturedPartnerViewModel_AssistedFactory implements ViewModelAssistedFactory<FeaturedPartnerViewModel> {
  public final Provider<FeaturedPartnerRepository> repositoryProvider;

  @Inject
  public FeaturedPartnerViewModel_AssistedFactory(
      Provider<FeaturedPartnerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @NonNull
  @Override
  public FeaturedPartnerViewModel create(@NonNull SavedStateHandle handle) {
    // The SavedStateHandle is accepted but not passed on; the view model receives only the
    // repository.
    return new FeaturedPartnerViewModel(repositoryProvider.get());
  }
}
