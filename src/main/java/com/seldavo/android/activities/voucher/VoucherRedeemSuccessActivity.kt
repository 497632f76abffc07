/*
 * Shows the xld amount from the intent inside the voucher caption, and its OK button opens home.
 */
package com.seldavo.android.activities.voucher

import android.os.Bundle
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.BaseActivity
import com.seldavo.android.libs.Currency
import kotlinx.android.synthetic.main.activity_voucher_redeem_success.*

class VoucherRedeemSuccessActivity : BaseActivity() {

    var xld: Double? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_voucher_redeem_success

    override fun initializeComponents(savedInstanceState: Bundle?) {
        // getDoubleExtra returns a primitive, so xld is never null here, and a missing extra shows
        // as 0.0.
        xld = intent.getDoubleExtra("xld", 0.0)
        ftvVoucherToBeRedeemed.text = String.format(getString(R.string.voucher_caption), Currency.format(if (xld == null) 0.0 else xld!!, true))

        btnOk.setOnClickListener({Activities.openHome(this)})
    }

    override fun start() {
    }

}
