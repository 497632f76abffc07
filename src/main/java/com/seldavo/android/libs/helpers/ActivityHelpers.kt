/*
 * Exposes a static lookup that, as written, returns null for every keyword.
 */
package com.seldavo.android.libs.helpers

import androidx.appcompat.app.AppCompatActivity

class ActivityHelpers {

    companion object {
        @JvmStatic
        fun getActivityFromKeyword(keyword: String): AppCompatActivity? = null
    }
}
