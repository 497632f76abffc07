/*
 * Hilt entry point on the activity component; Hilt_EarnXLoadActivity.inject casts its component to
 * this type to fill EarnXLoadActivity's fields.
 */
package com.seldavo.android.activities.earn;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EarnXLoadActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EarnXLoadActivity_GeneratedInjector {
  void injectEarnXLoadActivity(EarnXLoadActivity earnXLoadActivity);
}
