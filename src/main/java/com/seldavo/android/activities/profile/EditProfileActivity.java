/*
 * Shows the signed-in user's profile and lets only the country of residence be changed. The other
 * fields are made non-focusable and dimmed. Fields are bound and filled on every onResume, while
 * the save button is bound once in initializeComponents. Saving checks that the residence text is
 * not empty, then sends an UpdateUserRequest with the fields disabled and a loader shown. Every
 * request callback re-enables the fields. Success stores the user locally and closes the screen;
 * an error or failure shows a popup.
 */
package com.seldavo.android.activities.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.user.UpdateUserRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;

public class EditProfileActivity extends ActivityWithBackButton
    implements View.OnClickListener, CountrySelectorPopup.Listener, UpdateUserRequest.Listener {
  public FontedEditText fullNameField;
  public FontedEditText genderField;
  public FontedEditText birthdayField;
  public FontedEditText emailField;
  public FontedEditText mobileField;
  public LinearLayout mobileNumberLayout;
  public FontedEditText residenceField;
  public FontedEditText citizenshipField;
  public FontedButton saveButton;

  /**
   * Reloaded through getUser on every resume; saveProfile writes the chosen residence into this
   * object before sending it.
   */
  public User user;

  @Override public int getLayoutResourceId() {
    return R.layout.activity_edit_profile;
  }

  @Override public int getStringResouceTitleId() {
    return R.string.edit_profile;
  }

  @Override public void initializeComponents(Bundle savedInstanceState) {
    // Only the save button is bound here. The other views are bound in populateFields on resume,
    // which is why onClick null-checks each view.
    setupSaveButton();
  }

  @Override public void start() {

  }

  public final void updateUser(User user) {
    // Disabling fields and showing the loader before the request stops edits while it runs. Each
    // of the three callbacks undoes this through enableEditableFields.
    disableFields();
    UpdateUserRequest updateUserRequest = new UpdateUserRequest(this, user);
    updateUserRequest.setListener(this);
    updateUserRequest.execute();
  }

  public final void saveProfile() {
    String currentResidence = residenceField.getText().toString();

    // An empty residence shows an error toast and sends no request.
    if (Validation.isEmpty(currentResidence)) {
      ToastManager.show(this, R.string.error_edit_profile);
    } else {
      user.setCurrentCountry(currentResidence);
      updateUser(user);
    }
  }

  @Override public void onUpdateUserSuccess(User user) {
    enableEditableFields();
    // The parameter shadows the field. The server's returned current country is copied into the
    // local user's residence, then that local user is stored through UserManager.
    this.user.setResidence(user.getCurrentCountry());
    UserManager.update(this.user);
    ToastManager.show(this, R.string.success_edit_profile);
    finish();
  }

  @Override public void onUpdateUserError(com.seldavo.android.api.Error error) {
    enableEditableFields();
    new MessagePopup(this, error.getMessage()).show();
  }

  @Override public void onUpdateUserFailed(Exception exception) {
    enableEditableFields();
    new MessagePopup(this, exception.getMessage()).show();
  }

  @Override public void onCountrySelected(Country country) {
    residenceField.setText(country.getName());
  }

  public final void showCountrySelector() {
    new CountrySelectorPopup(this, this).show();
  }

  @Override public void onClick(View v) {
    SpamClickUtil.secure(v);
    // When offline, every click does nothing and shows no message.
    if (InternetUtils.isConnected(this)) {
      if (saveButton != null && saveButton.getId() == v.getId()) {
        saveProfile();
      }
      if (emailField != null && emailField.getId() == v.getId()) {

      }
      // Residence is chosen from the country selector popup; onCountrySelected writes the chosen
      // country's name into this field.
      if (residenceField != null && residenceField.getId() == v.getId()) {
        showCountrySelector();
      }
    }
  }

  public final void setupSaveButton() {
    saveButton = (FontedButton) findViewById(R.id.btn_save);
    saveButton.setOnClickListener(this);
  }

  public final void populateFields() {

    user = getUser();

    mobileNumberLayout = (LinearLayout) findViewById(R.id.ll_mobile_number);
    fullNameField = (FontedEditText) findViewById(R.id.et_full_name);
    // Read-only fields are made non-focusable and drawn at half opacity. The same pattern repeats
    // for gender, birthday, citizenship, email and mobile.
    fullNameField.setFocusable(false);
    fullNameField.setAlpha(.5f);
    genderField = (FontedEditText) findViewById(R.id.et_gender);
    genderField.setFocusable(false);
    genderField.setAlpha(.5f);
    birthdayField = (FontedEditText) findViewById(R.id.et_birthday);
    birthdayField.setFocusable(false);
    birthdayField.setAlpha(.5f);
    citizenshipField = (FontedEditText) findViewById(R.id.et_citizenship);
    citizenshipField.setFocusable(false);
    citizenshipField.setAlpha(.5f);
    setupEmailField();
    mobileField = (FontedEditText) findViewById(R.id.et_mobile);
    mobileField.setFocusable(false);
    mobileField.setAlpha(.5f);
    mobileField.setOnClickListener(this);
    // Country code and number are joined with no separator. If either one is empty, the
    // mobile_number string is shown as the field's text instead.
    String mobileNumber = !Validation.isEmpty(user.getCountryCode()) && !Validation.isEmpty(user.getMobileNumber()) ? user.getCountryCode() + user.getMobileNumber() : getString(R.string.mobile_number);
    mobileField.setText(mobileNumber);
    residenceField = (FontedEditText) findViewById(R.id.et_contry_of_residence);
    residenceField.setOnClickListener(this);

    fullNameField.setText(user.getName());
    emailField.setText(user.getEmail());
    birthdayField.setText(user.getBirthday());

    // NOT_SET leaves the gender field blank. Every value other than FEMALE is shown as male.
    if (user.getGender() != Gender.NOT_SET) {
      String gender = getString(user.getGender() == Gender.FEMALE ? R.string.female : R.string.male);
      genderField.setText(gender);
    }

    // Residence is prefilled from the account's home country location, not from the user record.
    // If that location is empty, the field keeps its current text.
    if (!Validation.isEmpty(Account.getInstance(this).getHomeCountryLocation())) {
      residenceField.setText(Account.getInstance(this).getHomeCountryLocation());
    }
  }

  @Override public void onResume() {
    super.onResume();
    populateFields();
  }

  public final void disableFields() {
    showLoader();
    fullNameField.setEnabled(false);
    citizenshipField.setEnabled(false);
    residenceField.setEnabled(false);
    emailField.setEnabled(false);
    mobileField.setEnabled(false);
  }

  /**
   * Email and mobile stay disabled even here, because they are never editable on this screen.
   */
  public final void enableEditableFields() {
    closeLoader();
    fullNameField.setEnabled(true);
    citizenshipField.setEnabled(true);
    residenceField.setEnabled(true);
    emailField.setEnabled(false);
    mobileField.setEnabled(false);
  }

  public final void setupEmailField() {
    emailField = (FontedEditText) findViewById(R.id.et_email);
    emailField.setFocusable(false);
    emailField.setAlpha(.5f);
  }
}
