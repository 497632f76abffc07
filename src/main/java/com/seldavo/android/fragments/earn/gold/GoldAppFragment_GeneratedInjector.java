/*
 * Declares an entry point in the fragment component; Hilt_GoldAppFragment.inject casts that
 * component to this interface and calls it to fill the fragment's fields.
 */
package com.seldavo.android.fragments.earn.gold;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoldAppFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GoldAppFragment_GeneratedInjector {
  void injectGoldAppFragment(GoldAppFragment goldAppFragment);
}
