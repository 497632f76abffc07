// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (androidx.hilt.lifecycle.ViewModelFactoryModules),
// which the registry does not serve.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;

import javax.inject.Provider;

/**
 * Modules listed on the activity and fragment subcomponents. Their provideFactory methods build the
 * ViewModelProvider.Factory the generated component hands out through the *_ProvideFactoryFactory
 * classes.
 */
public final class ViewModelFactoryModules {

  private ViewModelFactoryModules() {
  }

  @dagger.Module
  public abstract static class ActivityModule {

    private ActivityModule() {
    }

    /**
     * The activity must be a SavedStateRegistryOwner (every AndroidX ComponentActivity is); its
     * intent extras are the default arguments of each SavedStateHandle.
     */
    @NonNull
    public static ViewModelProvider.Factory provideFactory(@NonNull Activity activity,
        @NonNull Application application,
        @NonNull Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
      SavedStateRegistryOwner owner = (SavedStateRegistryOwner) activity;
      Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
      return new HiltViewModelFactory(owner, defaultArgs, application, viewModelFactories);
    }
  }

  @dagger.Module
  public abstract static class FragmentModule {

    private FragmentModule() {
    }

    /**
     * The fragment's arguments are the default arguments of each SavedStateHandle.
     */
    @NonNull
    public static ViewModelProvider.Factory provideFactory(@NonNull Fragment fragment,
        @NonNull Application application,
        @NonNull Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
      return new HiltViewModelFactory(fragment, fragment.getArguments(), application,
          viewModelFactories);
    }
  }

  /**
   * Looks a requested class up by canonical name in the map; a hit is built by its assisted
   * factory, anything else the way SavedStateViewModelFactory builds it. The handle this factory
   * already made is reused for a (SavedStateHandle) or (Application, SavedStateHandle)
   * constructor, since registering a second one under the same key would fail; classes without
   * such a constructor go straight to the SavedStateViewModelFactory.
   */
  static final class HiltViewModelFactory extends AbstractSavedStateViewModelFactory {
    private final Application application;
    private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories;
    private final SavedStateViewModelFactory delegateFactory;

    HiltViewModelFactory(@NonNull SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs,
        @NonNull Application application,
        @NonNull Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
      super(owner, defaultArgs);
      this.application = application;
      this.viewModelFactories = viewModelFactories;
      this.delegateFactory = new SavedStateViewModelFactory(application, owner, defaultArgs);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
        @NonNull SavedStateHandle handle) {
      Provider<ViewModelAssistedFactory<? extends ViewModel>> provider =
          viewModelFactories.get(modelClass.getCanonicalName());
      if (provider != null) {
        return (T) provider.get().create(handle);
      }

      boolean isAndroidViewModel = AndroidViewModel.class.isAssignableFrom(modelClass);
      Constructor<T> constructor = isAndroidViewModel
          ? findConstructor(modelClass, Application.class, SavedStateHandle.class)
          : findConstructor(modelClass, SavedStateHandle.class);
      if (constructor == null) {
        return delegateFactory.create(key, modelClass);
      }
      try {
        return isAndroidViewModel
            ? constructor.newInstance(application, handle)
            : constructor.newInstance(handle);
      } catch (IllegalAccessException e) {
        throw new RuntimeException("Failed to access " + modelClass, e);
      } catch (InstantiationException e) {
        throw new RuntimeException("A " + modelClass + " cannot be instantiated.", e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("An exception happened in constructor of " + modelClass,
            e.getCause());
      }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> Constructor<T> findConstructor(Class<T> modelClass, Class<?>... signature) {
      for (Constructor<?> constructor : modelClass.getConstructors()) {
        if (Arrays.equals(signature, constructor.getParameterTypes())) {
          return (Constructor<T>) constructor;
        }
      }
      return null;
    }
  }
}
