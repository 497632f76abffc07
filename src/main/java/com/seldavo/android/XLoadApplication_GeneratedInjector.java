package com.seldavo.android;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// This artifact is automatically generated. Please do not modify it.

@OriginatingElement(
    topLevelClass = XLoadApplication.class
)
@InstallIn({ApplicationComponent.class})
@GeneratedEntryPoint
public interface XLoadApplication_GeneratedInjector {
  // ApplicationC implements this; Hilt calls it to inject XLoadApplication's fields.
  void injectXLoadApplication(XLoadApplication xLoadApplication);
}
