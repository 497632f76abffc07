/*
 * Declares the entry point through which the activity component injects a MainHomeActivity;
 * Hilt_MainHomeActivity casts its component to this interface and calls its single method.
 */
package com.seldavo.android.activities.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt 生成注入器接口：为 MainHomeActivity 注入成员。
 *
 * 调用时机：onCreate 内、super.onCreate 之前
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MainHomeActivity.class
)
public interface MainHomeActivity_GeneratedInjector {
  void injectMainHomeActivity(MainHomeActivity mainHomeActivity);
}
