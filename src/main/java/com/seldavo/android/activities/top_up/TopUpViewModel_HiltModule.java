/*
 * Dagger module installed in the activity-retained component. It adds
 * TopUpViewModel_AssistedFactory to a map of view-model factories, keyed by the fully qualified
 * TopUpViewModel class name, so a lookup by that exact string yields this factory.
 */
package com.seldavo.android.activities.top_up;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(value = ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = TopUpViewModel.class
)
public interface TopUpViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.seldavo.android.activities.top_up.TopUpViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(TopUpViewModel_AssistedFactory factory);
}
