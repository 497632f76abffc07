/*
 * Collects an email address, checks it locally and sends it to the server as an email verification
 * request, with popups reporting any problem. A click on the button runs validateInputs, then
 * shows a blocking loader and starts SendEmailVerificationRequest with this fragment as its
 * listener. Each of the three listener callbacks closes that loader.
 */
package com.seldavo.android.fragments.kyc

import android.os.Bundle
import android.view.View

import com.seldavo.android.R
import com.seldavo.android.api.Error
import com.seldavo.android.api.user.verification.SendEmailVerificationRequest
import com.seldavo.android.fragments.BaseFragment
import com.seldavo.android.libs.Validation
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedEditText

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Level1Fragment : Hilt_Level1Fragment(R.layout.fragment_level1), SendEmailVerificationRequest.Listener {
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<FontedButton>(R.id.button).setOnClickListener {
			// Nothing is sent when validation fails, because validateInputs has already shown its
			// own popup.
			if (validateInputs()) {
				showLoader(R.string.sending_prepaid_rewards)
				SendEmailVerificationRequest(
					requireContext(), requireView().findViewById<FontedEditText>(R.id.email).text.toString()
				).apply {
					setListener(this@Level1Fragment)
					execute()
				}
			}
		}
	}
	
	fun validateInputs(): Boolean {
		// Emptiness is checked before format, so a blank field gets the reminder message rather
		// than the invalid-email one, and each click shows at most one popup.
		if (Validation.isEmpty(requireView().findViewById<FontedEditText>(R.id.email).text.toString())) {
			MessagePopup.show(requireContext(), R.string.dont_forget_to_enter_your_email)
			return false
		}
		if (!Validation.isEmailValid(requireView().findViewById<FontedEditText>(R.id.email).text.toString())) {
			MessagePopup.show(requireContext(), R.string.please_enter_a_valid_email)
			return false
		}
		return true
	}
	
	override fun onSendEmailVerificationError(error: Error?) {
		MessagePopup.show(requireContext(), error)
		closeLoader()
	}
	
	override fun onSendEmailVerificationSuccess() {
		closeLoader()
	}
	
	/**
	 * Shows a generic message instead of the exception's details, then releases the loader.
	 */
	override fun onSendEmailVerificationFailed(exception: Exception?) {
		MessagePopup.show(requireContext(), R.string.oops_theres_something_wrong)
		closeLoader()
	}
	
}
