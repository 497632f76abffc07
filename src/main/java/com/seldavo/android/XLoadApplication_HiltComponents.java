/*
 * Declares the Dagger component tree for a Hilt app, from which Dagger generates the
 * implementations. A singleton ApplicationC is at the root, with ServiceC and ActivityRetainedC
 * below it, ActivityC under the retained one, and FragmentC and the view components below that.
 * Each small module interface only names a subcomponent, so the parent component that includes the
 * module can create that child. The injector interfaces a component implements give it the inject
 * methods for the matching application, activity or fragment classes. The scope annotations tie
 * each scoped binding's lifetime to the component that carries that scope.
 */
package com.seldavo.android;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.seldavo.android.activities.check_in.DailyCheckInActivity_GeneratedInjector;
import com.seldavo.android.activities.check_in.DailyCheckInViewModel_HiltModule;
import com.seldavo.android.activities.earn.EarnXLoadActivity_GeneratedInjector;
import com.seldavo.android.activities.featured_partner.FeaturedPartnerActivity_GeneratedInjector;
import com.seldavo.android.activities.home.MainHomeActivity_GeneratedInjector;
import com.seldavo.android.activities.home.MainViewModel_HiltModule;
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity_GeneratedInjector;
import com.seldavo.android.activities.top_up.TopUpActivity_GeneratedInjector;
import com.seldavo.android.activities.top_up.TopUpViewModel_HiltModule;
import com.seldavo.android.di.modules.AppModule;
import com.seldavo.android.di.modules.RepositoryModule;
import com.seldavo.android.fragments.earn.bronze.BronzeAppFragment_GeneratedInjector;
import com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel_HiltModule;
import com.seldavo.android.fragments.earn.gold.GoldAppFragment_GeneratedInjector;
import com.seldavo.android.fragments.earn.gold.GoldAppViewModel_HiltModule;
import com.seldavo.android.fragments.earn.silver.SilverAppFragment_GeneratedInjector;
import com.seldavo.android.fragments.earn.silver.SilverAppViewModel_HiltModule;
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerFragment_GeneratedInjector;
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerViewModel_HiltModule;
import com.seldavo.android.fragments.kyc.Level1Fragment_GeneratedInjector;
import com.seldavo.android.fragments.kyc.Level3Fragment_GeneratedInjector;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class XLoadApplication_HiltComponents {

  /**
   * Included by FragmentC, so views created inside a fragment get a child of that fragment's
   * component and can reach fragment-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentModule {
  }

  /**
   * Included by ActivityC, so views not hosted by a fragment get their component straight from the
   * activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewModule {
  }

  /**
   * Included by the root ApplicationC, so a service component's parent is the application
   * component rather than any activity.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceModule {
  }

  /**
   * Included by ActivityC, which makes each fragment component a child of its activity's
   * component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentModule {
  }

  /**
   * Included by ApplicationC, which places the activity-retained component between the application
   * and each activity.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedModule {
  }

  /**
   * Included by ActivityRetainedC, so activity components are created under the retained one and
   * see its bindings, including the view-model modules.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityModule {
  }

  /**
   * ViewScoped bindings live as long as one such component, whose builder is handed out through
   * the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * This is built through the ViewComponentBuilderEntryPoint that ActivityC implements, for views
   * attached directly to an activity.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ServiceScoped bindings last for one service component, and that component is built through the
   * ServiceComponentBuilderEntryPoint that ApplicationC implements.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The default view-model factory modules let fragments obtain Hilt view models. A fragment can
   * be injected only if its GeneratedInjector interface is listed here, because that interface
   * adds its inject method to this component.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.FragmentModule.class,
          ViewModelFactoryModules.FragmentModule.class,
          ViewWithFragmentModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements BronzeAppFragment_GeneratedInjector,
      GoldAppFragment_GeneratedInjector,
      SilverAppFragment_GeneratedInjector,
      FeaturedPartnerFragment_GeneratedInjector,
      Level1Fragment_GeneratedInjector,
      Level3Fragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * All view-model HiltModules are installed here, including those for fragments such as
   * BronzeAppViewModel. This binds every view model in the retained component, which Hilt keeps
   * across configuration changes of the same activity.
   */
  @Subcomponent(
      modules = {
          BronzeAppViewModel_HiltModule.class,
          DailyCheckInViewModel_HiltModule.class,
          FeaturedPartnerViewModel_HiltModule.class,
          GoldAppViewModel_HiltModule.class,
          MainViewModel_HiltModule.class,
          SilverAppViewModel_HiltModule.class,
          TopUpViewModel_HiltModule.class,
          XLoadApplication_HiltComponents.ActivityModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The builder entry points this class implements hand out fragment and view component builders.
   * Each activity GeneratedInjector interface contributes that activity's inject method, and
   * ActivityScoped bindings are shared within one activity instance.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          ViewModelFactoryModules.ActivityModule.class,
          FragmentModule.class,
          ViewModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements DailyCheckInActivity_GeneratedInjector,
      EarnXLoadActivity_GeneratedInjector,
      FeaturedPartnerActivity_GeneratedInjector,
      MainHomeActivity_GeneratedInjector,
      KnowYourCustomerActivity_GeneratedInjector,
      TopUpActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This root component is Singleton-scoped for the process's lifetime. Bindings from AppModule,
   * RepositoryModule and ApplicationContextModule are visible to every component below it.
   * XLoadApplication_GeneratedInjector lets it inject the application object itself.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          RepositoryModule.class,
          ActivityRetainedModule.class,
          ServiceModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements XLoadApplication_GeneratedInjector, ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
  }
}
