/*
 * Lets the user type a voucher code, looks it up with GetVoucherDetails, and on success opens the
 * details screen with the returned voucher and the code. submitVoucher checks the field, swaps the
 * button for a spinner and starts the request. Each of the three listener callbacks swaps the
 * spinner back before it opens the next screen, shows a popup or shows a toast.
 */
package com.seldavo.android.activities.voucher

import android.os.Bundle
import android.view.View
import com.seldavo.android.R
import com.seldavo.android.activities.Activities
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.voucher.Voucher
import com.seldavo.android.api.voucher.GetVoucherDetails
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.hideKeyboard
import com.seldavo.android.libs.popups.MessagePopup
import kotlinx.android.synthetic.main.activity_redeem_voucher.*

class RedeemVoucherActivity : ActivityWithBackButton(), View.OnClickListener, GetVoucherDetails.Listener {

    // Set only in submitVoucher and passed on in onVoucherDetailsSuccess, so it holds the code
    // that was looked up, not whatever the field shows later.
    var voucherCode: String? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_redeem_voucher

    override fun getStringResouceTitleId(): Int = R.string.redeem_voucher

    override fun initializeComponents(savedInstanceState: Bundle?) {

        btnRedeemVoucher.setOnClickListener(this)
    }

    override fun start() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnRedeemVoucher -> submitVoucher()
        }
    }

    fun submitVoucher(){
        // An empty field shows an inline error and sends no request; whitespace alone is not
        // empty, so it is sent as typed.
        if (fetVoucherCode.text.toString().isEmpty()) {
            fetVoucherCode.error = getString(R.string.voucher_cannot_be_empty)
            fetVoucherCode.requestFocus()
        } else {
            hideKeyboard()
            showVoucherLoading()
            fetVoucherCode.error = null
            fetVoucherCode.clearFocus()
            voucherCode = fetVoucherCode.text.toString()
            val voucherDetails = GetVoucherDetails(this, voucherCode)
            voucherDetails.setListener(this)
            voucherDetails.execute()
        }
    }

    fun showVoucherLoading() {
        loadingVoucher.visibility = View.VISIBLE
        btnRedeemVoucher.visibility = View.GONE
    }

    fun hideVoucherLoading() {
        loadingVoucher.visibility = View.GONE
        btnRedeemVoucher.visibility = View.VISIBLE
    }

    override fun onVoucherDetailsSuccess(voucher: Voucher?) {
        hideVoucherLoading()
        Activities.openRedeemVoucherDetails(this, voucher, voucherCode)
    }

    // An Error's message goes to a popup, while exceptions come to onVoucherDetailsFailed and show
    // as a toast.
    override fun onVoucherDetailsError(error: Error?) {
        hideVoucherLoading()
        MessagePopup(this, error?.message).show()
    }

    override fun onVoucherDetailsFailed(exception: Exception?) {
        hideVoucherLoading()
        ToastManager.show(this, exception)
    }
}
