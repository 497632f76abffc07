/*
 * Runs a three-step identity-check screen: the user fills in a personal-details form, then takes
 * an ID photo and a selfie with the camera, then confirms and uploads. Every wired view reports to
 * onClick, which sends the click to a step method. Each step shows and hides layouts and buttons,
 * so the current step lives in view visibility rather than in a field. submitKycInformation stores
 * the submitted text as a baseline and sets hasSubmittedKyc. submitProfileChanges then compares
 * the form against that baseline, and against the change flag set by the country and city popups,
 * to decide whether to resend details before uploading the photos.
 */
package com.seldavo.android.fragments.kyc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.seldavo.android.R
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity
import com.seldavo.android.adapters.country.Country
import com.seldavo.android.api.Account
import com.seldavo.android.api.Error
import com.seldavo.android.api.kyc.UpdateKycRequest
import com.seldavo.android.api.kyc.UploadPhotoRequest
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.api.models.location.City
import com.seldavo.android.libs.ToastManager
import com.seldavo.android.libs.Validation
import com.seldavo.android.libs.helpers.DateHelper
import com.seldavo.android.libs.popups.CitiesSelectorPopup
import com.seldavo.android.libs.popups.CountrySelectorPopup
import com.seldavo.android.libs.popups.MessagePopup
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedEditText
import com.seldavo.android.libs.views.FontedTextView

import dagger.hilt.android.AndroidEntryPoint

import org.json.JSONObject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * The class is its own click listener for every interactive view and its own EasyPermissions
 * callback. The layout is passed to the base constructor, so onViewCreated only looks views up and
 * wires them.
 */
