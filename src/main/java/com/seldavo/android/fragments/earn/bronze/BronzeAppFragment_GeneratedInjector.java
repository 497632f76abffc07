/*
 * Entry point installed in the fragment component. Hilt_BronzeAppFragment.inject casts the
 * component to this interface and calls injectBronzeAppFragment to fill the fragment's injected
 * fields.
 */
package com.seldavo.android.fragments.earn.bronze;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = BronzeAppFragment.class
)
public interface BronzeAppFragment_GeneratedInjector {
  void injectBronzeAppFragment(BronzeAppFragment bronzeAppFragment);
}
