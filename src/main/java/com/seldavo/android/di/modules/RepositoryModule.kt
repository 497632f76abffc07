/*
 * Binds each repository interface to its implementation in the Hilt application component. Each
 * provider is a @Singleton, so all screens share one repository instance per type. The
 * implementations are built from the Context, FirebaseAnalytics and CaptchaStorage that AppModule
 * provides. Hilt resolves those arguments itself, so the order of the providers does not matter.
 * Adding a repository means adding a provider here whose parameter types already have bindings.
 */
package com.seldavo.android.di.modules

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.monetization.reward_videos.libs.captcha.CaptchaStorage
import com.seldavo.android.repository.checkin.DailyCheckInRepository
import com.seldavo.android.repository.checkin.DailyCheckInRepositoryImpl
import com.seldavo.android.repository.earn.bronze.BronzeRepository
import com.seldavo.android.repository.earn.bronze.BronzeRepositoryImpl
import com.seldavo.android.repository.earn.gold.GoldRepository
import com.seldavo.android.repository.earn.gold.GoldRepositoryImpl
import com.seldavo.android.repository.earn.silver.SilverRepository
import com.seldavo.android.repository.earn.silver.SilverRepositoryImpl
import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepository
import com.seldavo.android.repository.featured_partner.FeaturedPartnerRepositoryImpl
import com.seldavo.android.repository.home.HomeRepository
import com.seldavo.android.repository.home.HomeRepositoryImpl
import com.seldavo.android.repository.topup.TopUpRepository
import com.seldavo.android.repository.topup.TopUpRepositoryImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object RepositoryModule {

    /**
     * Bronze earning needs CaptchaStorage as well as analytics. It therefore shares the same
     * captcha singleton with the home repository.
     */
    @Provides
    @Singleton
    fun provideBronzeRepository(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics,
        captchaStorage: CaptchaStorage
    ): BronzeRepository {
        return BronzeRepositoryImpl(context, firebaseAnalytics, captchaStorage)
    }

    /**
     * Silver and gold repositories are built from the context and the analytics singleton only.
     */
    @Provides
    @Singleton
    fun provideSilverRepository(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics
    ): SilverRepository {
        return SilverRepositoryImpl(context, firebaseAnalytics)
    }

    @Provides
    @Singleton
    fun provideGoldRepository(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics
    ): GoldRepository {
        return GoldRepositoryImpl(context, firebaseAnalytics)
    }

    /**
     * The implementation is constructed with the context alone, even though analytics is requested
     * as a parameter.
     */
    @Provides
    @Singleton
    fun provideDailyCheckInRepository(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics
    ): DailyCheckInRepository {
        return DailyCheckInRepositoryImpl(context)
    }

    @Provides
    @Singleton
    fun provideFeaturedPartnerRepository(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics
    ): FeaturedPartnerRepository {
        return FeaturedPartnerRepositoryImpl(context, firebaseAnalytics)
    }

    /**
     * The home repository receives all three shared dependencies, the same instances the bronze
     * repository gets.
     */
    @Provides
    @Singleton
    fun provideHomeRepository(
        context: Context,
        firebaseAnalytics: FirebaseAnalytics,
        captchaStorage: CaptchaStorage
    ): HomeRepository {
        return HomeRepositoryImpl(context, firebaseAnalytics, captchaStorage)
    }

    /**
     * Top-up needs nothing but the application context.
     */
    @Provides
    @Singleton
    fun provideTopUpRepository(
        context: Context
    ): TopUpRepository {
        return TopUpRepositoryImpl(context)
    }
}
