/*
 * Entry point that the fragment component implements so that Hilt_Level3Fragment.inject can fill
 * the injected fields of a Level3Fragment.
 */
package com.seldavo.android.fragments.kyc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Level3Fragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface Level3Fragment_GeneratedInjector {
  void injectLevel3Fragment(Level3Fragment level3Fragment);
}
