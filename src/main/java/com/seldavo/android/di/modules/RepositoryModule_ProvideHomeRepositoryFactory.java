/*
 * Assembles a HomeRepository from a Context, a FirebaseAnalytics and a CaptchaStorage, delegating
 * construction to RepositoryModule.INSTANCE.provideHomeRepository. The three providers are stored
 * at construction and queried on every get(), so no instance is kept here between calls.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.repository.home.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideHomeRepositoryFactory implements Factory<HomeRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * Unlike the two-argument repository factories, this one also needs CaptchaStorage, so a captcha
   * storage provider must be available wherever HomeRepository is requested.
   */
  public final Provider<CaptchaStorage> captchaStorageProvider;

  public RepositoryModule_ProvideHomeRepositoryFactory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<CaptchaStorage> captchaStorageProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.captchaStorageProvider = captchaStorageProvider;
  }

  @Override
  public HomeRepository get() {
    // Arguments resolve left to right: Context, then analytics, then captcha storage. An exception
    // in one provider skips the rest.
    return provideHomeRepository(contextProvider.get(), analyticsProvider.get(), captchaStorageProvider.get());
  }

  public static RepositoryModule_ProvideHomeRepositoryFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider,
      Provider<CaptchaStorage> captchaStorageProvider) {
    return new RepositoryModule_ProvideHomeRepositoryFactory(contextProvider, analyticsProvider, captchaStorageProvider);
  }

  public static HomeRepository provideHomeRepository(Context context, FirebaseAnalytics analytics,
      CaptchaStorage captchaStorage) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideHomeRepository(context, analytics, captchaStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
