/*
 * Groups apps of one category into gold, silver and bronze lists, with a mutable flag named
 * changer.
 */
package com.seldavo.android.adapters.main.model

import com.seldavo.android.libs.constant.AppTypeCategory
import com.seldavo.android.persistence.model.App

class AppTier(val appTypeCategory: AppTypeCategory) {
	var changer = false
	var gold: List<App> = ArrayList()
	var silver: List<App> = ArrayList()
	var bronze: List<App> = ArrayList()
}
