/*
 * Provides the app's navigation as static helpers. Each helper builds an explicit Intent for one
 * screen, attaches the data that screen needs as extras under fixed string keys, and starts it. No
 * state is kept here, so the key strings are the only contract between a helper and the screen it
 * opens. Some helpers guard the launch: the wallet helpers show a toast when the wallet is null,
 * and the PIN helpers start only for a logged-in user whose PIN screen is not already open.
 * Screens that must replace the whole back stack combine FLAG_ACTIVITY_NEW_TASK with
 * FLAG_ACTIVITY_CLEAR_TASK, and several of them then call finishAffinity or finish on the caller.
 */
package com.seldavo.android.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seldavo.android.R;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.activities.authentication.registration.RegistrationActivity;
import com.seldavo.android.activities.authentication.registration.VerifyUserRegistrationActivity;
import com.seldavo.android.activities.buy_load.BuyLoadActivity;
import com.seldavo.android.activities.buy_load.BuyLoadReviewDetailsActivity;
import com.seldavo.android.activities.buy_load.BuyLoadSuccessActivity;
import com.seldavo.android.activities.buy_mobile_promo.BuyMobilePromoActivity;
import com.seldavo.android.activities.buy_mobile_promo.BuyMobilePromoReviewDetailsActivity;
import com.seldavo.android.activities.buy_top_up.BuyPrepaidLoadActivity;
import com.seldavo.android.activities.card_ph.BuyLoadWithCardActivity;
import com.seldavo.android.activities.check_in.DailyCheckInActivity;
import com.seldavo.android.activities.convert.ConvertCoinsActivity;
import com.seldavo.android.activities.convert.ConvertToXLDActivity;
import com.seldavo.android.activities.convert.ConvertXLDDetailsActivity;
import com.seldavo.android.activities.deals.XLoadDealsActivity;
import com.seldavo.android.activities.earn.EarnXLoadActivity;
import com.seldavo.android.activities.featured_partner.FeaturedPartnerActivity;
import com.seldavo.android.activities.forgot_password.ChangePasswordActivity;
import com.seldavo.android.activities.forgot_password.ForgotPasswordActivity;
import com.seldavo.android.activities.forgot_password.ForgotPasswordSuccessActivity;
import com.seldavo.android.activities.forgot_pin.ForgotPinSentEmailSuccessActivity;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.in_house_ad.InHouseInterstitialActivity;
import com.seldavo.android.activities.in_house_ad.InHouseViewActivity;
import com.seldavo.android.activities.kyc.KnowYourCustomerActivity;
import com.seldavo.android.activities.kyc.VerificationBenefitsActivity;
import com.seldavo.android.activities.linked_account.AccountListActivity;
import com.seldavo.android.activities.linked_account.LinkedAccountActivity;
import com.seldavo.android.activities.notification.NotificationActivity;
import com.seldavo.android.activities.onboarding.OnBoardingActivity;
import com.seldavo.android.activities.profile.EditProfileActivity;
import com.seldavo.android.activities.profile.ProfileActivity;
import com.seldavo.android.activities.securities.AppUnderMaintenanceActivity;
import com.seldavo.android.activities.securities.BlockedActivity;
import com.seldavo.android.activities.securities.DeviceNotSupportedActivity;
import com.seldavo.android.activities.securities.ForceUpdateActivity;
import com.seldavo.android.activities.top_up.TopUpActivity;
import com.seldavo.android.activities.transaction.TransactionDetailsActivity;
import com.seldavo.android.activities.transaction.TransactionHistoryActivity;
import com.seldavo.android.activities.transfer.ReceiveXLDActivity;
import com.seldavo.android.activities.transfer.SendXLDActivity;
import com.seldavo.android.activities.transfer.SendXLDConfirmationActivity;
import com.seldavo.android.activities.transfer.SendXLDSuccessActivity;
import com.seldavo.android.activities.transfer.TransferXLDActivity;
import com.seldavo.android.activities.verifications.VerifyEmailActivity;
import com.seldavo.android.activities.verifications.VerifyMobileActivity;
import com.seldavo.android.activities.voucher.RedeemVoucherActivity;
import com.seldavo.android.activities.voucher.RedeemVoucherDetailsActivity;
import com.seldavo.android.activities.voucher.VoucherActivity;
import com.seldavo.android.activities.voucher.VoucherRedeemSuccessActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.models.coins.AccountWallet;
import com.seldavo.android.api.models.voucher.Voucher;
import com.seldavo.android.api.response.in_house_ads.InHouseAds;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.database.entities.Transaction;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.AppCache;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.models.WebContent;

