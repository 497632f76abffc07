/*
 * Puts SilverAppViewModel_AssistedFactory into a string-keyed multibound map of view-model
 * factories held by the activity-retained component.
 */
package com.seldavo.android.fragments.earn.silver;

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
    topLevelClass = SilverAppViewModel.class
)
public interface SilverAppViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldavo.android.fragments.earn.silver.SilverAppViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SilverAppViewModel_AssistedFactory factory);
}
