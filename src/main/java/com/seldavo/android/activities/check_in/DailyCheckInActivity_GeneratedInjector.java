/*
 * Hilt entry point on the activity component; Hilt_DailyCheckInActivity.inject casts its component
 * to this type to fill DailyCheckInActivity's fields.
 */
package com.seldavo.android.activities.check_in;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DailyCheckInActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DailyCheckInActivity_GeneratedInjector {
  void injectDailyCheckInActivity(DailyCheckInActivity dailyCheckInActivity);
}