@AndroidEntryPoint
class Level3Fragment : Hilt_Level3Fragment(R.layout.fragment_level3), EasyPermissions.PermissionCallbacks,
    View.OnClickListener {

    /**
     * Holds the thumbnail returned by the camera intent. It is null until a capture succeeds, and
     * showConfirmDetails and submitProfileChanges both refuse to go on while it is null.
     */
    private var selfieBitmap: Bitmap? = null
    /**
     * Holds the ID photo thumbnail and follows the same rules as selfieBitmap; the two are
     * uploaded together by uploadPhotos.
     */
    private var idPhotoBitmap: Bitmap? = null
    /**
     * A non-null country is needed before the city popup opens. Its name and countryCode go into
     * every details request.
     */
    private var selectedCountry: Country? = null
    private var selectedCity: City? = null
    /**
     * Set only after a successful first submission, on the first re-selection: it keeps the value
     * that was submitted, so later picks are compared against it rather than against the latest
     * pick.
     */
    private var previousCountry: Country? = null
    private var previousCity: City? = null
    /**
     * Set by a changed country, city or text field, and never reset; once true, every later
     * confirm resends the details before the photos.
     */
    private var hasChangeToProfileData = false
    /**
     * Becomes true only in the success callback of the first details request; until then the
     * popups track no changes.
     */
    private var hasSubmittedKyc = false

    /**
     * These codes tell the two camera results apart in onActivityResult; the permission code is
     * only handed to EasyPermissions.
     */
    private val selfieRequestCode = 1
    private val idRequestCode = 2
    private val cameraPermissionRequestCode = 3

    /**
     * Baseline copies of the form, written by submitKycInformation and read by
     * submitProfileChanges; they stay empty until the first submit attempt.
     */
    private var firstName = ""
    private var lastName = ""
    private var middleName = ""
    private var birthDate = ""
    private var nationality = ""
    private var currentAddress = ""

    private fun hasCameraPermission(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), android.Manifest.permission.CAMERA)
    }

    /**
     * When permission is missing, EasyPermissions shows the rationale and the system prompt, and
     * the answer returns through onRequestPermissionsResult to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private fun requestCameraPermission() {
        if (hasCameraPermission()) {
            return
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Accept camera permission to access this page",
                cameraPermissionRequestCode,
                android.Manifest.permission.CAMERA
            )
        }
    }

    private fun showBirthDatePicker() {
        // DateHelper owns the picker and the date format. The chosen string is written straight
        // into the field and read back as text on submit, so no date is kept in a field.
        DateHelper.onBirthDateSelected(activity, object : DateHelper.Listener {
            override fun onDateSelected(date: String?) {
                requireView().findViewById<FontedEditText>(R.id.fetBirthDate).setText(date)
            }
        })
    }

    private fun showCityPopup() {
        // Cities are loaded per country, so with no country chosen this click does nothing.
        if (selectedCountry != null) {
            val country = selectedCountry!!

            CitiesSelectorPopup(
                requireContext(),
                country.name,
                object : CitiesSelectorPopup.Listener {
                    override fun onCitySelected(city: City?) {

                        // Example: "Lyon" was submitted and the user picks "Paris". previousCity
                        // becomes Lyon and the flag is set. Picking "lyon" again matches Lyon
                        // ignoring case, but it does not clear the flag.
                        if (hasSubmittedKyc && selectedCity != null && previousCity == null) {
                            previousCity = selectedCity
                        }
                        if (hasSubmittedKyc && previousCity != null) {
                            if (!previousCity?.name.equals(city?.name, true)) {
                                hasChangeToProfileData = true
                            }
                        }

                        selectedCity = city
                        requireView().findViewById<FontedEditText>(R.id.fetCity).setText(city?.name)
                    }
                }
            ).apply {
                // The city list request for the country code starts before the popup is shown.
                requestCityByCountry(country.code)
            }.show()
        }
    }

    private fun showCountryPopup() {
        CountrySelectorPopup(requireContext(), object : CountrySelectorPopup.Listener {
            override fun onCountrySelected(country: Country?) {

                // Uses the same change tracking as the city popup, with previousCountry keeping
                // the country that was submitted.
                if (hasSubmittedKyc && selectedCountry != null && previousCountry == null) {
                    previousCountry = selectedCountry
                }
                if (hasSubmittedKyc && previousCountry != null) {
                    if (!previousCountry?.name.equals(country?.name, true)) {
                        hasChangeToProfileData = true
                    }
                }

                selectedCountry = country
                requireView().findViewById<FontedEditText>(R.id.fetCountry).setText(country?.name)
                // The city field is revealed once a country exists. selectedCity is not cleared
                // here, so the city field keeps its last value when the country changes.
                if (selectedCountry != null) {
                    requireView().findViewById<FontedEditText>(R.id.fetCity).visibility =
                        View.VISIBLE
                }
            }
        }).apply {
            // Hands the current selection to the popup before showing it.
            setCountry(selectedCountry)
        }.show()
    }

    /**
     * Reached from btnNext2. The ID photo is checked before the selfie, so a missing ID is
     * reported first. On success, both next buttons are hidden and the editable details panel and
     * btnUploadIds appear, while the photo area stays visible.
     */
    private fun showConfirmDetails() {
        if (idPhotoBitmap == null) {
            MessagePopup.show(
                requireContext(),
                "Please take a photo of your valid id to continue"
            )
        } else if (selfieBitmap == null) {
            MessagePopup.show(
                requireContext(),
                "Please take selfie to continue."
            )
        } else {
            val activity = activity
            if (activity is KnowYourCustomerActivity) {
                activity.setToolbarTitle(getString(R.string.confirm_kyc_information))
            }
            requireView().findViewById<FontedButton>(R.id.btnNext).visibility = View.GONE
            requireView().findViewById<FontedButton>(R.id.btnNext2).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llUpdateProfile).visibility = View.VISIBLE
            requireView().findViewById<FontedButton>(R.id.btnUploadIds).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llUpload).visibility = View.VISIBLE
        }
    }

    /**
     * Final state: the form, both step panels and the upload button are hidden and the received
     * card is shown. btnNext2 was already hidden by showConfirmDetails.
     */
    private fun showApplicationReceived() {
        requireView().findViewById<CardView>(R.id.cvReceivedApplication).visibility = View.VISIBLE
        requireView().findViewById<FontedButton>(R.id.btnNext).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llForm).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llUpdateProfile).visibility = View.GONE
        requireView().findViewById<FontedButton>(R.id.btnUploadIds).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llUpload).visibility = View.GONE
    }

    /**
     * Runs after the first details request succeeds. It swaps btnNext for btnNext2 and reveals the
     * photo area.
     */
    private fun showUploadIdsStep() {
        requireView().findViewById<FontedButton>(R.id.btnNext).visibility = View.GONE
        requireView().findViewById<FontedButton>(R.id.btnNext2).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llUpdateProfile).visibility = View.GONE
        requireView().findViewById<FontedButton>(R.id.btnUploadIds).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llUpload).visibility = View.VISIBLE
    }

    private fun showValidIdsList() {
        // Joins the heading resource, a newline and the list resource into one popup message.
        val message: String = java.lang.StringBuilder(
            getString(R.string.list_of_valid_id).toString() + "\n"
        )
            .append(getString(R.string.valid_ids))
            .toString()
        MessagePopup.show(requireContext(), message)
    }

    /**
     * The member fields are overwritten before validation runs, so even a rejected attempt
     * replaces the baseline that submitProfileChanges later compares against. Email and mobile are
     * locals read from the disabled fields filled in onViewCreated.
     */
    private fun submitKycInformation() {
        firstName =
            requireView().findViewById<FontedEditText>(R.id.fetFirstName).text.toString()
        lastName =
            requireView().findViewById<FontedEditText>(R.id.fetLastName).text.toString()
        middleName =
            requireView().findViewById<FontedEditText>(R.id.fetMiddleName).text.toString()
        birthDate =
            requireView().findViewById<FontedEditText>(R.id.fetBirthDate).text.toString()
        nationality =
            requireView().findViewById<FontedEditText>(R.id.fetNationality).text.toString()
        currentAddress =
            requireView().findViewById<FontedEditText>(R.id.fetCurrentAddress).text.toString()
        val email = requireView().findViewById<FontedEditText>(R.id.fetEmail).text.toString()
        val mobileNumber =
            requireView().findViewById<FontedEditText>(R.id.fetMobileNumber).text.toString()

        // Only the first failing check shows a message. The order is first name, last name, birth
        // date, nationality, email, email format, country, city, mobile, then address. Middle name
        // is optional.
        when {
            firstName.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_first_name)
                )
            }
            lastName.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_last_name)
                )
            }
            birthDate.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_birth_date)
                )
            }
            nationality.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_nationality)
                )
            }
            email.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_email)
                )
            }
            !Validation.isEmailValid(email) -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.please_enter_a_valid_email)
                )
            }
            selectedCountry == null -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.country_required)
                )
            }
            selectedCity == null -> {
                MessagePopup.show(requireContext(), getString(R.string.city_required))
            }
            mobileNumber.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_mobile_number)
                )
            }
            currentAddress.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_current_address)
                )
            }
            else -> {
                // Both country and mobile_country_code come from selectedCountry. middle_name is
                // left out of the body when it is empty.
                val postObject = JSONObject()
                postObject.put("first_name", firstName)
                postObject.put("last_name", lastName)
                postObject.put("birth_date", birthDate)
                postObject.put("nationality", nationality)
                postObject.put("country", selectedCountry?.name)
                postObject.put("mobile_country_code", selectedCountry?.countryCode)
                postObject.put("city", selectedCity?.name)
                postObject.put("current_address", currentAddress)
                postObject.put("email", email)
                postObject.put("mobile_number", mobileNumber)
                if (middleName.isNotEmpty()) {
                    postObject.put("middle_name", middleName)
                }

                // Every callback closes the loader; only success marks the submission and moves on
                // to the photo step.
                showLoader(getString(R.string.please_wait))

                UpdateKycRequest(requireContext(), postObject, object :
                    UpdateKycRequest.Listener {
                    override fun onKycUpadateFailed(exception: Exception?) {
                        ToastManager.show(requireContext(), exception)
                        closeLoader()
                    }

                    override fun onKycUpdateError(error: Error?) {
                        MessagePopup.show(requireContext(), error)
                        closeLoader()
                    }

                    override fun onKycUpdateSuccess() {
                        closeLoader()
                        hasSubmittedKyc = true
                        showUploadIdsStep()
                    }
                }).execute()
            }
        }
    }

    /**
     * The locals here shadow the members, so this.firstName and the like mean the submitted
     * baseline. The checks match the first submission without email and mobile, then require both
     * photos.
     */
    private fun submitProfileChanges() {
        val firstName =
            requireView().findViewById<FontedEditText>(R.id.fetFirstName).text.toString()
        val lastName =
            requireView().findViewById<FontedEditText>(R.id.fetLastName).text.toString()
        val middleName =
            requireView().findViewById<FontedEditText>(R.id.fetMiddleName).text.toString()
        val birthDate =
            requireView().findViewById<FontedEditText>(R.id.fetBirthDate).text.toString()
        val nationality =
            requireView().findViewById<FontedEditText>(R.id.fetNationality).text.toString()
        val currentAddress =
            requireView().findViewById<FontedEditText>(R.id.fetCurrentAddress).text.toString()

        when {
            firstName.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_first_name)
                )
            }
            lastName.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_last_name)
                )
            }
            birthDate.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_birth_date)
                )
            }
            nationality.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_nationality)
                )
            }
            selectedCountry == null -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.country_required)
                )
            }
            selectedCity == null -> {
                MessagePopup.show(requireContext(), getString(R.string.city_required))
            }
            currentAddress.isEmpty() -> {
                MessagePopup.show(
                    requireContext(),
                    getString(R.string.dont_forget_to_enter_your_current_address)
                )
            }
            idPhotoBitmap == null -> {
                MessagePopup.show(
                    requireContext(),
                    "Please take a photo of your valid id to continue"
                )
            }
            selfieBitmap == null -> {
                MessagePopup.show(
                    requireContext(),
                    "Please take selfie to continue."
                )
            }
            else -> {

                // equals(..., true) ignores case, so changing only letter case, such as "anna" to
                // "Anna", does not count as a change.
                if (
                    !this.firstName.equals(firstName, true) ||
                    !this.lastName.equals(lastName, true) ||
                    !this.middleName.equals(middleName, true) ||
                    !this.birthDate.equals(birthDate, true) ||
                    !this.nationality.equals(nationality, true) ||
                    !this.currentAddress.equals(currentAddress, true)
                ) {
                    hasChangeToProfileData = true
                }

                showLoader(getString(R.string.please_wait))

                // Details are resent only when something changed, and the photos upload after that
                // request succeeds; otherwise the upload starts at once. The loader opened above
                // stays up across both requests, and this body has no email or mobile.
                if (hasChangeToProfileData) {
                    val postObject = JSONObject()
                    postObject.put("first_name", firstName)
                    postObject.put("last_name", lastName)
                    postObject.put("birth_date", birthDate)
                    postObject.put("nationality", nationality)
                    postObject.put("country", selectedCountry?.name)
                    postObject.put("mobile_country_code", selectedCountry?.countryCode)
                    postObject.put("city", selectedCity?.name)
                    postObject.put("current_address", currentAddress)
                    if (middleName.isNotEmpty()) {
                        postObject.put("middle_name", middleName)
                    }

                    UpdateKycRequest(requireContext(), postObject, object :
                        UpdateKycRequest.Listener {
                        override fun onKycUpadateFailed(exception: Exception?) {
                            ToastManager.show(requireContext(), exception)
                            closeLoader()
                        }

                        override fun onKycUpdateError(error: Error?) {
                            MessagePopup.show(requireContext(), error)
                            closeLoader()
                        }

                        override fun onKycUpdateSuccess() {
                            uploadPhotos()
                        }
                    }).execute()

                } else {
                    uploadPhotos()
                }
            }
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail in the "data" extra,
     * which onActivityResult reads.
     */
    private fun takeSelfie() {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), selfieRequestCode)
    }

    private fun captureIdPhoto() {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), idRequestCode)

    }


    /**
     * Both bitmaps go in one request. The loader opened by submitProfileChanges is closed here in
     * every outcome.
     */
    private fun uploadPhotos() {
        UploadPhotoRequest(requireContext(), selfieBitmap, idPhotoBitmap, object :
            UploadPhotoRequest.Listener {
            override fun onUploadError(error: Error?) {
                ToastManager.show(requireContext(), error)
                closeLoader()
            }

            override fun onUploadFailed(exception: Exception?) {
                ToastManager.show(requireContext(), exception)
                closeLoader()
            }

            override fun onUploadSuccess(data: String?) {
                // The response is parsed with Gson into UserVerificationLevel; a null result
                // stores level 0 in Account.
                val userKycLevel = Gson().fromJson(data, UserVerificationLevel::class.java)
                Account.getInstance(requireContext()).userKycLevel = userKycLevel?.kycStatus ?: 0

                closeLoader()

                showApplicationReceived()
            }
        }).execute()
    }

    private fun showKycStatus() {
        // Levels 1, 2 and 3 map to the pending, approved and declined messages and colours. Any
        // other value, including 0, leaves the status view as the layout defines it. This runs
        // only from onViewCreated, so a level saved after upload shows once the view is created
        // again.
        when (Account.getInstance(requireContext()).userKycLevel) {
            1 -> {
                //pending
                showStatusMessage("We're currently reviewing your application.")
                requireView().findViewById<FontedTextView>(R.id.ftvKycStatusMessage)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blue_progress_background
                        )
                    )
            }
            2 -> {
                //approved
                showStatusMessage("Congratulation! Your kyc application is approved.")
                requireView().findViewById<FontedTextView>(R.id.ftvKycStatusMessage)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
            }
            3 -> {
                //decline
                showStatusMessage("Sorry, Application rejected. Kindly resubmit your kyc application.")
                requireView().findViewById<FontedTextView>(R.id.ftvKycStatusMessage)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            }
        }
    }

    /**
     * Sets the text and makes the view visible, so callers only choose a colour.
     */
    private fun showStatusMessage(message: String) {
        requireView().findViewById<FontedTextView>(R.id.ftvKycStatusMessage).text = message
        requireView().findViewById<FontedTextView>(R.id.ftvKycStatusMessage).visibility =
            View.VISIBLE
    }

    /**
     * The result is matched by request code and only on RESULT_OK, so a cancelled capture keeps
     * the previous bitmap. The extra is cast to Bitmap and previewed in the image view that was
     * tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == selfieRequestCode && resultCode == Activity.RESULT_OK) {
            selfieBitmap = data?.extras?.get("data") as Bitmap
            requireView().findViewById<ImageView>(R.id.ivUploadImage).setImageBitmap(selfieBitmap)
        } else if (requestCode == idRequestCode && resultCode == Activity.RESULT_OK) {
            idPhotoBitmap = data?.extras?.get("data") as Bitmap
            requireView().findViewById<ImageView>(R.id.ivUploadID).setImageBitmap(idPhotoBitmap)
        }
        // super is called for every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * fetCountry and btnCountryType both open the country popup; btnCountryType is not registered
     * as a click source in onViewCreated.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.fetBirthDate -> {
                showBirthDatePicker()
            }

            R.id.fetCountry -> showCountryPopup()

            R.id.btnCountryType -> showCountryPopup()

            R.id.fetCity -> showCityPopup()

            R.id.btnNext -> submitKycInformation()

            R.id.btnNext2 -> showConfirmDetails()

            R.id.btnValidId -> showValidIdsList()

            R.id.ivUploadImage -> takeSelfie()

            R.id.ivUploadID -> captureIdPhoto()

            R.id.btnUploadIds -> submitProfileChanges()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Camera permission is requested up front, before any capture is started.
        requestCameraPermission()

        // Html.fromHtml renders the markup in the string resource as styled text for the link-like
        // view.
        requireView().findViewById<FontedTextView>(R.id.btnValidId)
            .text =
            Html.fromHtml(getString(R.string.list_of_valid_ids))
        requireView().findViewById<FontedEditText>(R.id.fetBirthDate).setOnClickListener(this)
        requireView().findViewById<FontedEditText>(R.id.fetCountry).setOnClickListener(this)
        requireView().findViewById<FontedEditText>(R.id.fetCity).setOnClickListener(this)
        requireView().findViewById<FontedTextView>(R.id.btnValidId).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivUploadImage).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivUploadID).setOnClickListener(this)
        requireView().findViewById<FontedButton>(R.id.btnNext).setOnClickListener(this)
        requireView().findViewById<FontedButton>(R.id.btnNext2).setOnClickListener(this)
        requireView().findViewById<FontedButton>(R.id.btnUploadIds).setOnClickListener(this)

        // Email and mobile are filled from the user and disabled. Mobile joins the country code
        // and number, so "+63" and "9171234567" give "+639171234567".
        requireView().findViewById<FontedEditText>(R.id.fetEmail)
            .setText(this.getUser()?.email)
        requireView().findViewById<FontedEditText>(R.id.fetEmail)
            .isEnabled = false
        requireView().findViewById<FontedEditText>(R.id.fetMobileNumber)
            .setText("${this.getUser()?.countryCode}${this.getUser()?.mobileNumber}")
        requireView().findViewById<FontedEditText>(R.id.fetMobileNumber)
            .isEnabled = false

        // Status comes last, after every view is wired, so its message overlays the initial form
        // state.
        showKycStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * A permanent denial opens the app settings dialog. Any other denial asks again, which repeats
     * until the user grants or permanently denies.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else {
            requestCameraPermission()
        }
    }

    /**
     * Forwards the framework result to EasyPermissions, which calls the granted or denied
     * callbacks on this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }
}
