/*
 * Builds a BronzeRepository from three dependencies: a Context, a FirebaseAnalytics and a
 * CaptchaStorage. Each is held as a provider and resolved only when get() runs. The resolved
 * values go straight to RepositoryModule.INSTANCE.provideBronzeRepository, and the result must be
 * non-null or a NullPointerException is thrown.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;
import com.seldavo.android.repository.earn.bronze.BronzeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBronzeRepositoryFactory implements Factory<BronzeRepository> {
  public final Provider<Context> contextProvider;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public final Provider<CaptchaStorage> captchaStorageProvider;

  /**
   * The providers are stored without being called, so every dependency lookup is deferred to
   * get().
   */
  public RepositoryModule_ProvideBronzeRepositoryFactory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<CaptchaStorage> captchaStorageProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.captchaStorageProvider = captchaStorageProvider;
  }

  @Override
  public BronzeRepository get() {
    // Java evaluates the arguments left to right, so the Context is fetched first, then analytics,
    // then captcha storage. If one provider throws, the later ones are never called.
    return provideBronzeRepository(contextProvider.get(), analyticsProvider.get(), captchaStorageProvider.get());
  }

  public static RepositoryModule_ProvideBronzeRepositoryFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> analyticsProvider,
      Provider<CaptchaStorage> captchaStorageProvider) {
    return new RepositoryModule_ProvideBronzeRepositoryFactory(contextProvider, analyticsProvider, captchaStorageProvider);
  }

  public static BronzeRepository provideBronzeRepository(Context context,
      FirebaseAnalytics analytics, CaptchaStorage captchaStorage) {
    return Preconditions.checkNotNull(RepositoryModule.INSTANCE.provideBronzeRepository(context, analytics, captchaStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
