/*
 * Checks a card payment in stages before handing it to the repository for a PayMongo load
 * purchase. Both local validation errors and repository results are published on the same LiveData
 * objects, so the screen can read every outcome from one observer. The expiry text is checked
 * first, then split into numeric month and year, and the payment's card is replaced with a rebuilt
 * one. Card and billing fields are then checked for empty values. Mobile verification is forwarded
 * to the repository unchanged.
 */
package com.seldavo.android.activities.card_ph

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.seldavo.android.api.models.card_ph.Payment
import com.seldavo.android.api.models.card_ph.UserBillingInfo
import com.seldavo.android.api.models.card_ph.UserCard
import com.seldavo.android.api.response.paymongo.MobileVerificationResponse
import com.seldavo.android.api.response.paymongo.PayMongoResponse
import com.seldavo.android.libs.kt.Field
import com.seldavo.android.repository.card_ph.BuyLoadRepository

class BuyLoadViewModel(app: Application) : AndroidViewModel(app) {
    private val repository: BuyLoadRepository

    var payMongoResponse = MutableLiveData<PayMongoResponse>()
    var mobileVerificationResponse = MutableLiveData<MobileVerificationResponse>()

    /**
     * The LiveData fields are replaced with the repository's own instances, so values the
     * repository posts reach whoever observes these fields.
     */
    init {
        repository = BuyLoadRepository(app.applicationContext)
        payMongoResponse = repository.payMongoResponse
        mobileVerificationResponse = repository.mobileVerificationResponse
    }

    fun buyLoadViaPaymongo(payment: Payment) {
        // Only the expiry format is checked first, because the splits below convert both parts to
        // numbers; a non-numeric part is reported as an invalid expiry date.
        val userCardValidation = validateCard(payment.userCard)
        if (userCardValidation.hasError) {
            // Validation failures go through the same LiveData as server replies, so they need no
            // separate error channel.
            payMongoResponse.value = PayMongoResponse(false, userCardValidation.errorMessage, false, null)
        } else {
            val cardNumber = payment.userCard?.cardNumber ?: ""
            val expMonth = payment.userCard!!.splitCardExpiryDate()[0].toIntOrNull()
            val expYear = payment.userCard!!.splitCardExpiryDate()[1].toIntOrNull()
            if (expMonth == null || expYear == null) {
                payMongoResponse.value = PayMongoResponse(false, "Invalid card expiry date.", false, null)
                return
            }
            val cvc = payment.userCard!!.cvc ?: ""

            // Replaces the payment's card with one holding the parsed integer month and year, so
            // the repository receives numbers rather than the raw expiry text.
            payment.userCard = UserCard(
                cardNumber,
                expMonth,
                expYear,
                cvc,
                ""
            )

            //Validate Card inputs and User Billing Info
            val validationResult = validateCardAndBilling(payment.userCard, payment.userBillingInfo)

            if (validationResult.hasError) {
                payMongoResponse.value = PayMongoResponse(false, validationResult.errorMessage, false, null)
            } else {
                // Only reached after both validation stages pass; the outcome later arrives
                // through payMongoResponse.
                repository.buyLoadByPaymongoRequest(payment)
            }
        }
    }

    private fun validateCard(userCard: UserCard?): Field {
        var message = "The following fields are required:\n\n"
        var hasError = false
        if (userCard != null) {
            // The expiry text must give at least two non-empty parts around "/": "12/25" passes,
            // "1225" has one part and "12/" has an empty second part, so both fail.
            val cardExpiryDate = userCard.expiryDate.split("/")
            if (cardExpiryDate.size < 2) {
                message = "Invalid card expiry date."
                hasError = true
            } else if (cardExpiryDate[0].isEmpty() || cardExpiryDate[1].isEmpty()) {
                message = "Invalid card expiry date."
                hasError = true
            }
        }

        // The message is only meaningful when hasError is true; trim drops the trailing blank
        // lines of the default text.
        return Field(hasError, message.trim())
    }

    fun verifyMobileRequest() {
        // The result is published through mobileVerificationResponse.
        repository.mobileVerificationRequest()
    }

    private fun validateCardAndBilling(userCard: UserCard?, userBillingInfo: UserBillingInfo?): Field {
        var message = "The following fields are required:\n\n"
        // Starts as true so that a missing card or billing info counts as an error; only the final
        // else clears it.
        var hasError = true

        if (userCard != null && userBillingInfo != null) {
            //Validate card inputs
            if (userCard.cardNumber.isEmpty() || userCard.cvc.isEmpty()) {
                if (userCard.cardNumber.isEmpty()) {
                    message += "Card number\n"
                }
                if (userCard.cvc.isEmpty()) {
                    message += "CVC\n"
                }
            } else if (userBillingInfo.email.isEmpty()
                || userBillingInfo.firstName.isEmpty()
                || userBillingInfo.lastName.isEmpty()
                || userBillingInfo.phone.isEmpty()
                || userBillingInfo.address.line1.isEmpty()
                || userBillingInfo.address.city.isEmpty()
                || userBillingInfo.address.country.isEmpty()
                || userBillingInfo.address.postalCode.isEmpty()
                || userBillingInfo.address.state.isEmpty()
            ) {

                // Each missing billing field adds one line, in this fixed order, regardless of the
                // order used in the condition above.
                if (userBillingInfo.firstName.isEmpty()) {
                    message += "First Name\n"
                }
                if (userBillingInfo.lastName.isEmpty()) {
                    message += "Last Name\n"
                }
                if (userBillingInfo.email.isEmpty()) {
                    message += "Email\n"
                }
                if (userBillingInfo.phone.isEmpty()) {
                    message += "Mobile Number\n"
                }
                if (userBillingInfo.address.line1.isEmpty()) {
                    message += "Street Address\n"
                }
                if (userBillingInfo.address.city.isEmpty()) {
                    message += "City\n"
                }
                if (userBillingInfo.address.country.isEmpty()) {
                    message += "Country\n"
                }
                if (userBillingInfo.address.postalCode.isEmpty()) {
                    message += "Postal Code\n"
                }
                if (userBillingInfo.address.state.isEmpty()) {
                    message += "State\n"
                }

                hasError = true
            } else hasError = false
        } else message = "Something went wrong, Please try again."

        // Trim removes the newline after the last listed field.
        return Field(hasError, message.trim())
    }

}
