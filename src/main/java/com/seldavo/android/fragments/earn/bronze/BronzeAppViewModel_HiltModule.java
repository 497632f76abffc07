/*
 * Binds BronzeAppViewModel_AssistedFactory into a string-keyed map of view-model factories in the
 * activity-retained component.
 */
package com.seldavo.android.fragments.earn.bronze;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(
        topLevelClass = BronzeAppViewModel.class
)
public interface BronzeAppViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name, so renaming or moving
   * BronzeAppViewModel means changing this string to match.
   */
  @Binds
  @IntoMap
  @StringKey(
          "com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
          BronzeAppViewModel_AssistedFactory factory);
}
