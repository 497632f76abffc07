/*
 * Robolectric tests for the profile, settings and web-page screens, each driven the way a user
 * would drive it. Views are clicked, and the outcome is read from shown text, toasts, dialogs,
 * stored preferences or the local user record. setUp gives every test a fresh Application from
 * MiscUser.start, and most tests then log a user in with MiscUser.loggedIn before opening
 * anything. Navigation is followed by taking the started Intent and building the target activity
 * from it, so each screen gets the extras its caller really sent. Server work completes later than
 * the click, so results are polled with await instead of being read at once.
 */
package com.seldavo.android.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldavo.android.Session;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.BrowserActivity;
import com.seldavo.android.activities.KycActivity;
import com.seldavo.android.activities.SettingsActivity;
import com.seldavo.android.activities.WebContentActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.profile.EditProfileActivity;
import com.seldavo.android.activities.profile.ProfileActivity;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.constant.ApplicationConstant;
import com.seldavo.android.libs.helpers.LocaleManager;
import com.seldavo.android.libs.popups.CountrySelectorPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Replaced before every test by setUp, so nothing from an earlier test's Application carries
     * over.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MiscUser.start();
    }

    /**
     * A bare, fully set-up Activity that serves only as the context the Activities.open* helpers
     * start from.
     */
    private Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The profile shows the user; the edit screen saves the residence on the server and locally. */
    @Test
    public void profileShownAndResidenceSaved() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
        // Collects all text under the decor view, so the check holds wherever the layout places
        // the name and email.
        String shown = Session.text(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ana Reyes") && shown.contains(user.email));

        // The edit click may start more than one activity, so the loop skips started-for-result
        // Intents until it reaches the one for EditProfileActivity.
        profile.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit;
        do {
            edit = shadowOf(profile).getNextStartedActivityForResult();
        } while (!edit.intent.getComponent().getClassName().equals(EditProfileActivity.class.getName()));
        assertEquals(KycActivity.CODE, edit.requestCode);
        // Built from the profile's own Intent, so the editor receives exactly the extras the
        // profile sent.
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit.intent).setup().get();

        // An empty residence is refused before any request.
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals(editor.getString(R.string.error_edit_profile), ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.et_contry_of_residence).performClick();
        // Clicking the residence field opens the country picker, which is then the latest dialog.
        CountrySelectorPopup popup = (CountrySelectorPopup) ShadowDialog.getLatestDialog();
        popup.searchEditText.setText("Malaysia");
        popup.onCountryClick(0); // the first row left by the search
        assertEquals("Malaysia", ((EditText) editor.findViewById(R.id.et_contry_of_residence)).getText().toString());
        editor.findViewById(R.id.btn_save).performClick();
        // Saving goes through the server, so the test polls until the success toast shows instead
        // of checking right after the click.
        await("saved", () -> editor.getString(R.string.success_edit_profile).equals(ShadowToast.getTextOfLatestToast()));
        // The residence stored is the country the server answers with.
        assertEquals("Malaysia", UserManager.getUser().getResidence());
    }

    /** The residence saved shows on the profile at once, and Edit hides. */
    @Test
    public void savedResidenceShownOnProfile() throws Exception {
        MiscUser.loggedIn(app, true);
        // Opened with a bare Intent, with no extras from the profile, and the save must still
        // succeed.
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, new Intent(app, EditProfileActivity.class)).setup().get();
        editor.findViewById(R.id.et_contry_of_residence).performClick();
        CountrySelectorPopup popup = (CountrySelectorPopup) ShadowDialog.getLatestDialog();
        popup.searchEditText.setText("Malaysia");
        popup.onCountryClick(0);
        editor.findViewById(R.id.btn_save).performClick();
        await("saved", () -> editor.getString(R.string.success_edit_profile).equals(ShadowToast.getTextOfLatestToast()));
        // A new ProfileActivity is built after the save, so it reads the updated user when it is
        // created.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
        assertTrue(Session.text(profile.getWindow().getDecorView()).contains("Malaysia"));
        // With a residence stored, Edit is GONE rather than INVISIBLE, so it takes no layout space
        // either.
        assertEquals(View.GONE, profile.findViewById(R.id.edit).getVisibility());
    }

    /** Picking another language saves it and reopens home; the current one changes nothing. */
    @Test
    public void settingsChangeLanguage() throws Exception {
        MiscUser.loggedIn(app, true);
        Activity from = caller();
        Activities.openSettings(from);
        // Session.next supplies the Intent that openSettings started, so settings is built as the
        // app would open it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, Session.next(SettingsActivity.class)).setup().get();
        ListView list = settings.findViewById(R.id.lv_languages);
        // Positions come from the adapter by language code, so the test does not depend on the
        // order the languages are listed in.
        int english = settings.adapter.getPosition(LocaleManager.ENGLISH);
        int indonesia = settings.adapter.getPosition(LocaleManager.INDONESIA);
        // For this user English is expected to be the checked row before any pick.
        assertTrue(list.isItemChecked(english));

        // Its result is ignored. The call comes before the click so that the assertFalse below
        // concerns only what that click starts.
        MiscUser.started(MainHomeActivity.class);
        // performItemClick needs a row view, which is made through the adapter's getView; the
        // position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(english, null, list), english, english);
        assertFalse(MiscUser.started(MainHomeActivity.class));

        list.performItemClick(list.getAdapter().getView(indonesia, null, list), indonesia, indonesia);
        // The new language is read back as a preference from the settings context.
        assertEquals(LocaleManager.INDONESIA, LocaleManager.getLanguagePref(settings));
        assertTrue(MiscUser.started(MainHomeActivity.class));
    }

    /** P2b: with Bahasa Indonesia picked, the reopened home shows its string texts (the wallet card's pending balance) in Indonesian; English brings them back. */
    @Test
    public void settingsLanguageShownOnHome() throws Exception {
        MiscUser.loggedIn(app, true);
        Activities.openSettings(caller());
        ActivityController<MainHomeActivity> home = null;
        // Each pair is a language code and a label prefix that home must show in that language.
        // Indonesian goes first, so the second pass proves that English restores the texts.
        String[][] picks = {{LocaleManager.INDONESIA, "Tertunda: "}, {LocaleManager.ENGLISH, "Pending: "}};
        for (String[] pick : picks) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, Session.next(SettingsActivity.class)).setup().get();
            ListView list = settings.findViewById(R.id.lv_languages);
            int position = settings.adapter.getPosition(pick[0]);
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            if (home != null) home.pause().stop().destroy(); // home reopens on a cleared task
            // Home is built from the Intent that the language pick started, so it is created under
            // the newly picked locale.
            home = Robolectric.buildActivity(MainHomeActivity.class, Session.next(MainHomeActivity.class)).setup();
            View shown = home.get().getWindow().getDecorView();
            // Polled, since the label may appear only after home is created.
            await(pick[1], () -> Session.text(shown).contains(pick[1]));
            // Reopening settings from home leaves the Intent that the next pass's Session.next
            // picks up.
            Activities.openSettings(home.get());
        }
    }

    /** FAQ, privacy and terms open their pages with their titles. */
    @Test
    public void webContentPages() throws Exception {
        Activity from = caller();
        // urls and titles are parallel arrays: index i pairs one helper call with the URL and
        // title its page must show.
        String[] urls = {ApplicationConstant.FAQS_URL, ApplicationConstant.PRIVACY_POLICY_URL, ApplicationConstant.TERMS_AND_SERVICE_URL};
        int[] titles = {R.string.faqs, R.string.privacy_policy, R.string.terms_and_conditions};
        for (int i = 0; i < urls.length; i++) {
            // Each branch calls the helper for index i: 0 is FAQs, 1 privacy, 2 terms.
            if (i == 0) Activities.openFAQs(from);
            if (i == 1) Activities.openPrivacyPolicy(from);
            if (i == 2) Activities.openTermsOfService(from);
            WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, Session.next(WebContentActivity.class)).setup().get();
            // The shadow WebView records the last URL handed to it, so the page is checked without
            // any network load.
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.wv_terms_and_service)).getLastLoadedUrl());
            assertTrue(Session.text(page.getWindow().getDecorView()).contains(page.getString(titles[i])));
        }
    }

    /** openBrowser's Intent loads the article, and Share sends the same URL. */
    @Test
    public void articleBrowser() throws Exception {
        Activity from = caller();
        // Built on the backend's base URL, so the article is served by the same server the app
        // uses.
        String url = com.seldavo.android.Backend.get().getBaseUrl() + "/faqs.html";
        Activities.openBrowser(from, url);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, Session.next(BrowserActivity.class)).setup().get();
        // Found by walking the view tree instead of by a view id.
        WebView web = findWebView(browser.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        browser.findViewById(R.id.share).performClick();
        Intent share = null;
        // Drains every activity the Application has started and keeps the last chooser Intent,
        // since other starts may come before or after the share.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) share = i;
        }
        // The chooser wraps the real send Intent in EXTRA_INTENT, and the shared URL is that
        // Intent's EXTRA_TEXT.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Depth-first search that returns the first WebView in pre-order, checking the view itself
     * before its children; it returns null when the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
