/*
 * Declares the Hilt entry point that the activity component exposes so a FeaturedPartnerActivity
 * can have its injected members filled in; Hilt_FeaturedPartnerActivity calls it from inject().
 */
package com.seldavo.android.activities.featured_partner;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Generated entry point for dependency injection. */
@OriginatingElement(
    topLevelClass = FeaturedPartnerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FeaturedPartnerActivity_GeneratedInjector {
  void injectFeaturedPartnerActivity(FeaturedPartnerActivity featuredPartnerActivity);
}
