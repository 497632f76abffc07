// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel
// (androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory), which the
// registry does not serve.
package androidx.hilt.lifecycle;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger-style factory for ViewModelFactoryModules.FragmentModule.provideFactory. Each call builds a new
 * ViewModelProvider.Factory; nothing is cached here.
 */
public final class ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory {

  private ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory() {
  }

  public static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
    return Preconditions.checkNotNull(
        ViewModelFactoryModules.FragmentModule.provideFactory(fragment, application, viewModelFactories),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
