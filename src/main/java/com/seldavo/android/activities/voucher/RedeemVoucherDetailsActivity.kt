/*
 * Shows a looked-up voucher's code, partner and formatted amount from the intent, and claims it
 * with ClaimVoucherRequest when Confirm is tapped. While the request runs, a spinner replaces the
 * button. On success it opens the redeem-success screen with the voucher's amount. On an error or
 * exception it restores the Confirm button and shows a popup or a toast.
 */
package com.seldavo.android.activities.voucher

import android.os.Bundle
import android.view.View
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.voucher.Voucher
import com.seldavo.android.api.voucher.ClaimVoucherRequest
import com.seldavo.android.libs.Currency
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.popups.MessagePopup
import kotlinx.android.synthetic.main.activity_redeem_voucher_details.*

class RedeemVoucherDetailsActivity : ActivityWithBackButton(), ClaimVoucherRequest.Listener {

    var voucher: Voucher? = null
    var voucherCode: String? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_redeem_voucher_details

    override fun getStringResouceTitleId(): Int = R.string.voucher_details

    override fun initializeComponents(savedInstanceState: Bundle?) {
        // The cast is non-null, so a missing or wrongly typed voucher extra throws here rather
        // than leaving voucher null.
        voucher = intent.getSerializableExtra("voucher") as Voucher
        voucherCode = intent.getStringExtra("voucher_code")

        ftvVoucherCode.text = voucherCode
        ftvPartner.text = voucher?.partner
        // A null amount formats as 0.0 instead of failing.
        ftvVoucherClaim.text = Currency.format(voucher?.xld ?: 0.0, true).toString()

        btnConfirm.setOnClickListener({
            claimVoucher()
        })
    }

    override fun start() {

    }

    fun claimVoucher(){
        showClaimVoucherLoader()
        // The claim uses only the code passed in from the previous screen; the Voucher object
        // serves only for display and for the amount handed to the success screen.
        val claimVoucherRequest = ClaimVoucherRequest(this, voucherCode)
        claimVoucherRequest.setListener(this)
        claimVoucherRequest.execute()
    }

    fun showClaimVoucherLoader() {
        loadingClaimVoucher.visibility = View.VISIBLE
        btnConfirm.visibility = View.GONE
    }

    fun hideClaimVoucherLoader() {
        loadingClaimVoucher.visibility = View.GONE
        btnConfirm.visibility = View.VISIBLE
    }

    override fun onClaimVoucherSuccess() {
        hideClaimVoucherLoader()
        Activities.openRedeemSuccessful(this, voucher?.xld)
    }

    override fun onClaimError(error: Error?) {
        hideClaimVoucherLoader()
        MessagePopup(this, error?.message).show()
    }

    override fun onClaimFailed(exception: Exception?) {
        hideClaimVoucherLoader()
        ToastManager.show(this, exception)
    }
}
