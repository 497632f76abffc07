/*
 * Builds and holds the app's dependency graph: one application-level component plus
 * activity-retained, activity, fragment, view and service components nested as inner classes, so
 * each inner object can reach the instance that encloses it. The application component creates one
 * FirebaseAnalytics, one CaptchaStorage and seven repositories, each on first use, using
 * double-checked locking on a per-field MemoizedSentinel, and exposes each repository through a
 * cached Provider backed by SwitchingProvider. An activity component builds a map from view model
 * class names to providers of assisted factories, and each factory is handed repository providers
 * from the application component. That map, the Application and the activity or fragment are
 * combined into a ViewModelProvider.Factory. The component must be made through Builder with an
 * ApplicationContextModule, because context() reads that module and every single instance depends
 * on it.
 */
package com.seldavo.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.activities.check_in.DailyCheckInActivity;
import com.seldavo.android.activities.check_in.DailyCheckInViewModel_AssistedFactory;
import com.seldavo.android.activities.check_in.DailyCheckInViewModel_AssistedFactory_Factory;
import com.seldavo.android.activities.earn.EarnXLoadActivity;
import com.seldavo.android.activities.featured_partner.FeaturedPartnerActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.home.MainHomeActivity_MembersInjector;
import com.seldavo.android.activities.home.MainViewModel_AssistedFactory;
import com.seldavo.android.activities.home.MainViewModel_AssistedFactory_Factory;
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity;
import com.seldavo.android.activities.top_up.TopUpActivity;
import com.seldavo.android.activities.top_up.TopUpViewModel_AssistedFactory;
import com.seldavo.android.activities.top_up.TopUpViewModel_AssistedFactory_Factory;
import com.seldavo.android.di.modules.AppModule;
import com.seldavo.android.di.modules.AppModule_ProvideCaptchaStorageFactory;
import com.seldavo.android.di.modules.AppModule_ProvideContextFactory;
import com.seldavo.android.di.modules.AppModule_ProvideFirebaseAnalyticsFactory;
import com.seldavo.android.di.modules.RepositoryModule;
import com.seldavo.android.di.modules.RepositoryModule_ProvideBronzeRepositoryFactory;
import com.seldavo.android.di.modules.RepositoryModule_ProvideDailyCheckInRepositoryFactory;
import com.seldavo.android.di.modules.RepositoryModule_ProvideFeaturedPartnerRepositoryFactory;
import com.seldavo.android.di.modules.RepositoryModule_ProvideGoldRepositoryFactory;
import com.seldavo.android.di.modules.RepositoryModule_ProvideHomeRepositoryFactory;
import com.seldavo.android.di.modules.RepositoryModule_ProvideSilverRepositoryFactory;
import com.seldavo.android.di.modules.RepositoryModule_ProvideTopUpRepositoryFactory;
import com.seldavo.android.fragments.earn.bronze.BronzeAppFragment;
import com.seldavo.android.fragments.earn.bronze.BronzeAppFragment_MembersInjector;
import com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel_AssistedFactory;
import com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel_AssistedFactory_Factory;
import com.seldavo.android.fragments.earn.gold.GoldAppFragment;
import com.seldavo.android.fragments.earn.gold.GoldAppFragment_MembersInjector;
import com.seldavo.android.fragments.earn.gold.GoldAppViewModel_AssistedFactory;
import com.seldavo.android.fragments.earn.gold.GoldAppViewModel_AssistedFactory_Factory;
import com.seldavo.android.fragments.earn.silver.SilverAppFragment;
import com.seldavo.android.fragments.earn.silver.SilverAppFragment_MembersInjector;
import com.seldavo.android.fragments.earn.silver.SilverAppViewModel_AssistedFactory;
import com.seldavo.android.fragments.earn.silver.SilverAppViewModel_AssistedFactory_Factory;
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerFragment;
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerFragment_MembersInjector;
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerViewModel_AssistedFactory;
import com.seldavo.android.fragments.featured_partner.FeaturedPartnerViewModel_AssistedFactory_Factory;
import com.seldavo.android.fragments.kyc.Level1Fragment;
import com.seldavo.android.fragments.kyc.Level3Fragment;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.repository.checkin.DailyCheckInRepository;
import com.seldavo.android.repository.earn.bronze.BronzeRepository;
import com.seldavo.android.repository.earn.gold.GoldRepository;
import com.seldavo.android.repository.earn.silver.SilverRepository;
import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository;
import com.seldavo.android.repository.home.HomeRepository;
import com.seldavo.android.repository.topup.TopUpRepository;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class DaggerXLoadApplication_HiltComponents_ApplicationC extends XLoadApplication_HiltComponents.ApplicationC {
  /**
   * Holds a MemoizedSentinel until firebaseAnalytics() first runs, then the FirebaseAnalytics
   * instance itself; volatile so that a thread reading it without the lock sees the fully replaced
   * value.
   */
  public volatile Object firebaseAnalytics = new MemoizedSentinel();

  public volatile Object captchaStorage = new MemoizedSentinel();

  /**
   * Null until bronzeRepositoryProvider() first runs; the other Provider fields follow the same
   * rule, each filled with a SwitchingProvider whose index picks the matching case in
   * SwitchingProvider.get().
   */
  public volatile Provider<BronzeRepository> bronzeRepositoryProvider;

  /**
   * Same sentinel-then-instance rule as firebaseAnalytics; every field here initialised with a new
   * MemoizedSentinel has its own sentinel object, which also serves as that field's lock.
   */
  public volatile Object bronzeRepository = new MemoizedSentinel();

  public volatile Provider<DailyCheckInRepository> dailyCheckInRepositoryProvider;

  public volatile Object dailyCheckInRepository = new MemoizedSentinel();

  public volatile Provider<FeaturedPartnerRepository> featuredPartnerRepositoryProvider;

  public volatile Object featuredPartnerRepository = new MemoizedSentinel();

  public volatile Provider<GoldRepository> goldRepositoryProvider;

  /**
   * There is no matching memoized Context field: context() is recomputed on every call, so this
   * provider only caches the Provider object, not a Context.
   */
  public volatile Provider<Context> contextProvider;

  public volatile Provider<HomeRepository> homeRepositoryProvider;

  public volatile Object homeRepository = new MemoizedSentinel();

  public volatile Provider<SilverRepository> silverRepositoryProvider;

  public volatile Provider<TopUpRepository> topUpRepositoryProvider;

  public volatile Object goldRepository = new MemoizedSentinel();

  public volatile Object silverRepository = new MemoizedSentinel();

  public volatile Object topUpRepository = new MemoizedSentinel();

  /**
   * Set once by the constructor and read by context() and by both view model factory builders for
   * the Application object; every scope in this component tree depends on it.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Performs no null check of its own; Builder.build() enforces that the module was supplied
   * before calling this constructor.
   */
  public DaggerXLoadApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Callers must pass an ApplicationContextModule to the returned Builder before build(), or
   * build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The body is empty, so no fields of the application object are set through this component.
   */
  @Override
  public void injectXLoadApplication(XLoadApplication xLoadApplication) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Not cached: each call returns a fresh builder, and each build() on it yields a new
    // ActivityRetainedCImpl.
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * The null check and assignment are not locked, so two racing callers may each create a
   * SwitchingProvider and the last write wins; both delegate to goldRepository(), whose own lock
   * keeps a single repository. Index 3 must stay in step with case 3 in SwitchingProvider.get().
   */
  public final Provider<GoldRepository> goldRepositoryProvider() {
    Provider<GoldRepository> result = goldRepositoryProvider;
    if (result == null) {
      result = new SwitchingProvider<>(3);
      goldRepositoryProvider = result;
    }
    return (Provider<GoldRepository>) result;
  }

  public final Provider<Context> contextProvider() {
    Provider<Context> result = contextProvider;
    if (result == null) {
      // Index 4 maps to context() in SwitchingProvider.get(), so each get() on this provider
      // evaluates context() afresh.
      result = new SwitchingProvider<>(4);
      contextProvider = result;
    }
    return (Provider<Context>) result;
  }

  public final Provider<HomeRepository> homeRepositoryProvider() {
    Provider<HomeRepository> result = homeRepositoryProvider;
    if (result == null) {
      // Index 5 maps to homeRepository() in SwitchingProvider.get().
      result = new SwitchingProvider<>(5);
      homeRepositoryProvider = result;
    }
    return (Provider<HomeRepository>) result;
  }

  public final Provider<SilverRepository> silverRepositoryProvider() {
    Provider<SilverRepository> result = silverRepositoryProvider;
    if (result == null) {
      // Index 6 maps to silverRepository() in SwitchingProvider.get().
      result = new SwitchingProvider<>(6);
      silverRepositoryProvider = result;
    }
    return (Provider<SilverRepository>) result;
  }

  public final Provider<TopUpRepository> topUpRepositoryProvider() {
    Provider<TopUpRepository> result = topUpRepositoryProvider;
    if (result == null) {
      // Index 7 maps to topUpRepository() in SwitchingProvider.get().
      result = new SwitchingProvider<>(7);
      topUpRepositoryProvider = result;
    }
    return (Provider<TopUpRepository>) result;
  }

  public final FirebaseAnalytics firebaseAnalytics() {
    // Fast path: once the field holds the real instance, the instanceof test fails and the method
    // returns without locking.
    Object local = firebaseAnalytics;
    if (local instanceof MemoizedSentinel) {
      // Locks on the sentinel object itself, so creating this binding never blocks threads
      // creating a different one; the field is re-read inside the lock because another thread may
      // have finished creation in the meantime.
      synchronized (local) {
        local = firebaseAnalytics;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(context());
          // DoubleCheck.reentrantCheck stores the new value, or throws IllegalStateException if
          // the field was already set to a different object during creation, which only happens
          // when creation recursively re-entered this accessor.
          firebaseAnalytics = DoubleCheck.reentrantCheck(firebaseAnalytics, local);
        }
      }
    }
    return (FirebaseAnalytics) local;
  }

  /**
   * Same locking pattern as firebaseAnalytics(); its only input is context(), so it never needs
   * another binding's lock.
   */
  public final CaptchaStorage captchaStorage() {
    Object local = captchaStorage;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = captchaStorage;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvideCaptchaStorageFactory.provideCaptchaStorage(context());
          captchaStorage = DoubleCheck.reentrantCheck(captchaStorage, local);
        }
      }
    }
    return (CaptchaStorage) local;
  }

  /**
   * Created from context(), firebaseAnalytics() and captchaStorage(); on the first call those two
   * may run their own creation while this lock is held. Their locks never lead back here, because
   * both depend on context() alone.
   */
  public final BronzeRepository bronzeRepository() {
    Object local = bronzeRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = bronzeRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideBronzeRepositoryFactory.provideBronzeRepository(context(), firebaseAnalytics(), captchaStorage());
          bronzeRepository = DoubleCheck.reentrantCheck(bronzeRepository, local);
        }
      }
    }
    return (BronzeRepository) local;
  }

  public final Provider<BronzeRepository> bronzeRepositoryProvider() {
    Provider<BronzeRepository> result = bronzeRepositoryProvider;
    if (result == null) {
      // Index 0 maps to bronzeRepository() in SwitchingProvider.get().
      result = new SwitchingProvider<>(0);
      bronzeRepositoryProvider = result;
    }
    return (Provider<BronzeRepository>) result;
  }

  /**
   * Single instance created from context() and firebaseAnalytics(), with the same lock-and-recheck
   * steps as firebaseAnalytics().
   */
  public final DailyCheckInRepository dailyCheckInRepository() {
    Object local = dailyCheckInRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = dailyCheckInRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideDailyCheckInRepositoryFactory.provideDailyCheckInRepository(context(), firebaseAnalytics());
          dailyCheckInRepository = DoubleCheck.reentrantCheck(dailyCheckInRepository, local);
        }
      }
    }
    return (DailyCheckInRepository) local;
  }

  public final Provider<DailyCheckInRepository> dailyCheckInRepositoryProvider() {
    Provider<DailyCheckInRepository> result = dailyCheckInRepositoryProvider;
    if (result == null) {
      // Index 1 maps to dailyCheckInRepository() in SwitchingProvider.get().
      result = new SwitchingProvider<>(1);
      dailyCheckInRepositoryProvider = result;
    }
    return (Provider<DailyCheckInRepository>) result;
  }

  /**
   * Single instance built from context() and firebaseAnalytics(), using the same double-checked
   * creation.
   */
  public final FeaturedPartnerRepository featuredPartnerRepository() {
    Object local = featuredPartnerRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = featuredPartnerRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideFeaturedPartnerRepositoryFactory.provideFeaturedPartnerRepository(context(), firebaseAnalytics());
          featuredPartnerRepository = DoubleCheck.reentrantCheck(featuredPartnerRepository, local);
        }
      }
    }
    return (FeaturedPartnerRepository) local;
  }

  public final Provider<FeaturedPartnerRepository> featuredPartnerRepositoryProvider() {
    Provider<FeaturedPartnerRepository> result = featuredPartnerRepositoryProvider;
    if (result == null) {
      // Index 2 maps to featuredPartnerRepository() in SwitchingProvider.get().
      result = new SwitchingProvider<>(2);
      featuredPartnerRepositoryProvider = result;
    }
    return (Provider<FeaturedPartnerRepository>) result;
  }

  /**
   * Single instance built from context() and firebaseAnalytics(); reached by view models only
   * through goldRepositoryProvider().
   */
  public final GoldRepository goldRepository() {
    Object local = goldRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = goldRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideGoldRepositoryFactory.provideGoldRepository(context(), firebaseAnalytics());
          goldRepository = DoubleCheck.reentrantCheck(goldRepository, local);
        }
      }
    }
    return (GoldRepository) local;
  }

  /**
   * Not memoized: each call passes the module's context through the application-context factory
   * and then through AppModule.provideContext, and returns whatever that chain yields.
   */
  public final Context context() {
    return AppModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Built from the same three inputs as bronzeRepository(), so the first call may also create the
   * shared analytics and captcha instances.
   */
  public final HomeRepository homeRepository() {
    Object local = homeRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = homeRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideHomeRepositoryFactory.provideHomeRepository(context(), firebaseAnalytics(), captchaStorage());
          homeRepository = DoubleCheck.reentrantCheck(homeRepository, local);
        }
      }
    }
    return (HomeRepository) local;
  }

  /**
   * Single instance built from context() and firebaseAnalytics(), with the same lock order as the
   * other repositories.
   */
  public final SilverRepository silverRepository() {
    Object local = silverRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = silverRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSilverRepositoryFactory.provideSilverRepository(context(), firebaseAnalytics());
          silverRepository = DoubleCheck.reentrantCheck(silverRepository, local);
        }
      }
    }
    return (SilverRepository) local;
  }

  /**
   * The only repository whose sole input is context(), so its creation takes no other binding's
   * lock.
   */
  public final TopUpRepository topUpRepository() {
    Object local = topUpRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = topUpRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideTopUpRepositoryFactory.provideTopUpRepository(context());
          topUpRepository = DoubleCheck.reentrantCheck(topUpRepository, local);
        }
      }
    }
    return (TopUpRepository) local;
  }

  /**
   * Collects construction inputs; only applicationContextModule is required, and a missing one is
   * reported by build().
   */
  public static final class Builder {
    public ApplicationContextModule applicationContextModule;

    public Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on null; calling this setter twice keeps the
      // second module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // The argument is null-checked and then dropped, so passing null still throws
      // NullPointerException although the value is never kept.
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // As with repositoryModule, the argument is checked for null and discarded; nothing from
      // AppModule is stored on the builder.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public XLoadApplication_HiltComponents.ApplicationC build() {
      // Throws IllegalStateException when applicationContextModule was never set, so a component
      // cannot exist without its context source.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerXLoadApplication_HiltComponents_ApplicationC(applicationContextModule);
    }
  }

  // Resolves an application-level binding by its index.
  public final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Fixed at construction; valid values are 0 to 7, and any other value reaches the default
     * branch and throws AssertionError.
     */
    public final int id;

    public SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Nothing is cached at this level: each get() calls the outer accessor, which returns the
      // memoized instance for cases 0 to 3 and 5 to 7. For example new
      // SwitchingProvider<>(3).get() calls goldRepository(), which creates the repository once and
      // returns that same object afterwards, while case 4 yields a fresh context() result on each
      // call.
      switch (id) {
        case 0: // com.seldavo.android.repository.earn.bronze.BronzeRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.bronzeRepository();

        case 1: // com.seldavo.android.repository.checkin.DailyCheckInRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.dailyCheckInRepository();

        case 2: // com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.featuredPartnerRepository();

        case 3: // com.seldavo.android.repository.earn.gold.GoldRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.goldRepository();

        case 4: // android.content.Context 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.context();

        case 5: // com.seldavo.android.repository.home.HomeRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.homeRepository();

        case 6: // com.seldavo.android.repository.earn.silver.SilverRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.silverRepository();

        case 7: // com.seldavo.android.repository.topup.TopUpRepository 
        return (T) DaggerXLoadApplication_HiltComponents_ApplicationC.this.topUpRepository();

        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * The Service is required and null-checked here, but ServiceCImpl does not keep it.
   */
  public final class ServiceCBuilder implements XLoadApplication_HiltComponents.ServiceC.Builder {
    public Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public XLoadApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called before build().
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  public final class ServiceCImpl extends XLoadApplication_HiltComponents.ServiceC {
    /**
     * Takes the service only to satisfy the constructor shape; it declares no bindings or
     * injections of its own.
     */
    public ServiceCImpl(Service serviceParam) {
    }
  }

  /**
   * Needs no inputs, so build() always succeeds and returns a new, stateless retained component.
   */
  public final class ActivityRetainedCBuilder implements XLoadApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public XLoadApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  public final class ActivityRetainedCImpl extends XLoadApplication_HiltComponents.ActivityRetainedC {
    /**
     * Holds no state; its only role is to hand out activity component builders.
     */
    public ActivityRetainedCImpl() {
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on every call, so each activity gets its own ActivityCImpl.
      return new ActivityCBuilder();
    }

    public final class ActivityCBuilder implements XLoadApplication_HiltComponents.ActivityC.Builder {
      public Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        // Null-checked immediately; build() separately checks that this setter was called at all.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public XLoadApplication_HiltComponents.ActivityC build() {
        // Throws IllegalStateException if no activity was set.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    public final class ActivityCImpl extends XLoadApplication_HiltComponents.ActivityC {
      /**
       * Kept for activityViewModelFactory(), which passes it into the activity-level
       * ViewModelProvider.Factory.
       */
      public final Activity activity;

      /**
       * Null until getBronzeAppViewModelAssistedFactoryProvider() first runs; the six fields below
       * follow the same rule, with indices 0 to 6 in ActivitySwitchingProvider, a numbering
       * separate from SwitchingProvider's.
       */
      public volatile Provider<BronzeAppViewModel_AssistedFactory> bronzeAppViewModelFactoryProvider;

      public volatile Provider<DailyCheckInViewModel_AssistedFactory> dailyCheckInViewModelFactoryProvider;

      public volatile Provider<FeaturedPartnerViewModel_AssistedFactory> featuredPartnerViewModelFactoryProvider;

      public volatile Provider<GoldAppViewModel_AssistedFactory> goldAppViewModelFactoryProvider;

      public volatile Provider<MainViewModel_AssistedFactory> mainViewModelFactoryProvider;

      public volatile Provider<SilverAppViewModel_AssistedFactory> silverAppViewModelFactoryProvider;

      public volatile Provider<TopUpViewModel_AssistedFactory> topUpViewModelFactoryProvider;

      public ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      @Override
      public void injectMainHomeActivity(MainHomeActivity mainHomeActivity) {
        // Delegates to injectMainHomeActivity2, which sets the activity's FirebaseAnalytics to the
        // application-wide single instance.
        injectMainHomeActivity2(mainHomeActivity);
      }

      @Override
      public void injectTopUpActivity(TopUpActivity topUpActivity) {
      }

      @Override
      public void injectDailyCheckInActivity(DailyCheckInActivity dailyCheckInActivity) {
      }

      @Override
      public void injectKnowYourCustomerActivity(KnowYourCustomerActivity knowYourCustomerActivity) {
      }

      @Override
      public void injectEarnXLoadActivity(EarnXLoadActivity earnXLoadActivity) {
      }

      @Override
      public void injectFeaturedPartnerActivity(FeaturedPartnerActivity featuredPartnerActivity) {
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder on every call; each fragment built from it shares this activity
        // component's view model map and provider fields.
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        // Not cached: each call builds a new factory and a new map, wrapped in a one-element
        // immutable set.
        return Collections.<ViewModelProvider.Factory>singleton(activityViewModelFactory());
      }

      public final ViewModelProvider.Factory activityViewModelFactory() {
        // Combines three inputs: this activity, the Application taken from the outer component's
        // module, and the view model map. The Application comes from the same module that
        // context() reads.
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerXLoadApplication_HiltComponents_ApplicationC.this.applicationContextModule), viewModelAssistedFactoryMap());
      }

      // View model class names mapped to the providers of their assisted factories.
      @SuppressWarnings({"unchecked", "rawtypes"})
      public final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelAssistedFactoryMap() {
        // Each call builds a new seven-entry map, but its values are the providers cached in this
        // component's fields, so repeated calls share them. No provider's get() runs here, so no
        // assisted factory or repository is created while building the map. For example, when
        // something calls get() on the value for
        // "com.seldavo.android.activities.home.MainViewModel", ActivitySwitchingProvider(4) runs
        // mainViewModelFactory().
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(7).put("com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel", (Provider) getBronzeAppViewModelAssistedFactoryProvider()).put("com.seldavo.android.activities.check_in.DailyCheckInViewModel", (Provider) getDailyCheckInViewModelAssistedFactoryProvider()).put("com.seldavo.android.fragments.featured_partner.FeaturedPartnerViewModel", (Provider) getFeaturedPartnerViewModelAssistedFactoryProvider()).put("com.seldavo.android.fragments.earn.gold.GoldAppViewModel", (Provider) getGoldAppViewModelAssistedFactoryProvider()).put("com.seldavo.android.activities.home.MainViewModel", (Provider) getMainViewModelAssistedFactoryProvider()).put("com.seldavo.android.fragments.earn.silver.SilverAppViewModel", (Provider) getSilverAppViewModelAssistedFactoryProvider()).put("com.seldavo.android.activities.top_up.TopUpViewModel", (Provider) getTopUpViewModelAssistedFactoryProvider()).build();
      }

      public final BronzeAppViewModel_AssistedFactory bronzeAppViewModelFactory() {
        // Receives the repository provider rather than a repository, so this call does not itself
        // create BronzeRepository; that happens on the first get() on the provider.
        return BronzeAppViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.bronzeRepositoryProvider());
      }

      public final DailyCheckInViewModel_AssistedFactory dailyCheckInViewModelFactory() {
        // Builds the daily check-in assisted factory around dailyCheckInRepositoryProvider(),
        // deferring repository creation the same way.
        return DailyCheckInViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.dailyCheckInRepositoryProvider());
      }

      public final FeaturedPartnerViewModel_AssistedFactory featuredPartnerViewModelFactory() {
        // Builds the featured partner assisted factory around the featured partner repository
        // provider; the repository comes into being only when that provider is first asked.
        return FeaturedPartnerViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.featuredPartnerRepositoryProvider());
      }

      public final GoldAppViewModel_AssistedFactory goldAppViewModelFactory() {
        // Wraps goldRepositoryProvider(), whose get() returns the application-wide GoldRepository.
        return GoldAppViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.goldRepositoryProvider());
      }

      public final MainViewModel_AssistedFactory mainViewModelFactory() {
        // The only assisted factory here with two inputs: a Context provider that recomputes
        // context() on each get(), and the HomeRepository provider, which always yields the same
        // single instance.
        return MainViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.contextProvider(), DaggerXLoadApplication_HiltComponents_ApplicationC.this.homeRepositoryProvider());
      }

      public final MainHomeActivity injectMainHomeActivity2(MainHomeActivity instance) {
        // Uses the application-level single FirebaseAnalytics, so this activity and the injected
        // fragments share one object. The returned instance is ignored by injectMainHomeActivity.
        MainHomeActivity_MembersInjector.injectFirebaseAnalytics(instance, DaggerXLoadApplication_HiltComponents_ApplicationC.this.firebaseAnalytics());
        return instance;
      }

      public final SilverAppViewModel_AssistedFactory silverAppViewModelFactory() {
        // Wraps silverRepositoryProvider(), so the silver assisted factory shares the single
        // application SilverRepository.
        return SilverAppViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.silverRepositoryProvider());
      }

      public final TopUpViewModel_AssistedFactory topUpViewModelFactory() {
        // Wraps topUpRepositoryProvider(), the provider whose repository needs only the context.
        return TopUpViewModel_AssistedFactory_Factory.newInstance(DaggerXLoadApplication_HiltComponents_ApplicationC.this.topUpRepositoryProvider());
      }

      /**
       * Lazy and unlocked, like the application-level provider getters: a race can create two
       * ActivitySwitchingProviders, and both resolve to the same kind of factory.
       */
      public final Provider<BronzeAppViewModel_AssistedFactory> getBronzeAppViewModelAssistedFactoryProvider() {
        Provider<BronzeAppViewModel_AssistedFactory> result = bronzeAppViewModelFactoryProvider;
        if (result == null) {
          result = new ActivitySwitchingProvider<>(0);
          bronzeAppViewModelFactoryProvider = result;
        }
        return (Provider<BronzeAppViewModel_AssistedFactory>) result;
      }

      public final Provider<DailyCheckInViewModel_AssistedFactory> getDailyCheckInViewModelAssistedFactoryProvider() {
        Provider<DailyCheckInViewModel_AssistedFactory> result = dailyCheckInViewModelFactoryProvider;
        if (result == null) {
          // Index 1 maps to dailyCheckInViewModelFactory() in ActivitySwitchingProvider.get().
          result = new ActivitySwitchingProvider<>(1);
          dailyCheckInViewModelFactoryProvider = result;
        }
        return (Provider<DailyCheckInViewModel_AssistedFactory>) result;
      }

      public final Provider<FeaturedPartnerViewModel_AssistedFactory> getFeaturedPartnerViewModelAssistedFactoryProvider() {
        Provider<FeaturedPartnerViewModel_AssistedFactory> result = featuredPartnerViewModelFactoryProvider;
        if (result == null) {
          // Index 2 maps to featuredPartnerViewModelFactory() in ActivitySwitchingProvider.get().
          result = new ActivitySwitchingProvider<>(2);
          featuredPartnerViewModelFactoryProvider = result;
        }
        return (Provider<FeaturedPartnerViewModel_AssistedFactory>) result;
      }

      public final Provider<GoldAppViewModel_AssistedFactory> getGoldAppViewModelAssistedFactoryProvider() {
        Provider<GoldAppViewModel_AssistedFactory> result = goldAppViewModelFactoryProvider;
        if (result == null) {
          // Index 3 maps to goldAppViewModelFactory() in ActivitySwitchingProvider.get().
          result = new ActivitySwitchingProvider<>(3);
          goldAppViewModelFactoryProvider = result;
        }
        return (Provider<GoldAppViewModel_AssistedFactory>) result;
      }

      public final Provider<MainViewModel_AssistedFactory> getMainViewModelAssistedFactoryProvider() {
        Provider<MainViewModel_AssistedFactory> result = mainViewModelFactoryProvider;
        if (result == null) {
          // Index 4 maps to mainViewModelFactory() in ActivitySwitchingProvider.get().
          result = new ActivitySwitchingProvider<>(4);
          mainViewModelFactoryProvider = result;
        }
        return (Provider<MainViewModel_AssistedFactory>) result;
      }

      public final Provider<SilverAppViewModel_AssistedFactory> getSilverAppViewModelAssistedFactoryProvider() {
        Provider<SilverAppViewModel_AssistedFactory> result = silverAppViewModelFactoryProvider;
        if (result == null) {
          // Index 5 maps to silverAppViewModelFactory() in ActivitySwitchingProvider.get().
          result = new ActivitySwitchingProvider<>(5);
          silverAppViewModelFactoryProvider = result;
        }
        return (Provider<SilverAppViewModel_AssistedFactory>) result;
      }

      public final Provider<TopUpViewModel_AssistedFactory> getTopUpViewModelAssistedFactoryProvider() {
        Provider<TopUpViewModel_AssistedFactory> result = topUpViewModelFactoryProvider;
        if (result == null) {
          // Index 6 maps to topUpViewModelFactory(), the last case before the AssertionError
          // default in ActivitySwitchingProvider.get().
          result = new ActivitySwitchingProvider<>(6);
          topUpViewModelFactoryProvider = result;
        }
        return (Provider<TopUpViewModel_AssistedFactory>) result;
      }

      public final class ViewCBuilder implements XLoadApplication_HiltComponents.ViewC.Builder {
        public View view;

        @Override
        public ViewCBuilder view(View view) {
          // Null-checked on set; build() fails with IllegalStateException if this was never
          // called.
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public XLoadApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      public final class ViewCImpl extends XLoadApplication_HiltComponents.ViewC {
        /**
         * The view is accepted only to build the component; it is not stored and no bindings use
         * it.
         */
        public ViewCImpl(View viewParam) {
        }
      }

      public final class FragmentCBuilder implements XLoadApplication_HiltComponents.FragmentC.Builder {
        public Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          // Stores the fragment that FragmentCImpl later passes into the fragment-level view model
          // factory.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public XLoadApplication_HiltComponents.FragmentC build() {
          // Throws IllegalStateException if no fragment was set.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      public final class FragmentCImpl extends XLoadApplication_HiltComponents.FragmentC {
        /**
         * Kept for fragmentViewModelFactory(), which scopes the produced view model factory to
         * this fragment.
         */
        public final Fragment fragment;

        public FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        @Override
        public void injectBronzeAppFragment(BronzeAppFragment bronzeAppFragment) {
          // Delegates to injectBronzeAppFragment2; the silver, gold and featured partner methods
          // below follow the same pattern.
          injectBronzeAppFragment2(bronzeAppFragment);
        }

        @Override
        public void injectSilverAppFragment(SilverAppFragment silverAppFragment) {
          injectSilverAppFragment2(silverAppFragment);
        }

        @Override
        public void injectGoldAppFragment(GoldAppFragment goldAppFragment) {
          injectGoldAppFragment2(goldAppFragment);
        }

        @Override
        public void injectFeaturedPartnerFragment(FeaturedPartnerFragment featuredPartnerFragment) {
          injectFeaturedPartnerFragment2(featuredPartnerFragment);
        }

        @Override
        public void injectLevel1Fragment(Level1Fragment level1Fragment) {
        }

        @Override
        public void injectLevel3Fragment(Level3Fragment level3Fragment) {
        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          // Like the activity version: a new factory and map on each call, returned as a
          // one-element immutable set.
          return Collections.<ViewModelProvider.Factory>singleton(fragmentViewModelFactory());
        }

        public final ViewModelProvider.Factory fragmentViewModelFactory() {
          // Reuses the enclosing activity's viewModelAssistedFactoryMap(), so fragments and their
          // activity look up the same view model names and share the providers cached in
          // ActivityCImpl.
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerXLoadApplication_HiltComponents_ApplicationC.this.applicationContextModule), ActivityCImpl.this.viewModelAssistedFactoryMap());
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          // Returns a new builder each time; the resulting component holds nothing.
          return new ViewWithFragmentCBuilder();
        }

        public final BronzeAppFragment injectBronzeAppFragment2(BronzeAppFragment instance) {
          // Sets the fragment's FirebaseAnalytics to the application-wide instance, creating it on
          // first use.
          BronzeAppFragment_MembersInjector.injectFirebaseAnalytics(instance, DaggerXLoadApplication_HiltComponents_ApplicationC.this.firebaseAnalytics());
          return instance;
        }

        public final GoldAppFragment injectGoldAppFragment2(GoldAppFragment instance) {
          // Same single FirebaseAnalytics instance as every other injected screen.
          GoldAppFragment_MembersInjector.injectFirebaseAnalytics(instance, DaggerXLoadApplication_HiltComponents_ApplicationC.this.firebaseAnalytics());
          return instance;
        }

        public final SilverAppFragment injectSilverAppFragment2(SilverAppFragment instance) {
          // Injects the shared analytics instance; the returned instance is ignored by
          // injectSilverAppFragment.
          SilverAppFragment_MembersInjector.injectFirebaseAnalytics(instance, DaggerXLoadApplication_HiltComponents_ApplicationC.this.firebaseAnalytics());
          return instance;
        }

        public final FeaturedPartnerFragment injectFeaturedPartnerFragment2(
            FeaturedPartnerFragment instance) {
          // Same injection as the other earn fragments, giving the featured partner fragment the
          // shared analytics object.
          FeaturedPartnerFragment_MembersInjector.injectFirebaseAnalytics(instance, DaggerXLoadApplication_HiltComponents_ApplicationC.this.firebaseAnalytics());
          return instance;
        }

        public final class ViewWithFragmentCBuilder implements XLoadApplication_HiltComponents.ViewWithFragmentC.Builder {
          public View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            // Null-checked on set; build() then checks that a view was supplied.
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public XLoadApplication_HiltComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException if view(...) was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        public final class ViewWithFragmentCImpl extends XLoadApplication_HiltComponents.ViewWithFragmentC {
          /**
           * Accepts the view only to satisfy construction; nothing is stored or bound.
           */
          public ViewWithFragmentCImpl(View viewParam) {
          }
        }
      }

      // Resolves a view model assisted factory of this activity by its index.
      public final class ActivitySwitchingProvider<T> implements Provider<T> {
        /**
         * Fixed at construction; valid values are 0 to 6, and anything else reaches the default
         * branch and throws AssertionError.
         */
        public final int id;

        public ActivitySwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Calls the matching factory method again on every get(), so nothing is cached here. For
          // example, id 6 runs topUpViewModelFactory(), which passes topUpRepositoryProvider() to
          // the factory method; that provider's get() still returns the single TopUpRepository
          // held by the application component.
          switch (id) {
            case 0: // com.seldavo.android.fragments.earn.bronze.BronzeAppViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.bronzeAppViewModelFactory();

            case 1: // com.seldavo.android.activities.check_in.DailyCheckInViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.dailyCheckInViewModelFactory();

            case 2: // com.seldavo.android.fragments.featured_partner.FeaturedPartnerViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.featuredPartnerViewModelFactory();

            case 3: // com.seldavo.android.fragments.earn.gold.GoldAppViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.goldAppViewModelFactory();

            case 4: // com.seldavo.android.activities.home.MainViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.mainViewModelFactory();

            case 5: // com.seldavo.android.fragments.earn.silver.SilverAppViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.silverAppViewModelFactory();

            case 6: // com.seldavo.android.activities.top_up.TopUpViewModel_AssistedFactory 
            return (T) ActivityCImpl.this.topUpViewModelFactory();

            default: throw new AssertionError(id);
          }
        }
      }
    }
  }
}
