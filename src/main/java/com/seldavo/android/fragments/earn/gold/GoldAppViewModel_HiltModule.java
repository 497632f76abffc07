/*
 * Adds GoldAppViewModel_AssistedFactory to a string-keyed multibound map of view-model factories
 * held in the activity-retained component.
 */
package com.seldavo.android.fragments.earn.gold;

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
    topLevelClass = GoldAppViewModel.class
)
public interface GoldAppViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldavo.android.fragments.earn.gold.GoldAppViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(GoldAppViewModel_AssistedFactory factory);
}
