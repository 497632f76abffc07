/*
 * Walks the know-your-customer screens against the test backend and checks the server's KYC level
 * after each step. Small helpers drive the UI: openKyc builds the screen and waits for it to
 * settle, destination reads the current navigation step, and sendAndVerifyMobile completes the OTP
 * exchange. pickCountry and takePhoto stand in for the country popup and the camera. The main test
 * climbs from level 0 to 3, and the others check a wrong OTP, the fully verified state, leaving
 * during the countdown, the benefits page, the standalone mobile screen and the legacy form. setUp
 * grants the camera permission before any screen opens.
 */
package com.seldavo.android.misc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.Session;
import com.seldavo.android.activities.KycActivity;
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity;
import com.seldavo.android.activities.kyc.VerificationBenefitsActivity;
import com.seldavo.android.activities.verifications.VerifyMobileActivity;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.popups.CitiesSelectorPopup;
import com.seldavo.android.libs.popups.CountrySelectorPopup;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KycTest {
    /**
     * The server files OTPs under the two strings joined, "63" + "9171234567" = "639171234567",
     * which is the key lastMobileOtp is asked for.
     */
    private static final String COUNTRY_CODE = "63", NUMBER = "9171234567";
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = MiscUser.start();
        backend = Backend.get();
        // The user accepts the camera permission Level 3 asks for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Puts the requested level in the "kyc_level" extra, then waits until either the level layout
     * or the fully verified text is visible, since the server's answer picks which one appears.
     */
    private KnowYourCustomerActivity openKyc(int level) {
        // Activities.openKnowYourCustomer's Intent.
        Intent intent = new Intent(app, KnowYourCustomerActivity.class).putExtra("kyc_level", level);
        KnowYourCustomerActivity activity = Robolectric.buildActivity(KnowYourCustomerActivity.class, intent).setup().get();
        await("KYC level", () -> activity.findViewById(R.id.llKycLevel).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.ftvFullyVerified).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Reads the id of the navigation step shown in the nav host fragment, for comparing with the
     * level fragment ids.
     */
    private static int destination(KnowYourCustomerActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.kycNavHostFragment);
        return NavHostFragment.findNavController(host).getCurrentDestination().getId();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Takes the view ids as parameters so the KYC level-2 step and VerifyMobileActivity can share
     * it. A null otp types the code the server last issued for the number, and any other value is
     * typed as given. The wait needs both the server to have issued a code and the PIN field to be
     * on screen.
     */
    private void sendAndVerifyMobile(Activity activity, int codeField, int numberField, int send, int pin, int verify, String otp) {
        type(activity, codeField, COUNTRY_CODE);
        type(activity, numberField, NUMBER);
        click(activity, send);
        await("code sent", () -> backend.lastMobileOtp(COUNTRY_CODE + NUMBER) != null
                && activity.findViewById(pin).isShown());
        type(activity, pin, otp != null ? otp : backend.lastMobileOtp(COUNTRY_CODE + NUMBER));
        click(activity, verify);
    }

    /**
     * Filters the latest dialog by name, then scans the adapter's filtered list for an exact match
     * and selects it by its index in that list; a missing name fails the test with an
     * AssertionError.
     */
    private static void pickCountry(String name) {
        CountrySelectorPopup popup = (CountrySelectorPopup) ShadowDialog.getLatestDialog();
        popup.searchEditText.setText(name);
        List<Country> shown = popup.adapter.getCountries();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getName().equals(name)) {
                popup.onCountryClick(i); // what a tap on that row calls
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }

    /**
     * Clicking the image view must start an image-capture intent; the reply then carries a 24x24
     * bitmap in the "data" extra with RESULT_OK, delivered to the activity as the camera result.
     */
    private static void takePhoto(Activity activity, int imageView) {
        click(activity, imageView);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, result);
    }

    /**
     * Email, then mobile with OTP, then identity and photos; each step raises the server's level,
     * the last once the application is approved.
     */
    @Test
    public void kycTiersRaiseTheLevel() throws Exception {
        // With the email unverified the server is at level 0, so the flow starts on the level-1
        // step.
        MiscUser user = MiscUser.loggedIn(app, false);
        KnowYourCustomerActivity kyc = openKyc(0);
        assertEquals(R.id.level1Fragment, destination(kyc));

        // Level 1: the verification email, opened by the user.
        int sent = backend.messagesTo(user.email).size();
        type(kyc, R.id.email, user.email);
        click(kyc, R.id.button);
        await("verification email", () -> backend.messagesTo(user.email).size() == sent + 1);
        // Sending the email does not raise the level; only opening its link does, as the next
        // assertion shows.
        assertEquals(0, backend.kycLevel(user.email));
        Session.openLink(backend.emailVerificationLink(user.email));
        assertEquals(1, backend.kycLevel(user.email));

        // Level 2: back on the screen, the mobile number with its OTP.
        KnowYourCustomerActivity level2 = openKyc(0);
        assertEquals(R.id.level2Fragment, destination(level2));
        assertEquals(View.VISIBLE, level2.findViewById(R.id.kycLevel1Completed).getVisibility());
        sendAndVerifyMobile(level2, R.id.fetCountryCode, R.id.fetPhoneNumber, R.id.btnSendCode, R.id.pvCode, R.id.btnVerify, null);
        // The wait also needs btnNext to exist, because the level-3 form is filled in on this same
        // activity right after.
        await("level 3 form", () -> destination(level2) == R.id.level3Fragment && level2.findViewById(R.id.btnNext) != null);
        assertEquals(2, backend.kycLevel(user.email));
        assertEquals(NUMBER, UserManager.getUser().getMobileNumber());

        // Level 3: identity form, then ID photo and selfie in one multipart upload.
        type(level2, R.id.fetFirstName, "Ana");
        type(level2, R.id.fetLastName, "Cruz");
        type(level2, R.id.fetBirthDate, "1990-05-17");
        type(level2, R.id.fetNationality, "Filipino");
        click(level2, R.id.fetCountry);
        pickCountry("Philippines");
        click(level2, R.id.fetCity);
        // Tapping the city field opens the cities popup, which becomes the latest dialog; its list
        // loads asynchronously.
        CitiesSelectorPopup cities = (CitiesSelectorPopup) ShadowDialog.getLatestDialog();
        RecyclerView list = cities.findViewById(R.id.rv_cities);
        await("cities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Choosing the first city fills the field; for the Philippines that entry is Manila.
        cities.onCityClick(0);
        assertEquals("Manila", ((TextView) level2.findViewById(R.id.fetCity)).getText().toString());
        type(level2, R.id.fetCurrentAddress, "12 Rizal Street");
        click(level2, R.id.btnNext);
        await("photo step", () -> level2.findViewById(R.id.btnNext2).getVisibility() == View.VISIBLE);
        // Submitting the identity form alone does not raise the level.
        assertEquals(2, backend.kycLevel(user.email));

        takePhoto(level2, R.id.ivUploadID);
        takePhoto(level2, R.id.ivUploadImage);
        click(level2, R.id.btnNext2);
        // btnNext2 reveals the upload button, which sends both photos.
        assertEquals(View.VISIBLE, level2.findViewById(R.id.btnUploadIds).getVisibility());
        click(level2, R.id.btnUploadIds);
        await("application received", () -> level2.findViewById(R.id.cvReceivedApplication).getVisibility() == View.VISIBLE);
        // The received-application card appears while the level stays 2 until the server approves.
        assertEquals(2, backend.kycLevel(user.email));

        // Reopened while pending: the level-3 page with the review message; once approved, level 3 and fully verified.
        KnowYourCustomerActivity pending = openKyc(2);
        assertEquals(R.id.level3Fragment, destination(pending));
        assertTrue(Session.text(pending.getWindow().getDecorView()).contains("We're currently reviewing your application."));
        // Approval on the server raises the level to 3, and the reopened screen then shows the
        // fully verified text.
        backend.approveKyc(user.email);
        assertEquals(3, backend.kycLevel(user.email));
        KnowYourCustomerActivity approved = openKyc(2);
        assertTrue(Session.text(approved.getWindow().getDecorView()).contains(approved.getString(R.string.kyc_fully_verified)));
    }

    /**
     * Step order: the server's level wins over the level the caller asked for, a wrong OTP is
     * refused with the server's message and leaves the level and the step.
     */
    @Test
    public void kycStepOrderAndWrongOtp() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        // The verified email puts the server at level 1, so the level-2 step opens even though
        // level 2 was asked for.
        KnowYourCustomerActivity kyc = openKyc(2);
        assertEquals(R.id.level2Fragment, destination(kyc));

        // "000000" is typed as the code instead of the one the server issued.
        sendAndVerifyMobile(kyc, R.id.fetCountryCode, R.id.fetPhoneNumber, R.id.btnSendCode, R.id.pvCode, R.id.btnVerify, "000000");
        await("refusal", () -> Session.dialogText().contains("not correct"));
        // After the refusal both the server's level and the shown step stay where they were.
        assertEquals(1, backend.kycLevel(user.email));
        assertEquals(R.id.level2Fragment, destination(kyc));
    }

    /** A fully verified user sees the screen without the loader over it. */
    @Test
    public void fullyVerifiedClosesTheLoader() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        backend.verifyIdentity(user.email);
        KnowYourCustomerActivity kyc = openKyc(0);
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.ftvFullyVerified).getVisibility());
        // The loader's dialog must be closed once the fully verified state shows.
        assertFalse("loader shown", kyc.loader.dialog.isShowing());
    }

    /** Leaving the mobile step while its code countdown runs. */
    @Test
    public void leavingTheMobileStepDuringTheCountdown() throws Exception {
        MiscUser.loggedIn(app, true);
        // Built without a "kyc_level" extra; the server's level still brings up the level-2 step.
        ActivityController<KnowYourCustomerActivity> screen = Robolectric.buildActivity(KnowYourCustomerActivity.class,
                new Intent(app, KnowYourCustomerActivity.class)).setup();
        KnowYourCustomerActivity kyc = screen.get();
        await("KYC level", () -> kyc.findViewById(R.id.llKycLevel).getVisibility() == View.VISIBLE);
        assertEquals(R.id.level2Fragment, destination(kyc));
        type(kyc, R.id.fetCountryCode, COUNTRY_CODE);
        type(kyc, R.id.fetPhoneNumber, NUMBER);
        click(kyc, R.id.btnSendCode);
        await("code sent", () -> kyc.findViewById(R.id.pvCode).isShown());
        // The screen is destroyed while the code countdown is running, and the main looper is then
        // idled for 3 seconds so pending countdown callbacks run after destruction; the test
        // passes if nothing throws.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** The benefits page opens with its title. */
    @Test
    public void benefitsPage() throws Exception {
        MiscUser.loggedIn(app, true);
        VerificationBenefitsActivity page = Robolectric.buildActivity(VerificationBenefitsActivity.class,
                new Intent(app, VerificationBenefitsActivity.class)).setup().get();
        assertTrue(Session.text(page.getWindow().getDecorView()).contains(page.getString(R.string.account_benefits)));
    }

    /** The standalone screen verifies the number and returns RESULT_OK to its caller. */
    @Test
    public void verifyMobile() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        VerifyMobileActivity screen = Robolectric.buildActivity(VerifyMobileActivity.class,
                new Intent(app, VerifyMobileActivity.class)).setup().get();
        sendAndVerifyMobile(screen, R.id.fet_country_code, R.id.fet_phone_number, R.id.btn_send_code, R.id.pv_code, R.id.btn_verify, null);
        // The standalone screen reports success through its result code, and the server then
        // records level 2.
        await("verified", () -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals(2, backend.kycLevel(user.email));
        // The stored user keeps the country code apart from the number.
        assertEquals(COUNTRY_CODE, UserManager.getUser().getCountryCode());
    }

    /** The legacy screen requires a birthday, then takes gender and birthday (it sends nothing). */
    @Test
    public void legacyKycScreen() throws Exception {
        MiscUser.loggedIn(app, true);
        KycActivity screen = Robolectric.buildActivity(KycActivity.class, new Intent(app, KycActivity.class)).setup().get();
        // The first save has no birthday, so the birthday error toast appears.
        click(screen, R.id.btn_save);
        assertEquals(screen.getString(R.string.error_birthday_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        screen.maleRadio.setChecked(true);
        type(screen, R.id.ftv_birthday, "1990-05-17");
        // Resetting the toasts makes the null check below mean that the second save showed no
        // toast at all.
        ShadowToast.reset();
        click(screen, R.id.btn_save);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With both fields filled, the save shows the loader dialog instead of an error.
        assertTrue("loader shown", ShadowDialog.getLatestDialog().isShowing());
    }
}
