/*
 * Declares an activity base that substitutes an empty Bundle when none is restored.
 */
package com.seldavo.android.activities.base

import android.os.Bundle

abstract class BaseWithBackButtonActivity : ActivityWithBackButton() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass always receives a non-null Bundle, even on a first launch where no saved
        // state exists.
        super.onCreate(savedInstanceState ?: Bundle())
    }

}
