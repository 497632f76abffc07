/*
 * Supplies application-wide objects to the Hilt application component. These are analytics,
 * captcha storage and a plain Context that the other providers depend on.
 */
package com.seldavo.android.di.modules

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideCaptchaStorage(context: Context): CaptchaStorage {
        return CaptchaStorage.getInstance(context)
    }

    @Provides
    fun provideContext(@ApplicationContext context: Context): Context {
        return context
    }
}
