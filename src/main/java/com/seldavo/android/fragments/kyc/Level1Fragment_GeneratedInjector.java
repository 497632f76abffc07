/*
 * Entry point that the fragment component implements so that Hilt_Level1Fragment.inject can fill
 * the injected fields of a Level1Fragment.
 */
package com.seldavo.android.fragments.kyc;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Level1Fragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface Level1Fragment_GeneratedInjector {
  void injectLevel1Fragment(Level1Fragment level1Fragment);
}
