/*
 * Finds a display name for the app through a chain of fallbacks, and sets or clears the light
 * status bar flag on a view.
 */
package com.github.javiersantos.piracychecker.activities

import android.content.Context
import android.os.Build
import android.view.View

fun Context.getAppName(): String {
  val def = ""

  val name = try {
    packageManager?.getApplicationLabel(applicationInfo)?.toString() ?: ""
  } catch (e: Exception) {
    ""
  }
  // A label from the package manager wins. Otherwise the name falls back to labelRes, then
  // nonLocalizedLabel, and ends at an empty string.
  if (name.isNotBlank() && name.isNotEmpty()) {
    return name
  }

  val label = applicationInfo?.labelRes ?: 0

  return if (label == 0) {
    applicationInfo?.nonLocalizedLabel?.toString() ?: def
  } else {
    try {
      getString(label)
    } catch (e: Exception) {
      def
    }
  }
}

fun View.setupLightStatusBar(enable: Boolean) {
  // Below API 23 (M) the view's flags are left untouched.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    systemUiVisibility = if (enable) {
      (systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    } else {
      (systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
    }
  }
}
