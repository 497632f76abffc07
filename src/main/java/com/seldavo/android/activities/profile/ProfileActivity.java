/*
 * Read-only profile screen. initializeComponents sets the fade transitions and binds the views.
 * onResume refills them from getUser and the account's home country, so values changed elsewhere
 * appear when the screen returns. Each missing value falls back to a label string. The edit button
 * opens the edit screen and is hidden once a home country location exists.
 */
package com.seldavo.android.activities.profile;

import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

public class ProfileActivity extends ActivityWithBackButton implements View.OnClickListener {

  public FontedButton editButton;
  public FontedTextView nameText;
  public FontedTextView birthdayText;
  public FontedTextView genderText;
  public FontedTextView residenceText;
  public FontedTextView emailText;
  public FontedTextView mobileText;
  public User user;

  @Override public int getLayoutResourceId() {
    return R.layout.activity_profile;
  }

  @Override public int getStringResouceTitleId() {
    return R.string.my_profile;
  }

  @Override public void initializeComponents(Bundle savedInstanceState) {

    setupTransitions();

    // This user is replaced by populateFields on each resume, which re-reads it before filling the
    // views.
    user = getUser();


    editButton = (FontedButton) findViewById(R.id.edit);
    editButton.setOnClickListener(this);
    nameText = (FontedTextView) findViewById(R.id.ftv_name);
    emailText = (FontedTextView) findViewById(R.id.ftv_email);
    mobileText = (FontedTextView) findViewById(R.id.ftv_mobile_number);
    residenceText = (FontedTextView) findViewById(R.id.ftv_country_of_residence);
    genderText = (FontedTextView) findViewById(R.id.ftv_gender);
    birthdayText = (FontedTextView) findViewById(R.id.ftv_birthday);

    showLoader(R.string.loading_your_profile);
    closeLoader();
  }

  public final void setupTransitions() {
    Fade fadeEntry = new Fade();
    // The same 500 ms fade is used for the enter, reenter and exit transitions of this window.
    fadeEntry.setDuration(500);
    getWindow().setEnterTransition(fadeEntry);
    getWindow().setReenterTransition(fadeEntry);
    getWindow().setExitTransition(fadeEntry);
  }

  @Override public void start() {

  }

  @Override public void onClick(View v) {
    SpamClickUtil.secure(v);
    if (editButton != null && editButton.getId() == v.getId()) {
      Activities.openEditProfile(this);
    }
  }

  public final void populateFields() {
    user = getUser();
    // Each block below shows the stored value when it is non-empty and otherwise shows the field's
    // label string.
    if (!Validation.isEmpty(user.getName())) {
      nameText.setText(user.getName());
    } else {
      nameText.setText(getString(R.string.full_name));
    }

    if (!Validation.isEmpty(user.getEmail())) {
      emailText.setText(user.getEmail());
    } else {
      emailText.setText(getString(R.string.email_address));
    }

    // Both parts must be non-empty, but the text shown is getCompleteMobileNumber's combined form
    // from User.
    if (!Validation.isEmpty(user.getCountryCode()) && !Validation.isEmpty(user.getMobileNumber())) {
      String phone = user.getCompleteMobileNumber();
      mobileText.setText(phone);
    } else {
      mobileText.setText(getString(R.string.mobile_number));
    }

    // Residence comes from the account's home country location rather than from the user record,
    // matching what the edit screen prefills.
    if (!Validation.isEmpty(Account.getInstance(this).getHomeCountryLocation())) {
      residenceText.setText(Account.getInstance(this).getHomeCountryLocation());
    } else {
      residenceText.setText(getString(R.string.country));
    }

    // NOT_SET shows the gender label. Every other value except FEMALE is shown as male.
    if (user.getGender() != Gender.NOT_SET) {
      String gender = getString(user.getGender() == Gender.FEMALE ? R.string.female : R.string.male);
      genderText.setText(gender);
    } else {
      genderText.setText(getString(R.string.gender));
    }

    if (!Validation.isEmpty(user.getBirthday())) {
      birthdayText.setText(user.getBirthday());
    } else {
      birthdayText.setText(getString(R.string.birthday));
    }

    // Once the home country location is non-empty, editing is removed by hiding and disabling the
    // button. This method never makes it visible again.
    if (!Validation.isEmpty(Account.getInstance(this).getHomeCountryLocation())) {
      editButton.setVisibility(View.GONE);
      editButton.setEnabled(false);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Filling the views on resume rather than in initializeComponents refreshes them each time the
    // screen returns to the foreground.
    populateFields();
  }
}
