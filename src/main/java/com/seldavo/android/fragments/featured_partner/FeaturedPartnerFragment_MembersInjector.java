/*
 * Copies a FirebaseAnalytics instance from a provider into the firebaseAnalytics field of a
 * FeaturedPartnerFragment. The constructor or create stores the provider, and each injectMembers
 * call takes a value from it and hands it to the static injectFirebaseAnalytics, which does the
 * assignment.
 */
package com.seldavo.android.fragments.featured_partner;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FeaturedPartnerFragment_MembersInjector implements MembersInjector<FeaturedPartnerFragment> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public FeaturedPartnerFragment_MembersInjector(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<FeaturedPartnerFragment> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new FeaturedPartnerFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(FeaturedPartnerFragment instance) {
    // The provider is asked again on every call, so whether fragments share one instance depends
    // on how the provider is scoped.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.seldavo.android.fragments.featured_partner.FeaturedPartnerFragment.firebaseAnalytics")
  public static void injectFirebaseAnalytics(FeaturedPartnerFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Writes the field directly, so it must stay non-private and in this package.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
