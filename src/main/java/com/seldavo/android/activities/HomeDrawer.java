/*
 * Drives the home screen's navigation drawer for a hosting BaseActivity. The constructor installs
 * the toolbar and drawer toggle, shows the KYC loading placeholder, fills in the user header,
 * binds the menu views and prints the app version, so the host's layout must already be inflated.
 * Menu clicks close the drawer and open the matching screen through Activities. The host reports
 * KYC progress through updateUserLevel, hideKycLoader or kycErrorLoading and forwards
 * configuration changes and syncState to the toggle. Logout starts from a confirmation dialog and
 * runs a LogoutUserRequest; its callbacks either clear the session and open login or only remove
 * the loader.
 */
package com.seldavo.android.activities;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.notification.LogoutUserRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Measurements;
import com.seldavo.android.libs.URLFormatter;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.Version;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedButton;
import com.seldavo.android.libs.views.FontedTextView;

public class HomeDrawer implements View.OnClickListener, LogoutUserRequest.Listener {

    /**
     * Set when a logout is requested, with this object as the request's listener.
     */
    public LogoutUserRequest logoutRequest = null;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public FontedTextView transactionHistoryText;
    public FontedTextView profileText;
    public FontedButton kycBenefitsButton;
    public LinearLayout rewardsLayout;
    public LinearLayout redeemRewardsLayout;
    public FontedTextView faqsText;
    public FontedTextView privacyPolicyText;
    public FontedTextView termsText;
    public FontedTextView settingsText;
    public FontedTextView logOutText;
    /**
     * The hosting screen, used for resources, dialogs, loaders and as the context for navigation
     * in Activities.
     */
    public BaseActivity activity;
    /**
     * Told when the user confirms logout, before the request is sent.
     */
    public OnHomeDrawerLogoutListener logoutListener;

    /**
     * Kept in a field so onShow can recolor its buttons and clearSessionAndOpenLogin can cancel
     * it.
     */
    public AlertDialog logoutDialog;
    public FontedTextView kycTier1Text;
    public FontedTextView kycTier2Text;
    public FontedTextView kycTier3Text;
    public ImageView kycTier1Icon;
    public ImageView kycTier2Icon;
    public ImageView kycTier3Icon;
    public LinearLayout kycContentLayout;
    public LinearLayout kycShimmerLayout;
    /**
     * Tier progress bars use a 0–10 scale set in bindViews; marking a tier complete sets its bar
     * to 10, which fills it.
     */
    public ProgressBar kycTier1Progress;
    public ProgressBar kycTier2Progress;

    /**
     * Order matters here. The KYC layouts must be found before showKycLoader toggles them.
     * navigationView must be assigned before populateUserInfo, bindViews and showAppVersion, which
     * all read it.
     */
    public HomeDrawer(BaseActivity activity, OnHomeDrawerLogoutListener listener) {
        if (activity instanceof MainHomeActivity) {
            this.activity = activity;
        } else if (activity instanceof HomeActivity) {
            this.activity = activity;
        }

        logoutListener = listener;

        //Setup toolbar as action bar
        toolbar = activity.findViewById(R.id.toolbarInHome);
        // Making the toolbar the support action bar lets getSupportActionBar return it on the next
        // line and gives the drawer toggle a place for its icon.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false); //hide the title
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        navigationView = activity.findViewById(R.id.navigation);
        // The toggle opens and closes the drawer from the toolbar icon. Registering it with
        // addDrawerListener makes the icon follow the drawer's movement.
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);

        kycContentLayout = activity.findViewById(R.id.llKycSection);
        kycShimmerLayout = activity.findViewById(R.id.sflKycSection);

        showKycLoader();
        //Set up user information
        populateUserInfo();

        //Bind views
        bindViews();