/**
 * Holds no fields and only static methods. Overloads taking an Activity can finish the caller,
 * request a result or set a transition, while the Context overloads can be called from any
 * Context; Java picks the Activity overload whenever the argument's static type is Activity.
 */
public class Activities {

    /**
     * Puts the WebContent object under "web_content". openFAQs, openPrivacyPolicy and
     * openTermsOfService reach WebContentActivity through this method, each with a fixed constant.
     * openWebView targets the same activity but sends a "url" extra, so the screen can receive
     * either key or both.
     */
    public static void openWebContent(Activity activity, WebContent webContent) {
        Intent intent = new Intent(activity, WebContentActivity.class);
        intent.putExtra("web_content", webContent);
        activity.startActivity(intent);
    }

    public static void openAccountList(Activity activity) {
        Intent intent = new Intent(activity, AccountListActivity.class);
        activity.startActivity(intent);
    }

    public static void openAddInvestor(Context context) {
        Intent intent = new Intent(context, AddInvestorActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and
     * together they make the maintenance screen the only activity in its task, so Back cannot
     * return to earlier screens; dropping either flag leaves the old back stack in place. NEW_TASK
     * also allows this call from a non-Activity Context.
     */
    public static void openAppUnderMaintenance(Context context) {
        Intent intent = new Intent(context, AppUnderMaintenanceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses the same task-replacing flag pair as openAppUnderMaintenance, so the blocked screen is
     * left as the only activity in its task.
     */
    public static void openBlocked(Context context) {
        Intent intent = new Intent(context, BlockedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The URL is sent under the key "contentURL", which BrowserActivity reads.
     */
    public static void openBrowser(Activity activity, String url) {
        // The URL string may be null, in which case a null String extra is stored under that key.
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("contentURL", url);
        activity.startActivity(intent);
    }

    /**
     * A null wallet is not forwarded: no screen opens and the wallet_is_not_yet_ready toast is
     * shown on the calling activity instead. openBuyPrepaidLoad, openBuyPrepaidLoadForResult and
     * openBuyPromo repeat this same guard.
     */
    public static void openBuyLoad(Activity activity, Wallet wallet) {
        if (wallet != null) {
            Intent intent = new Intent(activity, BuyLoadActivity.class);
            intent.putExtra("wallet", wallet);
            activity.startActivity(intent);
        }
        else {
            ToastManager.show(activity, R.string.wallet_is_not_yet_ready);
        }
    }

    /**
     * The keys "operator", "sku", "country_code" and "mobile_number" are the names the review
     * screen must read under. openBuyMobilePromoReviewDetails sends the same four keys, so the two
     * review screens receive identically shaped extras and a key renamed here must be renamed in
     * both receivers.
     */
    public static void openBuyLoadReviewDetails(Activity activity, Operator operator,
                                                Sku sku, String countryCode, String number) {
        Intent intent = new Intent(activity, BuyLoadReviewDetailsActivity.class);
        intent.putExtra("operator", operator);
        intent.putExtra("sku", sku);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("mobile_number", number);
        activity.startActivity(intent);
    }

    public static void openBuyLoadSuccess(Activity activity) {
        Intent intent = new Intent(activity, BuyLoadSuccessActivity.class);
        // Both flags are OR-ed into a single call, so the screens of the purchase flow that led
        // here are cleared from the task and Back from the success screen does not lead back into
        // them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Unlike openBuyLoadReviewDetails, this sends no country code, only the operator, the SKU and
     * the number under the same key names.
     */
    public static void openBuyLoadWithCard(Activity activity, Operator operator, Sku sku, String number) {
        Intent intent = new Intent(activity, BuyLoadWithCardActivity.class);
        intent.putExtra("operator", operator);
        intent.putExtra("sku", sku);
        intent.putExtra("mobile_number", number);
        activity.startActivity(intent);
    }

    public static void openBuyMobileDataReviewDetails(Activity activity, String token, String uuid, String operatorId) {
        Intent intent = new Intent();
        activity.startActivity(intent);
    }

    public static void openBuyMobilePromoReviewDetails(Activity activity,
                                                       Operator operator, Sku sku, String countryCode,
                                                       String number) {
        // Builds the same extras as openBuyLoadReviewDetails and differs only in the target
        // activity class.
        Intent intent = new Intent(activity, BuyMobilePromoReviewDetailsActivity.class);
        intent.putExtra("operator", operator);
        intent.putExtra("sku", sku);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("mobile_number", number);
        activity.startActivity(intent);
    }

    public static void openBuyPrepaidLoad(Activity activity, Wallet wallet) {
        if (wallet != null) {
            Intent intent = new Intent(activity, BuyPrepaidLoadActivity.class);
            intent.putExtra("wallet", wallet);
            activity.startActivity(intent);
        }
        else {
            ToastManager.show(activity, R.string.wallet_is_not_yet_ready);
        }
    }

    /**
     * The caller picks the request code, and it comes back unchanged in the caller's
     * onActivityResult, which is how the caller tells this screen's result apart from others. When
     * the wallet is null only the toast is shown and nothing is started, so no result for this
     * code will arrive.
     */
    public static void openBuyPrepaidLoadForResult(Activity activity, Wallet wallet, int requestCode) {
        if (wallet != null) {
            Intent intent = new Intent(activity, BuyPrepaidLoadActivity.class);
            intent.putExtra("wallet", wallet);
            activity.startActivityForResult(intent, requestCode);
        }
        else {
            ToastManager.show(activity, R.string.wallet_is_not_yet_ready);
        }
    }

    /**
     * Same null-wallet guard as openBuyLoad, but it opens the promo purchase screen.
     */
    public static void openBuyPromo(Activity activity, Wallet wallet) {
        if (wallet != null) {
            Intent intent = new Intent(activity, BuyMobilePromoActivity.class);
            intent.putExtra("wallet", wallet);
            activity.startActivity(intent);
        }
        else {
            ToastManager.show(activity, R.string.wallet_is_not_yet_ready);
        }
    }

    /**
     * Puts authKey under "auth_key". NEW_TASK with CLEAR_TASK starts the screen in a fresh task,
     * discarding the screens that led here, so Back leaves the app instead of returning to them.
     */
    public static void openChangePassword(Activity activity, String authKey) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtra("auth_key", authKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void openClaimXLD(Context context) {
        Intent intent = new Intent(context, ClaimXLDActivity.class);
        context.startActivity(intent);
    }

    /**
     * The two amounts are boxed Doubles, so putExtra resolves to the Serializable overload rather
     * than the double one; the receiver must read them with getSerializableExtra, and a null
     * amount is stored as a null extra. The overload taking the persistence-model Wallet uses the
     * same three keys.
     */
    public static void openConvertDetails(Activity activity, AccountWallet wallet, Double coinsAmount, Double xldAmount) {
        Intent intent = new Intent(activity, ConvertXLDDetailsActivity.class);
        intent.putExtra("account_to_convert", wallet);
        intent.putExtra("coins_value_to_xld", coinsAmount);
        intent.putExtra("number_of_coins", xldAmount);
        activity.startActivity(intent);
    }

    /**
     * The boxed Double travels as a Serializable extra under "xld", not as a primitive double.
     */
    public static void openConvertToCoins(Activity activity, Double xldAmount) {
        Intent intent = new Intent(activity, ConvertCoinsActivity.class);
        intent.putExtra("xld", xldAmount);
        activity.startActivity(intent);
    }

    /**
     * openConvertToXLoad also uses "account_to_convert" with a different wallet class, so the type
     * found under this key depends on which helper opened the screen.
     */
    public static void openConvertToXLD(Activity activity, AccountWallet wallet) {
        Intent intent = new Intent(activity, ConvertToXLDActivity.class);
        intent.putExtra("account_to_convert", wallet);
        activity.startActivity(intent);
    }

    /**
     * Passes the persistence-model Wallet rather than AccountWallet under the same
     * "account_to_convert" key; ConvertToXLDActivity reads only this type.
     */
    public static void openConvertToXLoad(Context context, com.seldavo.android.persistence.model.Wallet wallet) {
        Intent intent = new Intent(context, ConvertToXLDActivity.class);
        intent.putExtra("account_to_convert", wallet);
        context.startActivity(intent);
    }

    /**
     * Takes a plain Context and adds no flags.
     */
    public static void openDailyCheckIn(Context context) {
        Intent intent = new Intent(context, DailyCheckInActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chosen whenever the argument's static type is Activity; the deprecated Context overload
     * below builds the same Intent.
     */
    public static void openEarnXLD(Activity activity) {
        Intent intent = new Intent(activity, EarnXLDActivity.class);
        activity.startActivity(intent);
    }

    @Deprecated
    public static void openEarnXLD(Context context) {
        Intent intent = new Intent(context, EarnXLDActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens EarnXLoadActivity, a different class from the EarnXLDActivity that openEarnXLD starts.
     */
    public static void openEarnXload(Context context) {
        Intent intent = new Intent(context, EarnXLoadActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses KycActivity.CODE as its request code, the same code as openKyc and openKycVerificaiton,
     * so the caller's onActivityResult cannot tell an edit-profile result from a KYC result by
     * request code alone.
     */
    public static void openEditProfile(Activity activity) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        activity.startActivityForResult(intent, KycActivity.CODE);
    }

    /**
     * Delegates to openWebContent with the FAQS constant, so no URL extra is set.
     */
    public static void openFAQs(Activity activity) {
        Activities.openWebContent(activity, WebContent.FAQS);
    }

    public static void openFeaturedPartner(Context context) {
        Intent intent = new Intent(context, FeaturedPartnerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same task-replacing flag pair as openAppUnderMaintenance, so once the update screen is shown
     * no earlier app screen stays reachable with Back.
     */
    public static void openForceUpdate(Context context) {
        Intent intent = new Intent(context, ForceUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openForgotPassword(Activity activity) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * finishAffinity runs after startActivity, so the success screen is already launched by the
     * time the caller and the activities below it in the task that share its affinity are
     * finished; Back from the success screen then finds none of them.
     */
    public static void openForgotPasswordSuccess(Activity activity) {
        Intent intent = new Intent(activity, ForgotPasswordSuccessActivity.class);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    public static void openForgotPinSuccess(Activity activity) {
        Intent intent = new Intent(activity, ForgotPinSentEmailSuccessActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Clears the task with the flag pair and also calls finishAffinity on the caller; no "user"
     * extra is sent, unlike the two overloads below.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * Adds the User under "user" and requests the from_right/to_left animation pair, keeping the
     * same flags and finishAffinity as the one-argument overload.
     */
    public static void openHome(Activity activity, User user) {
        Intent intent = new Intent(activity, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user", user);
        activity.overridePendingTransition(R.anim.from_right, R.anim.to_left);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * Sends the boolean under "from_login" next to "user". This overload sets no task flags, so
     * earlier screens are removed only by finishAffinity, which finishes just the caller's
     * activities of the same affinity in its task.
     */
    public static void openHome(Activity activity, User user, boolean isComesFromLogin) {
        Intent intent = new Intent(activity, MainHomeActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("from_login",isComesFromLogin);
        activity.overridePendingTransition(R.anim.from_right, R.anim.to_left);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    public static void openHomePin(Activity activity, boolean isSet) {
        // Starts the PIN screen only when the account is logged in and AppCache reports that the
        // PIN screen is not already open, which keeps repeated calls from stacking PIN screens;
        // when either check fails the method does nothing and shows no message.
        if (Account.getInstance(activity).isLoggedIn() && !AppCache.isPinOpen()) {
            Intent intent = new Intent(activity, PinActivity.class);
            intent.putExtra("is_pin_set", isSet);
            activity.overridePendingTransition(R.anim.from_right, R.anim.to_left);
            activity.startActivity(intent);
        }
    }

    public static void openInHouseAdClick(Context context) {
        Intent intent = new Intent(context, InHouseViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The ad object is put under "in_house_interstitial", which is the key the interstitial screen
     * must read.
     */
    public static void openInHouseInterstitialAd(Context context, InHouseAds inHouseInterstitialAd) {
        Intent intent = new Intent(context, InHouseInterstitialActivity.class);
        intent.putExtra("in_house_interstitial", inHouseInterstitialAd);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as openKycLevelVerification, with the int level under "kyc_level".
     * Callers may use either method.
     */
    public static void openKnowYourCustomer(Context context, int level) {
        Intent intent = new Intent(context, KnowYourCustomerActivity.class);
        intent.putExtra("kyc_level", level);
        context.startActivity(intent);
    }

    /**
     * Identical to openKycVerificaiton: both start KycActivity for a result with KycActivity.CODE.
     */
    public static void openKyc(Activity activity) {
        Intent intent = new Intent(activity, KycActivity.class);
        activity.startActivityForResult(intent, KycActivity.CODE);
    }

    public static void openKycLevelVerification(Context context, int kycLevel) {
        Intent intent = new Intent(context, KnowYourCustomerActivity.class);
        intent.putExtra("kyc_level", kycLevel);
        context.startActivity(intent);
    }

    public static void openKycVerificaiton(Activity activity) {
        Intent intent = new Intent(activity, KycActivity.class);
        activity.startActivityForResult(intent, KycActivity.CODE);
    }

    /**
     * The two overloads point LinkedAccountActivity at a wallet in different ways. This one sends
     * the AccountWallet object under "wallet", while the Context overload sends only the address
     * string under "wallet_address", so the screen receives one key or the other.
     */
    public static void openLinkedAccount(Activity activity, AccountWallet wallet) {
        Intent intent = new Intent(activity, LinkedAccountActivity.class);
        intent.putExtra("wallet", wallet);
        activity.startActivity(intent);
    }

    public static void openLinkedAccount(Context context, String walletAddress) {
        Intent intent = new Intent(context, LinkedAccountActivity.class);
        intent.putExtra("wallet_address", walletAddress);
        context.startActivity(intent);
    }

    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clears the task and also finishes the caller's affinity, so after logging out or being
        // sent to login, Back cannot reach any signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    public static void openNFT(Context context){
        Intent intent = new Intent(context, NFTActivity.class);
        context.startActivity(intent);
    }

    public static void openNoInternet(Activity activity) {
        Intent intent = new Intent(activity, NoInternetActivity.class);
        // setFlags replaces any flags on the Intent instead of adding to them. With CLEAR_TOP and
        // SINGLE_TOP, if a NoInternetActivity is already in the task, the activities above it are
        // closed and that instance receives the new Intent through onNewIntent instead of a second
        // copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 3000 is the request code the caller's onActivityResult must match to see this screen's
        // result.
        activity.startActivityForResult(intent, 3000);
    }

    public static void openNotSupportedDevice(Activity activity) {
        Intent intent = new Intent(activity, DeviceNotSupportedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Calls finish rather than finishAffinity, closing only the calling activity; the flag
        // pair already clears the rest of the task.
        activity.finish();
    }

    public static void openNotification(Activity activity) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        activity.startActivity(intent);
    }

    public static void openOnBoarding(Activity activity) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        activity.startActivity(intent);
        // finish closes the caller after the launch, so Back from onboarding does not return to
        // it.
        activity.finish();
    }

    /**
     * Here the webContent parameter is a String, put under "web_content", the same key
     * openWebContent uses for a WebContent object, though the target activity is a different one.
     */
    public static void openPayMongoBrowser(Context context, String webContent) {
        Intent intent = new Intent(context, PayMongoBrowserActivity.class);
        intent.putExtra("web_content", webContent);
        context.startActivity(intent);
    }

    /**
     * Sends only the SKU and the number; no operator or country code goes to this screen, unlike
     * the other review helpers.
     */
    public static void openPayPalReviewDetails(Activity activity, Sku sku, String number) {
        Intent intent = new Intent(activity, PaypalBrowserActivity.class);
        intent.putExtra("sku", sku);
        intent.putExtra("mobile_number", number);
        activity.startActivity(intent);
    }

    public static void openPin(Context context, boolean isSet) {
        // Applies the same login and already-open guard as openHomePin, but sets no transition
        // animation.
        if (Account.getInstance(context).isLoggedIn() && !AppCache.isPinOpen()) {
            Intent intent = new Intent(context, PinActivity.class);
            // Starting an activity from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, which this Context version adds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_pin_set", isSet);
            context.startActivity(intent);
        }
    }

    public static void openPlayStore(Activity activity) {
        // Tries the market: URI first, which resolves only when a store app handles it. When none
        // does, startActivity throws ActivityNotFoundException and the same details page is opened
        // as an https URL in whatever app handles web links.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seldavo.android"));
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException exception) {
            // This second startActivity sits outside the try, so an ActivityNotFoundException here
            // propagates to the caller.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.seldavo.android"));
            activity.startActivity(intent);
        }
    }

    public static void openPrivacyPolicy(Activity activity) {
        Activities.openWebContent(activity, WebContent.PRIVACY_POLICY);
    }

    public static void openProfile(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Forwards the caller's wallet as is; openReceiveXLoad builds a wallet itself instead.
     */
    public static void openReceiveXLD(Activity activity, Wallet wallet) {
        Intent intent = new Intent(activity, ReceiveXLDActivity.class);
        intent.putExtra("wallet", wallet);
        activity.startActivity(intent);
    }

    public static void openReceiveXLoad(Context context) {
        // Builds a new Wallet whose XLD value is copied from the user UserManager returns; this
        // code sets no other field of the wallet before sending it under "wallet".
        User user = UserManager.getUser();
        Wallet wallet = new Wallet();
        wallet.setXLD(user.getXld());

        Intent intent = new Intent(context, ReceiveXLDActivity.class);
        intent.putExtra("wallet", wallet);
        context.startActivity(intent);
    }

    /**
     * The boxed Double is stored as a Serializable extra. finish closes the caller, so Back from
     * the success screen skips the redeem screen.
     */
    public static void openRedeemSuccessful(Activity activity, Double xldAmount) {
        Intent intent = new Intent(activity, VoucherRedeemSuccessActivity.class);
        intent.putExtra("xld", xldAmount);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openRedeemVoucher(Activity activity) {
        Intent intent = new Intent(activity, RedeemVoucherActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the Voucher object and the code string separately, under "voucher" and
     * "voucher_code".
     */
    public static void openRedeemVoucherDetails(Activity activity, Voucher voucher, String code) {
        Intent intent = new Intent(activity, RedeemVoucherDetailsActivity.class);
        intent.putExtra("voucher", voucher);
        intent.putExtra("voucher_code", code);
        activity.startActivity(intent);
    }

    public static void openReferFriends(Activity activity) {
        Intent intent = new Intent(activity, ReferFriendsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Hands the User to the referral-code screen under the same "user" key that openHome uses.
     */
    public static void openReferralCode(Activity activity, User user) {
        Intent intent = new Intent(activity, LoginReferralCodeActivity.class);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    public static void openRegistration(Activity activity) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Activity overload; the Context overload below starts the same activity with no extras.
     */
    public static void openRewards(Activity activity) {
        Intent intent = new Intent(activity, RewardsActivity.class);
        activity.startActivity(intent);
    }

    public static void openReferFriends(Context context) {
        Intent intent = new Intent(context, ReferFriendsActivity.class);
        context.startActivity(intent);
    }

    public static void openRewards(Context context) {
        Intent intent = new Intent(context, RewardsActivity.class);
        context.startActivity(intent);
    }

    public static void openSendXLD(Activity activity, Wallet wallet) {
        Intent intent = new Intent(activity, SendXLDActivity.class);
        intent.putExtra("wallet", wallet);
        activity.startActivity(intent);
    }

    /**
     * amount is a primitive double, so it is stored as a double extra and read with
     * getDoubleExtra, unlike the boxed amounts sent to the convert screens.
     */
    public static void openSendXLDConfirmation(Activity activity, Wallet wallet, String email, double amount) {
        Intent intent = new Intent(activity, SendXLDConfirmationActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("email", email);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
    }

    /**
     * Sends only the email and the amount; the success screen gets no wallet.
     */
    public static void openSendXLDSuccess(Activity activity, String email, double amount) {
        Intent intent = new Intent(activity, SendXLDSuccessActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
    }

    public static void openSendXLoad(Context context) {
        // Builds the wallet the same way as openReceiveXLoad, carrying only the user's XLD value,
        // then opens the send screen with it.
        User user = UserManager.getUser();
        Wallet wallet = new Wallet();
        wallet.setXLD(user.getXld());

        Intent intent = new Intent(context, SendXLDActivity.class);
        intent.putExtra("wallet", wallet);
        context.startActivity(intent);
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same market:-then-https fallback as openPlayStore, but for the package id given in these
     * URIs.
     */
    public static void openSwipePlayStore(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seldavo.android.swipe"));
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException exception) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.seldavo.android.swipe"));
            activity.startActivity(intent);
        }
    }

    public static void openTermsOfService(Activity activity) {
        Activities.openWebContent(activity, WebContent.TERMS_AND_CONDITION);
    }

    /**
     * Same null-wallet guard, with the toast shown through the given Context; no flags are added
     * to the Intent.
     */
    public static void openBuyPrepaidLoad(Context context,Wallet wallet) {
        if (wallet != null) {
            Intent intent = new Intent(context, BuyPrepaidLoadActivity.class);
            intent.putExtra("wallet", wallet);
            context.startActivity(intent);
        }
        else {
            ToastManager.show(context, R.string.wallet_is_not_yet_ready);
        }
    }

    /**
     * Forwards redirect under "buy_prepaid_redirect_action"; a null redirect is still put, as a
     * null String extra.
     */
    public static void openBuyPrepaidLoad(Activity activity, Wallet wallet,String redirect) {
        if (wallet != null) {
            Intent intent = new Intent(activity, BuyPrepaidLoadActivity.class);
            intent.putExtra("wallet", wallet);
            intent.putExtra("buy_prepaid_redirect_action", redirect);
            activity.startActivity(intent);
        }
        else {
            ToastManager.show(activity, R.string.wallet_is_not_yet_ready);
        }
    }

    /**
     * Same three keys as the AccountWallet overload, so the details screen gets whichever wallet
     * class the caller passes under "account_to_convert".
     */
    public static void openConvertDetails(Activity activity, com.seldavo.android.persistence.model.Wallet wallet,
                                          Double coinsAmount, Double xldAmount) {
        Intent intent = new Intent(activity, ConvertXLDDetailsActivity.class);
        intent.putExtra("account_to_convert", wallet);
        intent.putExtra("coins_value_to_xld", coinsAmount);
        intent.putExtra("number_of_coins", xldAmount);
        activity.startActivity(intent);
    }

    /**
     * The Activity and Context overloads build the same Intent with no extras.
     */
    public static void openTopUp(Activity activity) {
        Intent intent = new Intent(activity, TopUpActivity.class);
        activity.startActivity(intent);
    }
    public static void openTopUp(Context context) {
        Intent intent = new Intent(context, TopUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * The Transaction entity is put under "transaction" for the details screen.
     */
    public static void openTransactionDetails(Context context, Transaction transaction) {
        Intent intent = new Intent(context, TransactionDetailsActivity.class);
        intent.putExtra("transaction", transaction);
        context.startActivity(intent);
    }

    public static void openTransactionHistory(Activity activity) {
        Intent intent = new Intent(activity, TransactionHistoryActivity.class);
        activity.startActivity(intent);
    }
    public static void openTransactionHistory(Context context) {
        Intent intent = new Intent(context, TransactionHistoryActivity.class);
        context.startActivity(intent);
    }


    /**
     * The Activity and Context overloads differ only in the type of the launcher; both send the
     * wallet under "wallet".
     */
    public static void openTransferXLD(Activity activity, Wallet wallet) {
        Intent intent = new Intent(activity, TransferXLDActivity.class);
        intent.putExtra("wallet", wallet);
        activity.startActivity(intent);
    }

    public static void openTransferXLD(Context context, Wallet wallet) {
        Intent intent = new Intent(context, TransferXLDActivity.class);
        intent.putExtra("wallet", wallet);
        context.startActivity(intent);
    }

    /**
     * Takes a plain Context and sends no extras.
     */
    public static void openVerificationBenefits(Context context) {
        Intent intent = new Intent(context, VerificationBenefitsActivity.class);
        context.startActivity(intent);
    }

    public static void openVerifyEmail(Activity activity) {
        Intent intent = new Intent(activity, VerifyEmailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The result returns under request code VerifyMobileActivity.CODE.
     */
    public static void openVerifyMobile(Activity activity) {
        Intent intent = new Intent(activity, VerifyMobileActivity.class);
        activity.startActivityForResult(intent, VerifyMobileActivity.CODE);
    }

    public static void openVerifyUserRegistration(Activity activity) {
        Intent intent = new Intent(activity, VerifyUserRegistrationActivity.class);
        activity.startActivity(intent);
    }

    public static void openVoucher(Activity activity) {
        Intent intent = new Intent(activity, VoucherActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends only "url"; openWebContent sends only "web_content", and the three-argument overload
     * sends both to the same activity.
     */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebContentActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Both extras go to WebContentActivity together, so that screen can have a URL and a
     * WebContent at once.
     */
    public static void openWebView(Context context, String url, WebContent webContent) {
        Intent intent = new Intent(context, WebContentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("web_content", webContent);
        context.startActivity(intent);
    }

    /**
     * Opens the deals screen with no extras and no flags.
     */
    public static void openXLoadDeals(Context context) {
        Intent intent = new Intent(context, XLoadDealsActivity.class);
        context.startActivity(intent);
    }
}
