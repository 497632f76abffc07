/*
 * Dagger module in the activity-retained component that adds DailyCheckInViewModel's assisted
 * factory to a string-keyed map of view-model factories.
 */
package com.seldavo.android.activities.check_in;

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
@InstallIn({ActivityRetainedComponent.class})
@OriginatingElement(
    topLevelClass = DailyCheckInViewModel.class
)
public interface DailyCheckInViewModel_HiltModule {
  // The key is the view model's fully qualified class name; lookups by that name find this
  // factory, so a renamed or moved class must keep it in step.
  @Binds
  @IntoMap
  @StringKey("com.seldavo.android.activities.check_in.DailyCheckInViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(DailyCheckInViewModel_AssistedFactory factory);
}
