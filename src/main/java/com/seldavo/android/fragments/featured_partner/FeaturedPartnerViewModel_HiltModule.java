/*
 * Adds FeaturedPartnerViewModel_AssistedFactory to the map of view model factories in the
 * activity-retained component, keyed by the view model's fully qualified class name.
 */
package com.seldavo.android.fragments.featured_partner;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = FeaturedPartnerViewModel.class
)
public interface FeaturedPartnerViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldavo.android.fragments.featured_partner.FeaturedPartnerViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      FeaturedPartnerViewModel_AssistedFactory factory);
}
