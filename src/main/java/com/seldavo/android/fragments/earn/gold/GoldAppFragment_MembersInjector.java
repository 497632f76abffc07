/*
 * Writes a FirebaseAnalytics instance into GoldAppFragment's firebaseAnalytics field:
 * injectMembers pulls a value from the held provider on each call and passes it to the static
 * setter, which can also be called directly with a value already in hand.
 */
package com.seldavo.android.fragments.earn.gold;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GoldAppFragment_MembersInjector implements MembersInjector<GoldAppFragment> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public GoldAppFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<GoldAppFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new GoldAppFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(GoldAppFragment instance) {
    // The provider is queried on every call, so whether fragments share one instance depends only
    // on how that provider is scoped.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.seldavo.android.fragments.earn.gold.GoldAppFragment.firebaseAnalytics")
  public static void injectFirebaseAnalytics(GoldAppFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
