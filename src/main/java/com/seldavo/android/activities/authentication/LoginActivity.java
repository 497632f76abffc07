/*
 * Login screen offering email and password, Facebook and Google sign-in. initializeComponents runs
 * checkAuthentication, which goes straight home when an account or stored user exists and
 * otherwise wires up the screen. Both social paths build a User and converge in submitSocialLogin,
 * which sends one LoginWithSocialRequest with the device id and any stored referral code. The
 * socialLoginRequest field guards against a second send until a callback clears it. Listener
 * callbacks then log in, ask for a referral code, open registration with the stored user, or
 * restore the buttons after an error.
 */
package com.seldavo.android.activities.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.authentication.registration.RegistrationActivity;
import com.seldavo.android.activities.base.LoginAuthenticationActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.CommonRegistrationParameters;
import com.seldavo.android.api.user.LoginRequest;
import com.seldavo.android.api.user.LoginWithSocialRequest;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.AppCache;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.DynamicLinksManager;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.Version;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;
import com.seldavo.android.libs.utilities.InternetUtils;
import com.seldavo.android.libs.utilities.SpamClickUtil;
import com.seldavo.android.libs.views.FontedEditText;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends LoginAuthenticationActivity implements View.OnClickListener,
        GraphRequest.GraphJSONObjectCallback, LoginWithSocialRequest.Listener, LoginRequest.Listener {

    public RelativeLayout signUpButton;
    public RelativeLayout loginButton;
    public FontedEditText emailField;
    public FontedEditText passwordField;
    public FontedTextView forgotPasswordView;
    public FontedTextView termsOfServiceView;
    public FontedTextView privacyPolicyView;
    public LinearLayout facebookButton;
    public LinearLayout googleButton;
    /**
     * Facebook results reach the callback registered in setupFacebookLogin only because
     * onActivityResult forwards every result to this manager.
     */
    public CallbackManager callbackManager;
    public AVLoadingIndicatorView facebookLoader;
    public AVLoadingIndicatorView googleLoader;
    /**
     * Non-null while a social login request is pending; submitSocialLogin sends nothing new until
     * a callback sets it back to null.
     */
    public LoginWithSocialRequest socialLoginRequest;
    public GoogleSignInClient googleSignInClient;
    /**
     * Last user handed to submitSocialLogin; onRedirectUserToRegistration passes it to the
     * registration screen.
     */
    public User user;
    public FirebaseAnalytics analytics;
    /**
     * Stays empty unless submitSocialLogin found a stored referral code; the referral-success
     * callback uses it to pick which analytics event to log.
     */
    public String referralCode = "";

    /**
     * The screen is wired only when there is neither a logged-in account nor a stored user;
     * otherwise it opens home with UserManager.getUser(), which is null when an account is logged
     * in but no user is stored.
     */
    public void checkAuthentication() {
        Account account = Account.getInstance(this);
        if (!account.isLoggedIn() && UserManager.getUser() == null) {
            AppCache.setIsPinOpen(false);
            askStorageAndLocationPermission();

            setupFacebookLogin();
            setupGoogleLogin();
            showAppVersion();
            // The view fields are assigned only in this branch, which is why onClick checks each
            // of them for null before comparing ids.
            signUpButton = (RelativeLayout) findViewById(R.id.btn_sign_up);
            signUpButton.setOnClickListener(this);
            loginButton = (RelativeLayout) findViewById(R.id.btn_login);
            loginButton.setOnClickListener(this);
            emailField = (FontedEditText) findViewById(R.id.fet_email);
            passwordField = (FontedEditText) findViewById(R.id.fet_password);
            forgotPasswordView = (FontedTextView) findViewById(R.id.btn_forgot_password);
            forgotPasswordView.setOnClickListener(this);
            termsOfServiceView = (FontedTextView) findViewById(R.id.btn_terms_of_service);
            termsOfServiceView.setOnClickListener(this);
            privacyPolicyView = (FontedTextView) findViewById(R.id.btn_privacy_policy);
            privacyPolicyView.setOnClickListener(this);
            DynamicLinksManager.checkReferral(getIntent(), this);
        } else {
            User user = UserManager.getUser();
            Activities.openHome(this, user);
        }
    }

    /**
     * Static entry point used by the anonymous Facebook callback to put the Facebook button back
     * in place of its loader.
     */
    public static void restoreFacebookButton(LoginActivity activity) {
        activity.showFacebookButton();
    }

    /**
     * Called from resetLoginState after failures; it needs every field bound by
     * checkAuthentication's first branch.
     */
    public final void enableViews() {
        signUpButton.setEnabled(true);
        loginButton.setEnabled(true);
        emailField.setEnabled(true);
        passwordField.setEnabled(true);
        facebookButton.setEnabled(true);
        googleButton.setEnabled(true);
        termsOfServiceView.setEnabled(true);
        privacyPolicyView.setEnabled(true);
    }

    /**
     * The empty check runs first, so a blank field gets the "don't forget" message rather than the
     * invalid-email message; each call shows at most one popup.
     */
    public final boolean validateEmail() {
        boolean valid;
        if (Validation.isEmpty(emailField.getText().toString())) {
            valid = false;
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_email);
        } else if (!Validation.isEmailValid(emailField.getText().toString())) {
            valid = false;
            MessagePopup.show(this, R.string.please_enter_a_valid_email);
        } else {
            valid = true;
        }
        return valid;
    }

    public final boolean validatePassword() {
        boolean valid;
        if (Validation.isEmpty(passwordField.getText().toString())) {
            valid = false;
            MessagePopup.show(this, R.string.dont_forget_to_enter_your_password);
        } else {
            valid = true;
        }
        return valid;
    }

    public final void attemptLogin() {
        // Short-circuit evaluation checks the password only after the email passes, so a single
        // attempt never stacks two popups.
        if (validateEmail() && validatePassword()) {
            showLoader();
            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();
            LoginRequest registerRequest = new LoginRequest(this, email, password);
            registerRequest.setListener(this);
            registerRequest.execute();
        }
    }

    public final void showAppVersion() {
        FontedTextView textView = (FontedTextView) findViewById(R.id.ftv_app_version);
        // Joins the localized version label and the version code with one space.
        String version = String.format("%s %s", getString(R.string.version),
                Version.getVersionCode(this));
        textView.setText(version);
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        checkAuthentication();
        // analytics is set after checkAuthentication and is used only in the referral-success
        // callback.
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public final void setupFacebookLogin() {
        facebookLoader = (AVLoadingIndicatorView) findViewById(R.id.loading_facebook);
        facebookButton = (LinearLayout) findViewById(R.id.btn_login_with_facebook);
        facebookButton.setOnClickListener(this);
        // Logging out first drops any earlier Facebook session, so each tap goes through a fresh
        // login.
        LoginManager.getInstance().logOut();
        callbackManager = CallbackManager.Factory.create();
        // On success with a current token, it asks the Graph API for the user's profile, with this
        // activity as the JSON callback so the answer arrives in onCompleted. Cancel, error, or a
        // missing token restore the Facebook button.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    Bundle parameters = new Bundle();
                    // Limits the Graph response to these fields, which onCompleted then reads.
                    parameters.putString("fields", "id,first_name,last_name,email");
                    GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), LoginActivity.this);
                    graphRequest.setParameters(parameters);
                    graphRequest.executeAsync();
                } else {
                    XLog.d(LoginActivity.class, "setFacebookButton", "Failed onSuccess()");
                    restoreFacebookButton(LoginActivity.this);
                }
            }

            @Override
            public void onCancel() {
                restoreFacebookButton(LoginActivity.this);
            }

            @Override
            public void onError(FacebookException exception) {
                XLog.d(LoginActivity.class, "setFacebookButton", "onError()" + exception
                        .toString());
                restoreFacebookButton(LoginActivity.this);
            }
        });
    }

    public final void setupGoogleLogin() {
        googleLoader = (AVLoadingIndicatorView) findViewById(R.id.loading_google);
        googleButton = (LinearLayout) findViewById(R.id.btn_sign_in_with_google);
        googleButton.setOnClickListener(this);
    }

    /**
     * Each show method pair swaps the button and its loader; a loader is visible only while that
     * provider's login is in progress.
     */
    public final void showFacebookButton() {
        facebookLoader.setVisibility(View.GONE);
        facebookButton.setVisibility(View.VISIBLE);
    }

    public final void showFacebookLoader() {
        facebookLoader.setVisibility(View.VISIBLE);
        facebookButton.setVisibility(View.GONE);
    }

    public final void showGoogleButton() {
        googleLoader.setVisibility(View.GONE);
        googleButton.setVisibility(View.VISIBLE);
    }

    public final void showGoogleLoader() {
        googleLoader.setVisibility(View.VISIBLE);
        googleButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is the request code used for the Google sign-in intent
        if (requestCode == 999) {
            try {
                // getResult throws ApiException when sign-in failed; a RuntimeExecutionException
                // from the task is handled by the second catch.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                GoogleSignInAccount account = task.getResult(ApiException.class);
                User user = new User();
                user.setGoogleId(account.getId());
                user.setFirstName(account.getGivenName());
                user.setLastName(account.getFamilyName());
                user.setEmail(account.getEmail());

                submitSocialLogin(user);
            } catch (ApiException exception) {
                XLog.d(LoginActivity.class, "onActivityResult", exception);
                showGoogleButton();
                // A user cancelling the chooser just restores the button; any other status code
                // also shows a toast.
                if (exception.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    ToastManager.show(this, R.string.oops_theres_something_wrong);
                }
            } catch (RuntimeExecutionException exception) {
                showGoogleButton();
                XLog.d(LoginActivity.class, "onActivityResult", exception.getMessage());
                ToastManager.show(this, R.string.oops_theres_something_wrong);
            }
        } else {
            // Any other request code restores the Google button.
            showGoogleButton();
        }
        // Runs for every request code after the Google handling, so Facebook login results reach
        // the callback registered in setupFacebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        SpamClickUtil.secure(view);
        // Terms and privacy links open without a permission check; every other button requires
        // write-storage permission and otherwise triggers the permission request.
        if (null != termsOfServiceView && termsOfServiceView.getId() == view.getId()) {
            Activities.openTermsOfService(this);
        } else if (null != privacyPolicyView && privacyPolicyView.getId() == view.getId()) {
            Activities.openPrivacyPolicy(this);
        } else if (hasWriteExternalStoragePermission()) {
            // Opening the no-internet screen does not stop the button handling below it.
            if (!InternetUtils.isConnected(this)) {
                Activities.openNoInternet(this);
            }
            if (null != facebookButton && facebookButton.getId() == view.getId()) {
                showFacebookLoader();
                List<String> permissionNeeds = Arrays.asList("public_profile", "email");
                LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
            }
            if (null != googleButton && googleButton.getId() == view.getId()) {
                showGoogleLoader();
                // Requesting an ID token and the email gives the returned account the fields that
                // onActivityResult copies into the User.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.google_signin))
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(this, options);
                // Signing out of the previous Google account first lets the user choose an account
                // again on each tap.
                googleSignInClient.signOut();
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, 999);
            }
            if (null != loginButton && loginButton.getId() == view.getId()) {
                attemptLogin();
            }
            if (null != signUpButton && signUpButton.getId() == view.getId()) {
                Activities.openRegistration(this);
            }
            if (null != forgotPasswordView && forgotPasswordView.getId() == view.getId()) {
                Activities.openForgotPassword(this);
            }
        } else if (!hasWriteExternalStoragePermission()) {
            askStoragePermission();
        }
    }

    /**
     * Builds the social User from the Graph JSON; optLong gives 0 and optString gives "" for
     * absent keys, so a response without "email" yields an empty email.
     */
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        User user = new User();
        user.setFacebookId(jsonObject.optLong("id"));
        user.setFirstName(jsonObject.optString("first_name"));
        user.setLastName(jsonObject.optString("last_name"));
        user.setEmail(jsonObject.optString("email"));
        user.setResidence(jsonObject.optString("residence"));
        submitSocialLogin(user);
    }

    @Override
    public void onLoginError(com.seldavo.android.api.Error error) {
        // Closes the loader and re-enables the inputs so the user can edit the form and try again.
        resetLoginState();
        MessagePopup.show(this, error);
    }

    @Override
    public void onLoginFailed(Exception e) {
        resetLoginState();
        ToastManager.show(this, e);
    }

    @Override
    public void onLoginSuccess(User user) {
        login(user);
    }

    /**
     * Restores both social buttons, signs out of Google so the next tap shows the chooser again,
     * and clears the guard so submitSocialLogin can send again.
     */
    @Override
    public void onLoginWithSocialError(com.seldavo.android.api.Error error) {
        resetLoginState();
        closeLoader();
        showFacebookButton();
        showGoogleButton();
        MessagePopup popup = new MessagePopup(this, error.getMessage());
        popup.show();

        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
        socialLoginRequest = null;
    }

    @Override
    public void onLoginWithSocialFailed(Exception exception) {
        // Same recovery as the error path, but shows a generic toast instead of the server
        // message.
        resetLoginState();
        closeLoader();
        showFacebookButton();
        showGoogleButton();
        ToastManager.show(this, R.string.oops_theres_something_wrong);
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
        socialLoginRequest = null;
    }

    /**
     * Calls check to decide between the referral prompt and login, then logs a SIGN_UP event with
     * the account email. For example, an empty referralCode logs organic_sign_up, and a code of
     * "ABC" logs referral_sign_up with code=ABC.
     */
    @Override
    public void onLoginWithSocialReferralSuccess(User user) {
        closeLoader();
        Bundle params = new Bundle();
        check(user);
        params.putString("select_item", "social");
        params.putString("user_email", Account.getInstance(this).getEmail());
        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
        Bundle referralParams = new Bundle();
        if (referralCode.isEmpty()) {
            analytics.logEvent("organic_sign_up", null);
        } else {
            referralParams.putString("code", referralCode);
            analytics.logEvent("referral_sign_up", referralParams);
        }
        socialLoginRequest = null;
    }

    @Override
    public void onLoginWithSocialSuccess(User user) {
        closeLoader();
        login(user);
    }

    /**
     * Without a stored referral code, it goes to the referral-code login step; once a code is
     * stored, it logs in directly.
     */
    public void check(User user) {
        if (!ApplicationSharedPreference.getInstance(this).hasReferralCode()) {
            loginReferralCode(user);
        } else {
            login(user);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any visible loader when the activity leaves the foreground.
        closeLoader();
    }

    @Override
    public void onRedirectUserToRegistration() {
        closeLoader();
        showFacebookButton();
        Intent bundle = new Intent(this, RegistrationActivity.class);
        // Passes the user stored by submitSocialLogin so registration can start from the social
        // profile; only the Facebook button is restored here.
        bundle.putExtra("user_key", user);
        startActivity(bundle);
        socialLoginRequest = null;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    public final void resetLoginState() {
        closeLoader();
        enableViews();
    }

    @Override
    public void start() {
        // Skips the reset while the Facebook loader is visible, so a Facebook login still in
        // progress keeps its loader when start runs.
        if (facebookLoader.getVisibility() != View.VISIBLE) {
            resetLoginState();
        }
    }

    public final void submitSocialLogin(User user) {
        // Stored before sending so the registration redirect can hand this user on.
        this.user = user;
        showLoader(R.string.verifying_your_account);
        CommonRegistrationParameters registrationParameters = new CommonRegistrationParameters();
        registrationParameters.setUser(user);
        registrationParameters.setDeviceId(Device.getDeviceAndroidId(LoginActivity.this));
        // A stored referral code goes into the request and into referralCode, which later picks
        // the analytics event after a referral sign-up.
        if (ApplicationSharedPreference.getInstance(this).hasReferralCode()) {
            registrationParameters.setReferralCode(ApplicationSharedPreference.getInstance(this).getReferralCode());
            referralCode = registrationParameters.getReferralCode();
        }
        // While a request is pending, a later call still stores the user and shows the loader but
        // sends nothing; the error, failed, referral-success and redirect callbacks set the field
        // back to null.
        if (socialLoginRequest == null) {
            socialLoginRequest = new LoginWithSocialRequest(this, registrationParameters);
            socialLoginRequest.setListener(this);
            socialLoginRequest.execute();
        }
    }
}
