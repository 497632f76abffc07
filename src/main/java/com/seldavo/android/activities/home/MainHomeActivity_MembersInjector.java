/*
 * Sets the firebaseAnalytics field of a MainHomeActivity from a provider. injectMembers asks the
 * provider for a value on each call and passes it to the static setter. Other code can also call
 * that setter directly with an existing instance.
 */
package com.seldavo.android.activities.home;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainHomeActivity_MembersInjector implements MembersInjector<MainHomeActivity> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public MainHomeActivity_MembersInjector(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<MainHomeActivity> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new MainHomeActivity_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(MainHomeActivity instance) {
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.seldavo.android.activities.home.MainHomeActivity.firebaseAnalytics")
  public static void injectFirebaseAnalytics(MainHomeActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Writes the field directly, so the field must be visible from this package.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
