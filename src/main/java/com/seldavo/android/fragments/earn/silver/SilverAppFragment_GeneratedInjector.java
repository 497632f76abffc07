/*
 * Declares an entry point in the fragment component; Hilt_SilverAppFragment.inject casts that
 * component to this interface and calls it to populate the fragment's fields.
 */
package com.seldavo.android.fragments.earn.silver;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SilverAppFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SilverAppFragment_GeneratedInjector {
  void injectSilverAppFragment(SilverAppFragment silverAppFragment);
}
