/*
 * Runs two-step mobile verification: the user enters a country code and number, requests a
 * one-time code, then types the six-digit code to confirm. sendOtp fills a VerifyMobile and sends
 * it with SendOTPRequest. On success the request panel is swapped for the verify panel and a
 * five-minute countdown starts. verifyCode adds the entered code to that same VerifyMobile and
 * sends VerifyMobileRequest, so a send must have happened first. The countdown controls the resend
 * link, and a verified number is saved to the stored user before the host activity reloads KYC.
 */
package com.seldavo.android.fragments.kyc

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import com.chaos.view.PinView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import com.seldavo.android.R
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity
import com.seldavo.android.adapters.country.Country
import com.seldavo.android.api.Error
import com.seldavo.android.api.security.SendOTPRequest
import com.seldavo.android.api.security.VerifyMobileRequest
import com.seldavo.android.database.manager.UserManager
import com.seldavo.android.fragments.BaseFragment2
import com.seldavo.android.libs.Keyboard
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.Validation
import com.seldavo.android.libs.models.VerifyMobile
import com.seldavo.android.libs.popups.CountrySelectorPopup
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedEditText
import com.seldavo.android.libs.views.FontedTextView

import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

class Level2Fragment : BaseFragment2(R.layout.fragment_level2), CountrySelectorPopup.Listener,
	SendOTPRequest.Listener, VerifyMobileRequest.Listener {
	/**
	 * The focused view supplies the window token, so with nothing focused there is no token and
	 * nothing is done.
	 */
	fun hideKeyboard() {
		if (requireActivity().currentFocus != null) {
			val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputMethodManager.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
		}
	}
	
	/**
	 * Brings the send button back in place of its inline spinner and also closes the full loader,
	 * so one call restores the UI after a failed check or after any send callback.
	 */
	fun resetSendButton() {
		requireView().findViewById<FontedButton>(R.id.btnSendCode).visibility = VISIBLE
		requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingSendCode).visibility = GONE
		closeLoader()
	}
	
	private var selectedCountry: Country? = null
	
	/**
	 * Request body shared by sendOtp, resendOtp and verifyCode; sendOtp replaces it, and resendOtp
	 * re-sends whatever it currently holds.
	 */
	private var verifyMobile: VerifyMobile? = null
	
	/**
	 * Kept so the countdown can be cancelled after verification, after the last allowed resend,
	 * and in onDestroyView.
	 */
	private var countDownTimer: CountDownTimer? = null
	
	val CODE = 123
	
	val RESULT = "result"
	/**
	 * Captured by sendOtp for display in onSendOTPSuccess; e.g. countryCode 1 and mobileNumber
	 * 5550100 show as +15550100.
	 */
	var countryCode: String = ""
	var mobileNumber: String = ""
	
	fun showCountrySelector() {
		val countryCodeDialog = CountrySelectorPopup(requireContext(), this)
		countryCodeDialog.setCountry(selectedCountry)
		countryCodeDialog.show()
	}
	
	override fun onCountrySelected(country: Country?) {
		this.selectedCountry = country
		country?.let {
			requireView().findViewById<FontedEditText>(R.id.fetCountryCode).setText(it.countryCode.toString())
		}
	}
	
	fun sendOtp() {
		countryCode = requireView().findViewById<FontedEditText>(R.id.fetCountryCode).text.toString()
		mobileNumber = requireView().findViewById<FontedEditText>(R.id.fetPhoneNumber).text.toString()
		try {
			// Both fields only have to be non-empty, with no format check here; otherwise the
			// button is restored and a toast is shown.
			if (!Validation.isEmpty(countryCode) && !Validation.isEmpty(
					mobileNumber
				)
			) {
				showSendingState()
				run { verifyMobile = VerifyMobile() }
				verifyMobile!!.countryCode = countryCode
				verifyMobile!!.mobileNumber = mobileNumber
				// Gson serializes the model to a JSON string that JSONObject then parses, so the
				// body uses Gson's field names.
				val request = SendOTPRequest(requireContext(), JSONObject(Gson().toJson(verifyMobile)))
				request.setListener(this)
				request.execute()
			} else {
				resetSendButton()
				ToastManager.show(requireContext(), getString(R.string.verification_check_error))
			}
		} catch (ignored: JSONException) {
		}
	}
	
	fun verifyCode() {
		// The loader appears before validation, so each rejecting branch has to close it again.
		showLoader(R.string.loading_verify_code)
		val code = Objects.requireNonNull(requireView().findViewById<PinView>(R.id.pvCode).text).toString()
		if (Validation.isEmpty(code)) {
			ToastManager.show(requireContext(), R.string.fields_cannot_be_empty)
			closeLoader()
		} else if (code.length != 6) {
			ToastManager.show(requireContext(), getString(R.string.verification_please_complete_code))
			closeLoader()
		} else {
			try {
				// The entered code goes into the opt field and is sent together with the number
				// from the last sendOtp.
				verifyMobile!!.opt = code
				val request = VerifyMobileRequest(requireContext(), JSONObject(Gson().toJson(verifyMobile)))
				request.setListener(this)
				request.execute()
			} catch (ignored: JSONException) {
				ToastManager.show(requireContext(), getString(R.string.error_please_try_again))
				closeLoader()
			}
		}
	}
	
	/**
	 * Stops the countdown, copies the verified number and country code onto the cached user, saves
	 * it, then asks the host to reload KYC; the cast requires the host to be
	 * KnowYourCustomerActivity.
	 */
	override fun onVerifyMobileSuccess() {
		closeLoader()
		cancelTimer()
		if (countDownTimer != null) {
			countDownTimer = null
		}
		val user = getUser()
		user?.mobileNumber = verifyMobile!!.mobileNumber
		user?.countryCode = verifyMobile!!.countryCode
		UserManager.update(user).run {
			(activity as KnowYourCustomerActivity).loadKyc()
		}
	}
	
	override fun onVerifyMobileError(error: Error?) {
		closeLoader()
		MessagePopup.show(requireContext(), error)
	}
	
	override fun onVerifyMobileFailed(exception: Exception?) {
		closeLoader()
		ToastManager.show(requireContext(), R.string.oops_theres_something_wrong)
	}
	
	override fun onSendOTPSuccess() {
		closeLoader()
		resetSendButton()
		// Showing the verify layout starts a new countdown, so every successful send or resend
		// restarts the five-minute timer.
		showVerifyLayout()
		requireView().findViewById<FontedTextView>(R.id.ftvMobileNumber).text = "+$countryCode$mobileNumber"
		Keyboard.show(requireContext())
	}
	
	override fun onSendOTPError(error: Error?) {
		MessagePopup.show(requireContext(), error)
		closeLoader()
		resetSendButton()
	}
	
	override fun onSendOTPFailed(exception: Exception?) {
		ToastManager.show(requireContext(), exception)
		closeLoader()
		resetSendButton()
	}
	
	fun showSendingState() {
		requireView().findViewById<FontedButton>(R.id.btnSendCode).visibility = GONE
		requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingSendCode).visibility = VISIBLE
	}
	
	fun showRetryState() {
		requireView().findViewById<FontedTextView>(R.id.ftvRetryIn).visibility = VISIBLE
		requireView().findViewById<FontedTextView>(R.id.ftvResendCode).isEnabled = false
		requireView().findViewById<FontedTextView>(R.id.ftvResendCode).alpha = 0.5F
	}
	
	/**
	 * Counts countdown completions, not clicks.
	 */
	private var retryCount = 0
	
	// Resending is allowed up to three times; after that the resend option stays disabled.
	fun handleResendAvailability() {
		// Because of the pre-increment, the first three completions (counts 1, 2, 3) re-enable the
		// link and the fourth (count 4) leaves it disabled.
		if (++retryCount <= 3) {
			requireView().findViewById<FontedTextView>(R.id.ftvRetryIn).visibility = GONE
			requireView().findViewById<FontedTextView>(R.id.ftvResendCode).isEnabled = true
			requireView().findViewById<FontedTextView>(R.id.ftvResendCode).alpha = 1F
		} else {
			requireView().findViewById<FontedTextView>(R.id.ftvRetryIn).visibility = GONE
			requireView().findViewById<FontedTextView>(R.id.ftvResendCode).isEnabled = false
			requireView().findViewById<FontedTextView>(R.id.ftvResendCode).alpha = 0.5F
			cancelTimer()
		}
	}
	
	fun cancelTimer() {
		countDownTimer?.cancel()
	}
	
	fun startCountdown() {
		showRetryState()
		val expireFormat = getString(R.string.format_code_will_expire_in)
		// 5 * 60000 ms is 300000 ms, five minutes, ticking once a second; a tick at 299999 ms
		// shows 299 because integer division drops the remainder.
		object : CountDownTimer(5 * 60000.toLong(), 1000) {
			override fun onTick(millisUntilFinished: Long) {
				requireView().findViewById<FontedTextView>(R.id.ftvRetryIn).text = String.format(
					expireFormat, (millisUntilFinished / 1000).toString()
				)
			}
			
			override fun onFinish() {
				handleResendAvailability()
			}
		}.apply {
			countDownTimer = this
			start()
		}
	}
	
	fun resendOtp() {
		try {
			showSendingState()
			showLoader(R.string.verification_request_code)
			val request = SendOTPRequest(requireContext(), JSONObject(Gson().toJson(verifyMobile)))
			request.setListener(this)
			request.execute()
		} catch (ignored: JSONException) {
			closeLoader()
			ToastManager.show(requireContext(), getString(R.string.verification_try_again))
		}
	}
	
	fun showVerifyLayout() {
		startCountdown()
		requireView().findViewById<RelativeLayout>(R.id.llMobileRequestCode).visibility = GONE
		requireView().findViewById<RelativeLayout>(R.id.llVerifyCode).visibility = VISIBLE
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<FontedEditText>(R.id.fetCountryCode).setOnClickListener {
			showCountrySelector()
		}
		
		requireView().findViewById<FontedButton>(R.id.btnVerify).setOnClickListener {
			hideKeyboard()
			verifyCode()
		}
		
		requireView().findViewById<FontedButton>(R.id.btnSendCode).setOnClickListener {
			hideKeyboard()
			sendOtp()
		}
		
		requireView().findViewById<FontedTextView>(R.id.ftvResendCode).setOnClickListener {
			hideKeyboard()
			resendOtp()
		}
	}
	
	/**
	 * Cancelling here keeps onTick and onFinish from calling requireView after the view is gone,
	 * which would throw.
	 */
	override fun onDestroyView() {
		cancelTimer()
		super.onDestroyView()
	}
	
}
