// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel
// (androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory), which the
// registry does not serve.
package androidx.hilt.lifecycle;

import android.app.Application;

import android.app.Activity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger-style factory for ViewModelFactoryModules.ActivityModule.provideFactory. Each call builds a new
 * ViewModelProvider.Factory; nothing is cached here.
 */
public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {

  private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {
  }

  public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
    return Preconditions.checkNotNull(
        ViewModelFactoryModules.ActivityModule.provideFactory(activity, application, viewModelFactories),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
