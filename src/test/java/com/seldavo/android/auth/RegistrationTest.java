/*
 * Exercises sign-up: the form's checks and its verification email, a referral code carried by a
 * Firebase dynamic link, and a Google account that registers and then logs in. Validation goes
 * step by step through assertRefused, with one more field filled before each try, so each dialog
 * names the next missing piece. Server effects, such as the verification link, are read back from
 * Backend.
 */
package com.seldavo.android.auth;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.LoginReferralCodeActivity;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.authentication.registration.RegistrationActivity;
import com.seldavo.android.activities.authentication.registration.VerifyUserRegistrationActivity;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.api.Account;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration and its "check your email" screen; the referral code read from a deep link. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void registrationValidatesThenAsksToCheckEmail() {
        String email = Session.newEmail();
        LoginActivity login = Ui.loginScreen();
        login.signUpButton.performClick();
        RegistrationActivity form = Ui.open(RegistrationActivity.class, Ui.next(RegistrationActivity.class)).get();

        form.firstNameField.setText("Ana");
        form.lastNameField.setText("Cruz");
        form.emailField.setText(email);
        // Names and email are set first so they never fail; the password is checked next, then the
        // country code, mobile number and birth date.
        assertRefused(form, "short12", R.string.password_is_not_long_enough);
        assertRefused(form, "longenough", R.string.please_add_numbers_to_your_password);
        assertRefused(form, Ui.PASSWORD, R.string.dont_forget_to_choose_the_country_code);

        Country country = new Country();
        country.name = "Philippines";
        country.code = "PH";
        country.dialCode = "+63";
        // The dial code loses its plus sign in the field: "+63" shows as "63".
        form.onCountrySelected(country); // what the country picker hands back
        assertEquals("63", form.countryCodeField.getText().toString());
        assertRefused(form, Ui.PASSWORD, R.string.dont_forget_to_enter_your_mobile_number);
        form.mobileNumberField.setText("9171234567");
        assertRefused(form, Ui.PASSWORD, R.string.dont_forget_to_enter_your_birth_date);
        form.birthdayField.setText("1990-05-01");
        // No link exists before Next, so the link found afterwards comes from this registration.
        assertNull(Backend.get().emailVerificationLink(email));

        form.nextButton.performClick();
        Intent check = Ui.next(VerifyUserRegistrationActivity.class);
        assertNotNull("the verification email is sent", Backend.get().emailVerificationLink(email));

        VerifyUserRegistrationActivity sent = Ui.open(VerifyUserRegistrationActivity.class, check).get();
        sent.okButton.performClick();
        Ui.next(LoginActivity.class);
    }

    @Test
    public void referralLinkIsStoredAndLockedIntoRegistration() {
        Intent launch = Ui.launchIntent();
        String link = "https://xload.page.link/?referral_code=RFRIEND7";
        // The link is packed into the launch intent under the extra that Firebase Dynamic Links
        // reads, as a launch from the link carries it.
        SafeParcelableSerializer.serializeToIntentExtra(
                new DynamicLinkData(link, link, 0, 0L, null, Uri.parse(link)), launch,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        LoginActivity login = Ui.loginScreen(launch);
        ApplicationSharedPreference preferences = ApplicationSharedPreference.getInstance(login);
        // The code reaches shared preferences only after a wait, so it is polled for.
        Ui.waitFor("the referral code", preferences::hasReferralCode);
        assertEquals("RFRIEND7", preferences.getReferralCode());

        // Dropping intents started while the link was handled lets next see only the sign-up's.
        Ui.clearStarted();
        login.signUpButton.performClick();
        RegistrationActivity form = Ui.open(RegistrationActivity.class, Ui.next(RegistrationActivity.class)).get();
        assertEquals("RFRIEND7", form.referralCodeField.getText().toString());
        // A code from a link is prefilled and disabled, so it can't be edited.
        assertFalse(form.referralCodeField.isEnabled());
    }

    /** A new Google account: LoginActivity sends it to the form prefilled, Next registers it, Google logs it in. */
    @Test
    public void newGoogleAccountSignsUpAndLogsIn() {
        User google = new User(); // as LoginActivity.onActivityResult builds it from Google's account
        google.setGoogleId("g" + System.nanoTime());
        google.setFirstName("Ana");
        google.setLastName("Cruz");
        google.setEmail(Session.newEmail());
        Ui.loginScreen().submitSocialLogin(google);
        RegistrationActivity form = Ui.open(RegistrationActivity.class, Ui.next(RegistrationActivity.class)).get();
        Country country = new Country();
        country.name = "Philippines";
        country.dialCode = "+63";
        form.onCountrySelected(country);
        // No password is entered; for a Google-prefilled user Next still goes on to the
        // check-your-email screen.
        form.mobileNumberField.setText("9171234567");
        form.birthdayField.setText("1990-05-01");
        form.nextButton.performClick();
        Ui.next(VerifyUserRegistrationActivity.class);

        // The same User submitted again now matches the registered account, so it reaches the
        // referral step with a stored session.
        Ui.loginScreen().submitSocialLogin(google);
        Ui.next(LoginReferralCodeActivity.class);
        assertTrue(Account.getInstance(form).isLoggedIn());
    }

    private static void assertRefused(RegistrationActivity form, String password, int message) {
        form.passwordField.setText(password);
        form.nextButton.performClick();
        Ui.idle();
        // Idling lets the dialog show; its text is also the failure message.
        assertTrue(Session.dialogText(), Session.dialogText().contains(form.getString(message)));
    }
}