        //Show app version
        showAppVersion();
    }

    /**
     * Builds a new dialog on each call. The log-out action is the negative button; "stay" is the
     * positive button and, having no listener, only dismisses the dialog.
     */
    public final void showLogoutConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.log_out);
        builder.setMessage(R.string.are_you_sure_you_wont_receive_prepaid_rewards_when_you_log_out);

        builder.setNegativeButton(R.string.log_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface loader_dialog, int which) {
                requestLogout();
            }
        });

        builder.setPositiveButton(R.string.stay, null);

        logoutDialog = builder.create();
        // Colors are applied in onShow because the dialog's buttons are only available once it is
        // shown. Stay turns blue and log out turns red.
        logoutDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int confirmColor = ContextCompat.getColor(activity, R.color.blue);
                logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(confirmColor);
                int cancelColor = ContextCompat.getColor(activity, R.color.red);
                logoutDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
            }
        });

        logoutDialog.show();
    }

    /**
     * Tells the listener first, shows a blocking loader, then sends the logout request with an
     * empty JSON object as its body. The result arrives in onLogoutUser or one of the
     * notification-token callbacks.
     */
    public final void requestLogout() {
        logoutListener.onLogoutClick();

        activity.showLoader(R.string.logging_out);

        logoutRequest = new LogoutUserRequest(activity, "{}");
        logoutRequest.setListener(this);
        logoutRequest.execute();
    }

    /**
     * Runs only after the server confirms logout. It closes the dialog, deletes the host's XLoad
     * directory, ends the account session and wipes shared preferences. It then starts login and
     * finishes the host, removing the home screen from the back stack.
     */
    public final void clearSessionAndOpenLogin() {
        if (null != logoutDialog) {
            logoutDialog.cancel();
        }

        activity.deleteXLoadDir();

        //Logout session
        Account.getInstance(activity).logout();

        //Clear the shared preference
        ApplicationSharedPreference pref = ApplicationSharedPreference.getInstance(activity);
        pref.clearSharedPref();

        //Open login page.
        Activities.openLogin(activity);

        //Finish the hosting activity
        activity.finish();
    }

    public void close() {
        drawerLayout.closeDrawers();
    }

    /**
     * This method is called to bind view components.
     */
    public final void bindViews() {

        // All lookups go through navigationView, so they find views in the drawer's layout.
        // onClick maps the three tier labels to KYC tiers 0, 1 and 2.
        kycTier1Text = navigationView.findViewById(R.id.ftv_verification_tier_1);
        kycTier1Text.setOnClickListener(this);
        kycTier2Text = navigationView.findViewById(R.id.ftv_verification_tier_2);
        kycTier2Text.setOnClickListener(this);
        kycTier3Text = navigationView.findViewById(R.id.ftv_verification_tier_3);
        kycTier3Text.setOnClickListener(this);

        kycTier1Icon = navigationView.findViewById(R.id.iv_verification_tier_1);
        kycTier2Icon = navigationView.findViewById(R.id.iv_verification_tier_2);
        kycTier3Icon = navigationView.findViewById(R.id.iv_verification_tier_3);

        kycTier1Progress = navigationView.findViewById(R.id.pb_progress_level_1);
        kycTier2Progress = navigationView.findViewById(R.id.pb_progress_level_2);

        kycBenefitsButton = navigationView.findViewById(R.id.btnViewKycBenefits);
        kycBenefitsButton.setOnClickListener(this);

        // A max of 10 matches the value the markKycLevel methods set, so marking a tier complete
        // fills its bar.
        kycTier1Progress.setMax(10);
        kycTier2Progress.setMax(10);

        transactionHistoryText = navigationView.findViewById(R.id.tv_transaction_history);
        transactionHistoryText.setOnClickListener(this);
        rewardsLayout = navigationView.findViewById(R.id.btn_drawer_rewards);
        rewardsLayout.setOnClickListener(this);
        redeemRewardsLayout = navigationView.findViewById(R.id.btn_drawer_redeem_rewards);
        redeemRewardsLayout.setOnClickListener(this);

        profileText = navigationView.findViewById(R.id.tv_profile);
        profileText.setOnClickListener(this);
        faqsText = navigationView.findViewById(R.id.tv_faqs);
        faqsText.setOnClickListener(this);

        settingsText = navigationView.findViewById(R.id.tv_settings);
        settingsText.setOnClickListener(this);
        privacyPolicyText = navigationView.findViewById(R.id.tv_privacy_policy);
        privacyPolicyText.setOnClickListener(this);
        termsText = navigationView.findViewById(R.id.tv_terms_and_condition);
        termsText.setOnClickListener(this);
        logOutText = navigationView.findViewById(R.id.tv_log_out);
        logOutText.setOnClickListener(this);
    }

    /**
     * This method is called to populate user information.
     */
    public final void populateUserInfo() {
        // The returned Account is not used; the user shown comes from UserManager.getUser().
        Account.getInstance(activity);

        User user = UserManager.getUser();

        FontedTextView name = navigationView.findViewById(R.id.ftv_user_name);
        // With no stored user the name is cleared and the method returns before touching the
        // contact line or the photo.
        name.setText(null == user ? "" : user.getFullName());

        if (null == user) {
            return;
        }

        TextView mobile = navigationView.findViewById(R.id.ftv_user_number);

        // The contact line shows the full mobile number when both country code and number are
        // present, otherwise the email, otherwise it is hidden. For example, a user with only an
        // email sees the email.
        if (!Validation.isEmpty(user.getCountryCode()) && !Validation.isEmpty(user.getMobileNumber())) {
            mobile.setVisibility(View.VISIBLE);
            mobile.setText(user.getCompleteMobileNumber());
        } else if (!Validation.isEmpty(user.getEmail())) {
            mobile.setVisibility(View.VISIBLE);
            mobile.setText(user.getEmail());
        } else {
            mobile.setVisibility(View.GONE);
        }

        // The Graph picture endpoint is called only when the stored Facebook id is positive;
        // otherwise the image view keeps whatever it already shows.
        if (user.getFacebookId() > 0) {

            // This view is looked up through the activity, unlike the other header views, which
            // use navigationView.
            ImageView userPhoto = activity.findViewById(R.id.iv_profile_photo);

            // Requests a square picture 60dp wide in pixels, for example 120 on a 2.0-density
            // screen. The size is passed as both width and height parameters.
            int size = Measurements.convertDpToPx(activity, 60);

            String url = "https://graph.facebook.com/" + user.getFacebookId() + "/picture";

            URLFormatter formatter = new URLFormatter(url);
            formatter.add("width", size);
            formatter.add("height", size);

            // Glide crops the downloaded picture into a circle before setting it on the view.
            RequestOptions options = RequestOptions.circleCropTransform();

            try {
                Glide.with(activity).load(formatter.getUrl()).apply(options).into(userPhoto);
            } catch (IllegalArgumentException ex) {
                /*
                 * Don't throw error as it's a non critical section of the app. Will fallback to
                 * whatever its trying to set
                 * */
            }
        }
    }

    public final void showAppVersion() {
        FontedTextView appVersion = navigationView.findViewById(R.id.ftv_version);
        // Gives the version label string, a space, then the version code from
        // Version.getVersionCode.
        String version = String.format("%s %s", activity.getString(R.string.version), Version.getVersionCode(activity));
        appVersion.setText(version);
    }

    /**
     * Hides the tier's clickable label, shows its completed icon and fills its bar.
     */
    public final void markKycLevel1Complete() {
        kycTier1Text.setVisibility(View.GONE);
        kycTier1Icon.setVisibility(View.VISIBLE);
        kycTier1Progress.setProgress(10);
    }

    public final void markKycLevel2Complete() {
        kycTier2Text.setVisibility(View.GONE);
        kycTier2Icon.setVisibility(View.VISIBLE);
        kycTier2Progress.setProgress(10);
    }

    /**
     * Replaces the shimmer placeholder with the KYC content once tier data is ready.
     */
    public void hideKycLoader() {
        kycContentLayout.setVisibility(View.VISIBLE);
        kycShimmerLayout.setVisibility(View.GONE);
    }

    /**
     * Tier 3 has no progress bar, so this only swaps the label for the icon.
     */
    public final void markKycLevel3Complete() {
        kycTier3Text.setVisibility(View.GONE);
        kycTier3Icon.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the content and the placeholder, so no KYC section is visible.
     */
    public void kycErrorLoading() {
        kycContentLayout.setVisibility(View.GONE);
        kycShimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);

        // The drawer closes on every click, before any navigation, even when no branch below
        // matches.
        drawerLayout.closeDrawers();

        if (null != transactionHistoryText && transactionHistoryText.getId() == view.getId()) {
            Activities.openTransactionHistory(activity);
        }

        if (null != rewardsLayout && rewardsLayout.getId() == view.getId()) {
            Activities.openRewards(activity);
        }

        if (null != redeemRewardsLayout &&
                redeemRewardsLayout.getId() == view.getId()) {
        }

        if (null != profileText && profileText.getId() == view.getId()) {
            Activities.openProfile(activity);
        }

        if (null != settingsText && settingsText.getId() == view.getId()) {
            Activities.openSettings(activity);
        }

        if (null != faqsText && faqsText.getId() == view.getId()) {
            Activities.openFAQs(activity);
        }

        if (null != privacyPolicyText && privacyPolicyText.getId() == view.getId()) {
            Activities.openPrivacyPolicy(activity);
        }

        if (null != termsText && termsText.getId() == view.getId()) {
            Activities.openTermsOfService(activity);
        }

        if (null != logOutText && logOutText.getId() == view.getId()) {
            showLogoutConfirmation();
        }

        // Tier clicks are matched by resource id rather than by field and pass the zero-based tier
        // index to the KYC screen.
        if (view.getId() == R.id.ftv_verification_tier_1) {
            Activities.openKnowYourCustomer(activity, 0);
        }

        if (view.getId() == R.id.ftv_verification_tier_2) {
            Activities.openKnowYourCustomer(activity, 1);
        }

        if (view.getId() == R.id.ftv_verification_tier_3) {
            Activities.openKnowYourCustomer(activity, 2);
        }

        if (view.getId() == R.id.btnViewKycBenefits) {
            Activities.openVerificationBenefits(activity);
        }
    }

    /**
     * Forwarded by the host; does nothing when there is no toggle.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null == drawerToggle) {
            return;
        }

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLogoutUser(boolean loggedOut) {
        // On success the loader is removed before the session is cleared. A false result becomes
        // an error with code 1001 and the generic message, which goes to onNotificationTokenError.
        if (loggedOut) {
            //Remove loader
            activity.closeLoader();

            clearSessionAndOpenLogin();
        } else {
            onNotificationTokenError(new com.seldavo.android.api.Error(
                    1001,
                    activity.getString(R.string.oops_theres_something_wrong)));
        }
    }

    /**
     * The error and failure paths only remove the loader, so the session is left as it was.
     */
    @Override
    public void onNotificationTokenError(com.seldavo.android.api.Error error) {
        //Remove loader
        activity.closeLoader();
    }

    @Override
    public void onNotificationTokenFailed(Exception ex) {
        //Remove loader
        activity.closeLoader();
    }

    /**
     * Starting state set by the constructor: content hidden and shimmer placeholder visible.
     */
    public void showKycLoader() {
        kycContentLayout.setVisibility(View.GONE);
        kycShimmerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the toggle icon to match the drawer's open or closed state; does nothing when there
     * is no toggle.
     */
    public void syncState() {
        if (null == drawerToggle) {
            return;
        }

        drawerToggle.syncState();
    }

    /**
     * Marks every tier up to the given level complete, and -1 changes nothing. For example, level
     * 2 runs i = 0, 1, 2 and marks tiers 1 and 2. Level 0 marks none, and any level above 3 still
     * marks only the three tiers.
     */
    public void updateUserLevel(int level) {
        if (level == -1) {
            return;
        }

        for (int i = 0; i <= level; i++) {
            if (i == 1) {
                markKycLevel1Complete();
            }

            if (i == 2) {
                markKycLevel2Complete();
            }

            if (i == 3) {
                markKycLevel3Complete();
            }
        }
    }

    /**
     * Implemented by the host to react when the user confirms logout, before the request starts.
     */
    public interface OnHomeDrawerLogoutListener {
        void onLogoutClick();
    }
}
