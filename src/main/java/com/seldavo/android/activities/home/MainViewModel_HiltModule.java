package com.seldavo.android.activities.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Installing in ActivityRetainedComponent keeps this binding across configuration changes.
 */
@dagger.Module
@InstallIn(value = ActivityRetainedComponent.class)
@OriginatingElement(
    topLevelClass = MainViewModel.class
)
public interface MainViewModel_HiltModule {
  /**
   * Keyed by MainViewModel's fully qualified name, the key the home activity's factory map is
   * looked up with.
   */
  @Binds
  @IntoMap
  @StringKey("com.seldavo.android.activities.home.MainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MainViewModel_AssistedFactory factory);
}
