/*
 * Shows the in-house ad layout with no data bound to it; tapping the close image finishes the
 * activity, and the start hook does no work.
 */
package com.seldavo.android.activities.in_house_ad

import android.os.Bundle
import android.widget.ImageView

import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseActivity

class InHouseViewActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_in_house_view
    }

    override fun start() {
        // nothing
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        val closeButton = findViewById<ImageView>(R.id.btnAdClose)
        closeButton.setOnClickListener {
            this.finish()
        }
    }
}
