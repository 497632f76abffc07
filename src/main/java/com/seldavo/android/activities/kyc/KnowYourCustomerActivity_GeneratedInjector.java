/*
 * Declares the entry point through which the activity component injects a
 * KnowYourCustomerActivity; Hilt_KnowYourCustomerActivity casts its component to this type to call
 * it.
 */
package com.seldavo.android.activities.kyc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = KnowYourCustomerActivity.class
)
public interface KnowYourCustomerActivity_GeneratedInjector {
  void injectKnowYourCustomerActivity(KnowYourCustomerActivity knowYourCustomerActivity);
}
