/*
 * Supplies CaptchaStorage objects by taking a Context from the injected provider and passing it to
 * AppModule.INSTANCE.provideCaptchaStorage. Nothing is cached here: each get() call fetches the
 * Context again and runs the module method again. A null result becomes a NullPointerException
 * instead of being returned.
 */
package com.seldavo.android.di.modules;

import android.content.Context;

import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCaptchaStorageFactory implements Factory<CaptchaStorage> {
  public final Provider<Context> contextProvider;

  public AppModule_ProvideCaptchaStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CaptchaStorage get() {
    return provideCaptchaStorage(contextProvider.get());
  }

  public static AppModule_ProvideCaptchaStorageFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideCaptchaStorageFactory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context skip the provider; the null rule is the same as for
   * get().
   */
  public static CaptchaStorage provideCaptchaStorage(Context context) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideCaptchaStorage(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
