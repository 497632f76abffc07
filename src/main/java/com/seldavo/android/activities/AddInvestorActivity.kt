/*
 * Two-step screen for submitting a wallet address. Step 0 takes an address, typed or scanned from
 * a QR code, and checks it; step 1 shows it for confirmation before it is posted as JSON through
 * AddInvestorRequest. currentStep drives showStep, which swaps the input, button label, title,
 * description and indicator dots. The back button decrements currentStep, and going below 0
 * finishes the activity. Request outcomes return through the Listener callbacks, and each one
 * closes the loader shown before sending.
 */
package com.seldavo.android.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.google.zxing.integration.android.IntentIntegrator
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseActivity
import com.seldavo.android.activities.transfer.QRCodeActivity
import com.seldavo.android.api.Error
import com.seldavo.android.api.token.xft.AddInvestorRequest
import com.seldavo.android.libs.Keyboard
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.toast
import kotlinx.android.synthetic.main.activity_add_investor.*
import org.json.JSONObject

class AddInvestorActivity : BaseActivity(), AddInvestorRequest.Listener {
    companion object Pager {
        /**
         * Text for each step; validatePage.description is a format string whose %s receives the
         * confirmed address.
         */
        val verifyPage = Pages(
            "Verify your address",
            "Enter the wallet address you used to buy the NFT.",
            true
        )
        val validatePage = Pages(
            "Validate your data",
            "\nAddress:\n%s",
            false
        )
    }

    /**
     * Filled in bindViews with one dot per step, indexed like currentStep.
     */
    lateinit var indicators: Array<ImageView>
    var currentStep = 0
    /**
     * Set only once step 0 validation passes; submitAddress reads it.
     */
    var address: String = ""

    fun updateIndicators(position: Int) {
        // Exactly the dot at position is marked selected; for example, position 1 selects the
        // second of the two dots.
        indicators.indices.forEach { i ->
            indicators[i].setBackgroundResource(
                (if (i == position) R.drawable.indicator_selected else R.drawable.indicator_unselected)
            )
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_add_investor
    }

    fun showStep(step: Int) {
        when (step) {
            0 -> {
                verify_text_input.visibility = View.VISIBLE
                btn_verify.text = "VERIFY"
                verify_text_input.hint = "Address"
                verify_text_input.requestFocus()

                btn_scan_address.visibility = View.VISIBLE
            }
            1 -> {
                verify_text_input.visibility = View.GONE
                btn_verify.text = "COMPLETE TRANSACTION"
                verify_text_input.hint = ""

                btn_scan_address.visibility = View.GONE
            }
            else -> if (step < 0) finish()
        }
        // Runs on every page change, so an error left by a failed check is cleared.
        verify_text_input.error = ""
        updateIndicators(step)

        when (step) {
            0 -> {
                verify_title.setText(verifyPage.title)
            }
            1 -> {
                verify_title.setText(validatePage.title)
            }
        }

        when (step) {
            0 -> {
                verify_description.setText(verifyPage.description)
            }
            1 -> {
                // Formatting yields a blank line, then "Address:", then the address on its own
                // line.
                val description = verify_description.run {
                    String.format(validatePage.description, address)
                }
                verify_description.setText(description)
            }
        }
    }

    fun submitAddress(){
        // A blank address returns to the input page rather than posting an empty request.
        if (address.isNotBlank()){
            showLoader()
            val json = JSONObject().apply {
                put("address", address)
            }
            AddInvestorRequest(this, this, json).execute()
        } else {
            showStep(0)
        }
    }

    fun advance() {
        Keyboard.hide(this)

        when (currentStep) {
            0 -> {
                // Checks run on the trimmed text, so surrounding spaces don't count toward the
                // length.
                val address = verify_text_input.editText?.text?.toString()?.trim()
                if (address?.isEmpty() == true){
                    verify_text_input.error = "Enter your address"
                } else if (address?.length != 42){
                    // wallet addresses are 42 characters long
                    verify_text_input.error = "Invalid entered address"
                } else {
                    // The prefix increment both advances currentStep and passes the new value to
                    // showStep.
                    this.address = verify_text_input.editText?.text?.toString()?.trim() ?: ""
                    showStep(++currentStep)
                }
            }
            1 -> submitAddress()
        }
        // Runs after either branch, so the field is emptied even when validation fails.
        verify_text_input.editText?.setText("")
    }

    fun setFullScreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun bindViews() {
        // Order matches step numbers: indicator 0 is the verify page and indicator 1 is the
        // confirm page.
        indicators = arrayOf(intro_indicator_0, intro_indicator_1)
        btn_verify.setOnClickListener {
            advance()
        }
        btn_back.setOnClickListener {
            // Decrementing from 0 gives -1, which showStep treats as finishing the activity.
            showStep(--currentStep)
        }
        btn_scan_address.setOnClickListener {
            startQrScan()
        }
    }

    fun startQrScan(){
        IntentIntegrator(this).apply {
            // Must match the request code checked in onActivityResult, or the scan result is
            // ignored.
            setRequestCode(6969)
            setPrompt(getString(R.string.scan_qr_code))
            setOrientationLocked(true)
            setBeepEnabled(true)
            setCaptureActivity(QRCodeActivity::class.java)
            initiateScan()
        }
    }

    override fun initializeComponents(bundle: Bundle?) {
        bindViews()
        setFullScreen()
        // Shows whatever currentStep holds, which is 0 on a fresh start.
        showStep(currentStep)
        verify_text_input.clearFocus()
    }

    override fun start() {}

    data class Pages(
        val title: String,
        val description: String,
        val showEditText: Boolean
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 6969 && resultCode == Activity.RESULT_OK) {
            val intentResult = IntentIntegrator.parseActivityResult(resultCode, data)
            // The scanned text only fills the field; it is checked when the user presses verify.
            verify_text_input.editText?.setText(intentResult.contents)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAddInvestorSuccess() {
        closeLoader()
        // The app moves to home only after the popup's OK is pressed.
        MessagePopup.show(this, getString(R.string.address_successfully_added), object: MessagePopup.OnClickListener{
            override fun onOkClick() {
                Activities.openHome(this@AddInvestorActivity)
            }
        })
    }

    override fun onAddInvestorError(error: Error?) {
        closeLoader()
        // Server-reported errors show their own message, while onAddInvestorFailed shows generic
        // text for exceptions.
        toast(error?.message.toString())
    }

    override fun onAddInvestorFailed(exception: Exception?) {
        closeLoader()
        toast(getString(R.string.oops_theres_something_wrong))
    }
}
