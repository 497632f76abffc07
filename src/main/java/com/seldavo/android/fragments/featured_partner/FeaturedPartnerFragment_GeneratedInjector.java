/*
 * Declares the entry point through which the fragment component fills the injected fields of a
 * FeaturedPartnerFragment; Hilt_FeaturedPartnerFragment.inject casts its component to this type
 * and calls it.
 */
package com.seldavo.android.fragments.featured_partner;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FeaturedPartnerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FeaturedPartnerFragment_GeneratedInjector {
  void injectFeaturedPartnerFragment(FeaturedPartnerFragment featuredPartnerFragment);
}
