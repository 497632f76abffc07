/*
 * Redemption runs two requests in sequence. submitVoucher checks and trims the typed code, stores
 * it in voucherCode and starts GetVoucherDetails. On success the voucher is stored and
 * ClaimVoucherPopup opens, and its click calls claimVoucher, which sends ClaimVoucherRequest with
 * the stored code. Each request shows a loader first, and every callback closes it again. Server
 * errors show their message in a popup, while exceptions go to a toast.
 */
package com.seldavo.android.activities.voucher

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.seldavo.android.R
import com.seldavo.android.activities.base.WithRateUsActivity
import com.seldavo.android.api.Account
import com.seldavo.android.api.Error
import com.seldavo.android.api.models.voucher.Voucher
import com.seldavo.android.api.voucher.ClaimVoucherRequest
import com.seldavo.android.api.voucher.GetVoucherDetails
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.constant.ApplicationConstant
import com.seldavo.android.libs.hideKeyboard
import com.seldavo.android.libs.models.Rating
import com.seldavo.android.libs.popups.ClaimVoucherPopup
import com.seldavo.android.libs.popups.ClaimVoucherSuccess
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.utilities.SpamClickUtil
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedEditText

/**
 * Voucher redemption on one screen: the code is looked up, the voucher is shown in a popup, and
 * its claim button claims it. After a claim the voucher rate-us prompt is offered once.
 */
class VoucherActivity : WithRateUsActivity(), View.OnClickListener, GetVoucherDetails.Listener,
    ClaimVoucherRequest.Listener {

    // The code that was looked up, so the claim uses the same value even if the field is edited
    // while the popup is open.
    var voucherCode: String? = null
    /**
     * Set only when a lookup returns a voucher with an amount; onClaimVoucherSuccess builds its
     * popup from this and stops without one.
     */
    var voucher: Voucher? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_voucher

    override fun initializeComponents(savedInstanceState: Bundle?) {
        // These two calls show the up arrow, which onOptionsItemSelected handles.
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.redeem_voucher)

        findViewById<FontedButton>(R.id.btnRedeemVoucher).setOnClickListener(this)
    }

    override fun start() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow just finishes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        v?.let { SpamClickUtil.secure(it) }
        when (v?.id) {
            R.id.btnRedeemVoucher -> submitVoucher()
        }
    }

    fun submitVoucher() {
        val codeField = findViewById<FontedEditText>(R.id.fetVoucherCode)
        // Trimming makes a code of only spaces count as empty: "  " becomes "", so the error is
        // set on the field and no request is sent.
        val code = codeField.text.toString().trim()
        if (code.isEmpty()) {
            codeField.error = getString(R.string.voucher_cannot_be_empty)
            codeField.requestFocus()
            return
        }

        // The keyboard is hidden and the old error cleared before the loader covers the screen.
        hideKeyboard()
        codeField.error = null
        voucherCode = code
        showLoader(R.string.please_wait)
        val voucherDetails = GetVoucherDetails(this, code)
        voucherDetails.setListener(this)
        voucherDetails.execute()
    }

    fun claimVoucher() {
        showLoader(R.string.claiming_your_reward)
        // This sends voucherCode, not the field's text. It can only be reached through the popup,
        // which opens after a lookup has set it.
        val claimVoucherRequest = ClaimVoucherRequest(this, voucherCode)
        claimVoucherRequest.setListener(this)
        claimVoucherRequest.execute()
    }

    override fun onVoucherDetailsSuccess(voucher: Voucher?) {
        closeLoader()
        // The popup formats the amount, so a voucher without one cannot be offered.
        if (voucher?.xld == null) {
            ToastManager.show(this, R.string.oops_theres_something_wrong)
            return
        }
        // The voucher is stored before the popup opens so the claim's success handler can show it.
        this.voucher = voucher
        ClaimVoucherPopup(this, voucher, ClaimVoucherPopup.OnClickListener { claimVoucher() }).show()
    }

    override fun onVoucherDetailsError(error: Error?) {
        closeLoader()
        // A null error gives the popup a null message.
        MessagePopup(this, error?.message).show()
    }

    override fun onVoucherDetailsFailed(exception: Exception?) {
        closeLoader()
        ToastManager.show(this, exception)
    }

    override fun onClaimVoucherSuccess() {
        closeLoader()
        // Emptying the field means a second tap on redeem hits the empty-code check instead of
        // resubmitting the claimed code.
        findViewById<FontedEditText>(R.id.fetVoucherCode).setText("")

        // Without a stored voucher, both the success popup and the rate-us prompt are skipped.
        val claimed = voucher ?: return
        val successPopup = ClaimVoucherSuccess(this, claimed)
        // The rate-us prompt waits until the success message is closed, and shows only until it
        // has been answered or dismissed once.
        successPopup.setOnDismissListener {
            if (!hasShowedInVoucher()) {
                showRateUs(ApplicationConstant.RATE_XLOAD_APP_VOUCHER)
            }
        }
        successPopup.show()
    }

    override fun onClaimError(error: Error?) {
        closeLoader()
        MessagePopup(this, error?.message).show()
    }

    override fun onClaimFailed(exception: Exception?) {
        closeLoader()
        ToastManager.show(this, exception)
    }

    override fun onRateUsSuccess(rating: Rating?) {
        // The account is marked as rated before the thank-you message is shown.
        Account.getInstance(this).setHasRated(true)
        // Saving the version keeps the voucher prompt from showing again.
        onCancelRateUsOnVoucher()
        closeLoader()
        // The message appears only when a rating came back.
        rating?.let { showRateUsMessage(it.app, it.rating) }
    }
}
