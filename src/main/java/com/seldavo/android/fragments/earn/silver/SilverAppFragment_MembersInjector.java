/*
 * Sets SilverAppFragment's firebaseAnalytics field from a FirebaseAnalytics provider:
 * injectMembers draws a value from the stored provider on each call and hands it to the static
 * setter, which callers holding a ready instance may also use directly.
 */
package com.seldavo.android.fragments.earn.silver;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SilverAppFragment_MembersInjector implements MembersInjector<SilverAppFragment> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public SilverAppFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<SilverAppFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new SilverAppFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(SilverAppFragment instance) {
    // A new get happens on every call, so sharing one analytics instance across fragments depends
    // solely on the provider's scoping.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.seldavo.android.fragments.earn.silver.SilverAppFragment.firebaseAnalytics")
  public static void injectFirebaseAnalytics(SilverAppFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
