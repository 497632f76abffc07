/*
 * Collects the profile details a user still lacks (birthday, gender, home country and city) in one
 * full-screen, non-cancelable dialog and sends them in a KycRequest. The constructor hides each
 * section whose value is already known from UserManager or Account and sets flags that onClick
 * later uses to pick which fields go into the JSON body. Choices come back through
 * CountrySelectorPopup, CitiesSelectorPopup and DateHelper callbacks, each of which updates fields
 * and the start button. The request reports to onKycError, onKycFailed or onKycSuccess. On success
 * the returned values are merged into the stored user, the listener is notified and the dialog is
 * dismissed.
 */
package com.seldavo.android.libs.popups;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldavo.android.R;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.models.location.City;
import com.seldavo.android.api.user.KycRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.libs.helpers.DateHelper;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedTextView;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class KycPopup implements
        View.OnClickListener,
        CountrySelectorPopup.Listener,
        KycRequest.Listener
{

    /**
     * Static, so each new KycPopup replaces the dialog that every instance's methods refer to.
     */
    public static Dialog dialog;
    public LinearLayout birthdayLayout;
    public LinearLayout countryLayout;
    public LinearLayout cityLayout;
    public LinearLayout genderLayout;
    @Nullable public FontedTextView birthdayView;
    @Nullable public FontedTextView countryView;
    @Nullable public FontedTextView cityView;
    @Nullable public Country country;
    @Nullable public RadioGroup genderGroup;
    @Nullable public City city;
    public RadioButton maleButton;
    public RadioButton femaleButton;
    /**
     * The Known flags mean the value already existed at construction and its section is hidden;
     * the Selected and Saved flags track what the start button needs.
     */
    public boolean homeLocationKnown = false;
    public boolean birthdayKnown = false;
    public boolean genderKnown = false;
    public boolean homeLocationSaved = false;
    public boolean countrySelected = false;
    public boolean birthdaySelected = false;
    public boolean initialized = false;
    public Button startButton;
    public Activity activity;
    public Listener listener;
    public LoadingPopup loadingPopup;

    public interface Listener
    {
        void onAdditionalUserInfoSaved();
    }

    public KycPopup(Activity activity)
    {
        this.activity = activity;


        // Read before the dialog is built; a null user leaves the gender and birthday sections
        // visible.
        User user = UserManager.getUser();

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.popup_kyc);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        birthdayLayout = dialog.findViewById(R.id.ll_birthday);
        countryLayout = (LinearLayout)dialog.findViewById(R.id.ll_country);
        cityLayout = (LinearLayout)dialog.findViewById(R.id.ll_city);
        genderLayout = (LinearLayout)dialog.findViewById(R.id.ll_gender);

        birthdayView = (FontedTextView)dialog.findViewById(R.id.ftv_birthday);
        birthdayView.setOnClickListener(this);
        countryView = (FontedTextView)dialog.findViewById(R.id.ftv_country);
        countryView.setOnClickListener(this);
        cityView = (FontedTextView)dialog.findViewById(R.id.ftv_city);
        cityView.setOnClickListener(this);
        genderGroup = (RadioGroup)dialog.findViewById(R.id.radio_gender);
        maleButton = (RadioButton)dialog.findViewById(R.id.radio_male);
        femaleButton = (RadioButton)dialog.findViewById(R.id.radio_female);
        startButton = dialog.findViewById(R.id.start);
        startButton.setOnClickListener(this);

        // Created once and reused for every save attempt from this popup.
        loadingPopup = new LoadingPopup(activity);
        loadingPopup.setMessage(activity.getString(R.string.saving_your_country));

        // Must be set before updateStartButton below, which shows the button only when initialized
        // is true.
        initialized = true;

        // Gender counts as known only when it is not NOT_SET and its string form is not empty.
        if (user != null && user.getGender() != Gender.NOT_SET && !user.getGender().getGender().isEmpty())
        {
            genderLayout.setVisibility(View.GONE);
            genderKnown = true;
        }

        if (user != null && !Validation.isEmpty(user.getBirthday()))
        {
            birthdayLayout.setVisibility(View.GONE);
            birthdayKnown = true;
            birthdaySelected = true;
        }

        String country = Account.getInstance(activity).getHomeCountryLocation();
        String city = Account.getInstance(activity).getHomeCityLocation();
        // Country and city must both be non-empty to hide the location sections, so a stored
        // country without a city still asks for both.
        if (!Validation.isEmpty(country) && !Validation.isEmpty(city))
        {
            countryLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            homeLocationKnown = true;
            homeLocationSaved = true;
            countrySelected = true;
        }

        // When at least one value is known, the start button is set from the flags. When none is,
        // the loading popup is closed and the dialog dismissed.
        if (genderKnown || birthdayKnown || homeLocationKnown) {
            updateStartButton();
        }
        else
        {
            loadingPopup.close();
            dialog.dismiss();
        }

        // The city section always starts hidden; onCountrySelected shows it once a country is
        // picked.
        hideCityLayout();
    }

    public final void updateStartButton()
    {
        // Gender plays no part here. For example, with a known birthday (birthdaySelected true)
        // and a newly picked country, the button appears; before the country is picked it stays
        // hidden.
        if (initialized && countrySelected && birthdaySelected) {
            startButton.setVisibility(View.VISIBLE);
        }
        else
        {
            startButton.setVisibility(View.GONE);
        }
    }

    public final void hideCityLayout()
    {
        cityLayout.setVisibility(View.GONE);
    }

    public final void showCityLayout()
    {
        cityLayout.setVisibility(View.VISIBLE);
    }

    public boolean isShowing()
    {
        // Reports true when no dialog exists.
        return dialog != null ? dialog.isShowing() : true;
    }

    @Override
    public void onClick(View v)
    {
        SpamClickUtil.secure(v);

        if (countryView != null && countryView.getId() == v.getId())
        {
            CountrySelectorPopup countrySelectorPopup = new CountrySelectorPopup(activity, this);

            if (country != null)
                countrySelectorPopup.setCountry(country);

            countrySelectorPopup.show();
        }
        else if (v.getId() == R.id.ftv_city) {
            // The city picker is built with the country's name, and its list is then requested
            // with the country's code below.
            String code = country.getName();
            CitiesSelectorPopup popup = new CitiesSelectorPopup(activity, code, new CitiesSelectorPopup.Listener() {
                @Override
                public void onCitySelected(@Nullable City city) {
                    setCity(city);
                }
            });

            // Preselects a city chosen earlier in the picker.
            if (city != null)
                popup.setCity(city);

            if (country != null) {
                popup.requestCityByCountry(country.getCode());
            }
            popup.show();
        }
        else if (birthdayView != null && birthdayView.getId() == v.getId())
        {
            // The picked date is written into the view, and that text is what the request later
            // sends as birthday.
            DateHelper.onBirthDateSelected(activity, birthdate -> {
                birthdayView.setText(birthdate);
                birthdaySelected = true;
                updateStartButton();
            });
        }
        else if (startButton != null && startButton.getId() == v.getId())
        {
            // Country and city are required only when the home location is not already known; each
            // missing one shows a toast and stops the save.
            if (!homeLocationKnown && country == null){
                ToastManager.show(activity, activity.getString(R.string.country_required));
                return;
            }

            if (!homeLocationKnown && city == null) {
                ToastManager.show(activity, activity.getString(R.string.city_required));
                return;
            }

            // Shown before the request starts; each outcome callback and the exception path below
            // close it.
            loadingPopup.show();

            try
            {
                JSONObject jsonObject = new JSONObject();

                // Home location is sent only when it was neither known nor saved at construction.
                // The constructor sets both flags together, so in practice this means when it is
                // unknown.
                if (!homeLocationKnown && !homeLocationSaved)
                {
                    if (country != null)
                        jsonObject.put("home_country", country.getName());
                    if (city != null)
                        jsonObject.put("home_city", city.getName());
                }

                if (!genderKnown)
                {
                    // Gender is sent only when one of the buttons is checked.
                    if (genderGroup.getCheckedRadioButtonId() == maleButton.getId())
                        jsonObject.put("gender", "M");
                    else if (genderGroup.getCheckedRadioButtonId() == femaleButton.getId())
                        jsonObject.put("gender", "F");
                }

                if (!birthdayKnown)
                {
                    // Sends the view's text as the birthday.
                    String birthdate = birthdayView.getText().toString();
                    jsonObject.put("birthday", birthdate);
                }

                KycRequest kycRequest = new KycRequest(activity, jsonObject);
                kycRequest.setListener(this);
                // The request's result arrives through the three KycRequest.Listener methods
                // below.
                kycRequest.execute();
            }
            catch(Exception e)
            {
                loadingPopup.close();
            }
        }
    }

    @Override
    public void onCountrySelected(Country country)
    {
        // Stores the country, marks it selected and refreshes the start button before the city
        // section is shown.
        this.country = country;
        countryView.setText(country.getName());
        countrySelected = true;
        updateStartButton();

        // Open city selection
        if (this.country != null)
            showCityLayout();
    }

    @Override
    public void onKycError(com.seldavo.android.api.Error error)
    {
        loadingPopup.close();
        // Shows the API error through ToastManager and leaves the dialog open for another try.
        ToastManager.show(activity, error);
    }

    @Override
    public void onKycFailed(Exception e)
    {
        loadingPopup.close();
        XLog.d(KycPopup.class, "onKycFailed", e.getMessage());
        ToastManager.show(activity, R.string.oops_theres_something_wrong);
    }

    @Override
    public void onKycSuccess(User updatedUser)
    {
        // Returned values overwrite the stored user only when present, so empty fields in the
        // response keep what is stored.
        User user = UserManager.getUser();

        if (user != null && !Validation.isEmpty(updatedUser.getBirthday()))
            user.setBirthday(updatedUser.getBirthday());

        if (user != null && !Validation.isEmpty(updatedUser.getResidence()))
            user.setResidence(updatedUser.getResidence());

        // Gender is copied when its string is non-empty or when it is not NOT_SET.
        if (user != null && (!Validation.isEmpty(updatedUser.getGender().getGender()) || updatedUser.getGender() != Gender.NOT_SET))
            user.setGender(updatedUser.getGender());

        // Persists the merged user before the listener is told, so the listener reads the updated
        // record.
        UserManager.update(user);

        loadingPopup.close();
        // The listener must be set through setListener before a save succeeds.
        listener.onAdditionalUserInfoSaved();

        dialog.dismiss();
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void show()
    {
        // Showing again while already visible does nothing.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public final void setCity(City city)
    {
        this.city = city;
        // Shows the chosen city's name in the city view.
        cityView.setText(city.getName());
    }
}
