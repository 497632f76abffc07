/*
 * Collects gender and birth date for a KYC step. Tapping the birthday field opens a date picker
 * that writes the chosen date back into it, and the save button checks the input and submits it.
 * Each completion callback closes the loader. Success returns RESULT_OK to the caller with the
 * user's string form under the "result" extra; errors show a popup or a toast.
 */
package com.seldavo.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.helpers.DateHelper;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedEditText;

public class KycActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which onUpdateAdditionalKycSuccess returns the user's string form.
     */
    public static final String RESULT = "result";
    public static int CODE = 160;
    public RadioGroup genderGroup;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public FontedEditText birthdayEditText;
    public FontedButton saveButton;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_kyc;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        genderGroup = findViewById(R.id.radio_gender);
        maleRadio = findViewById(R.id.radio_male);
        femaleRadio = findViewById(R.id.radio_female);
        birthdayEditText = findViewById(R.id.ftv_birthday);
        // A tap on the birthday field opens the date picker through onClick.
        birthdayEditText.setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void start() {
    }

    public final void submitKycDetails() {
        // Any checked id other than the male button, including none checked, gives FEMALE.
        Gender gender =
                genderGroup.getCheckedRadioButtonId() == maleRadio.getId()
                        ? Gender.MALE
                        : Gender.FEMALE;
        String birthday = birthdayEditText.getText().toString();

        // An empty birthday stops submission with a toast before any loader is shown.
        if (Validation.isEmpty(birthday)) {
            ToastManager.show(this, R.string.error_birthday_cannot_be_empty);
            return;
        }

        //Show loader
        showLoader();

        User user = new User();
        user.setGender(gender);
    }

    public final void pickBirthDate() {
        // The picker reports its date as a string that goes straight into the field;
        // submitKycDetails later reads it back as text.
        DateHelper.onBirthDateSelected(this, new DateHelper.Listener() {
            @Override
            public void onDateSelected(String date) {
                birthdayEditText.setText(date);
            }
        });
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // Only the save and birthday ids do anything; other ids fall through the switch.
        switch (view.getId()) {
            case R.id.btn_save:
                submitKycDetails();
                break;

            case R.id.ftv_birthday:
                pickBirthDate();
                break;
        }
    }

    /**
     * Each completion path closes the loader opened in submitKycDetails.
     */
    public void onUpdateAdditionalKycError(Error error) {
        MessagePopup popup = new MessagePopup(this, error.getMessage());
        popup.show();
        closeLoader();
    }

    public void onUpdateAdditionalKycFailed(Exception ex) {
        ToastManager.show(this, R.string.oops_theres_something_wrong);
        closeLoader();
    }

    /**
     * Returns RESULT_OK with the user's toString under RESULT and finishes, so the caller reads
     * the user from the result intent.
     */
    public void onUpdateAdditionalKycSuccess(User user) {
        closeLoader();

        Intent intent = new Intent();
        intent.putExtra(RESULT, user.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
