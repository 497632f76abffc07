/*
 * Static screen about account benefits, shown by the back-button base activity under the
 * account_benefits title; it loads no data, and both its hooks do nothing.
 */
package com.seldavo.android.activities.kyc

import android.os.Bundle

import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseWithBackButtonActivity

class VerificationBenefitsActivity : BaseWithBackButtonActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_verification_benefits
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.account_benefits
    }

    override fun start() {
        // nothing
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        // nothing
    }
}
