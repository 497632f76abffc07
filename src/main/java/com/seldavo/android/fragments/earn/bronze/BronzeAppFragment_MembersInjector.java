/*
 * Fills BronzeAppFragment's firebaseAnalytics field. injectMembers takes a value from the provider
 * and passes it to the static injectFirebaseAnalytics, which assigns the field directly. The field
 * must therefore stay non-private and keep the name given in InjectedFieldSignature.
 */
package com.seldavo.android.fragments.earn.bronze;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BronzeAppFragment_MembersInjector implements MembersInjector<BronzeAppFragment> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public BronzeAppFragment_MembersInjector(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<BronzeAppFragment> create(
          Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new BronzeAppFragment_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(BronzeAppFragment instance) {
    // get() runs on each injection, so whether fragments share one instance depends on how the
    // provider's binding is scoped.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.seldavo.android.fragments.earn.bronze.BronzeAppFragment.firebaseAnalytics")
  public static void injectFirebaseAnalytics(BronzeAppFragment instance,
                                             FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
