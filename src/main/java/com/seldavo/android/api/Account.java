/*
 * Per-user settings and session store backed by one SecuredSharedPreference file. One shared
 * instance is reached through getInstance. Most getters read a single key with a fixed default (an
 * empty string, 0, 0.0, -1 or a boolean). Being logged in means a non-empty authentication token
 * is stored. logout wipes the local database tables, ends the BuzzScreen session, and clears every
 * stored preference.
 */
package com.seldavo.android.api;

import android.content.Context;

import com.zenvitec.buzzscreen.extension.BuzzScreenHost;
import com.google.gson.Gson;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.adapters.country.CountryManager;
import com.seldavo.android.api.tracker.GetSwipeTrackerActivities;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.DatabaseManager;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.models.RateUs;
import com.seldavo.android.libs.shared_pref.BuzzScreenSharedPref;
import com.seldavo.android.libs.shared_pref.SecuredSharedPreference;

import org.greenrobot.greendao.AbstractDao;

public class Account {
    /**
     * Created lazily by getInstance and kept for the life of the process, together with the
     * context it was first built with.
     */
    public static Account instance;

    public Context context;
    public SecuredSharedPreference preferences;

    public Account(Context context) {

        this.context = context;
        preferences  = SecuredSharedPreference.getInstance(this.context, "com.seldavo.android.Account");
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * object.
     */
    public static Account getInstance(Context context) {

        if (instance == null) {
            instance = new Account(context);
        }

        return instance;
    }

    public String getAuthentication() {
        return preferences.getString(Property.AUTHENTICATION, "");
    }

    public String getCountryCode() {

        User user = UserManager.getUser();

        // Prefers the residence country name over the phone dial code. Example: a user with
        // residence set resolves through getCountryByName, even if a dial code is also stored.
        // Returns null when there is no user, when both fields are empty, or when the lookup finds
        // no country.
        if (user != null && !Validation.isEmpty(user.getResidence())) {

            Country country = CountryManager.getCountryByName(context, user.getResidence());
            return country != null ? country.getCode() : null;

        } else if (user != null && !Validation.isEmpty(user.getCountryCode())) {

            Country country = CountryManager.getByDialCode(context, user.getCountryCode());
            return country != null ? country.getCode() : null;
        }

        return null;
    }

    public String getCurrentCityLocation() {

        return preferences.getString(Property.CURRENT_CITY, "");
    }

    public String getCurrentCountryLocation() {

        return preferences.getString(Property.CURRENT_COUNTRY, "");
    }

    public String getEmail() {
        return preferences.getString(Property.EMAIL, "");
    }

    public String getHomeCityLocation() {
        return preferences.getString(Property.HOME_CITY, "");
    }

    public String getHomeCountryLocation() {
        return preferences.getString(Property.HOME_COUNTRY, "");
    }

    public String getInvestorAddress() {
        return preferences.getString(Property.INVESTOR_ADDRESS, "");
    }

    /**
     * Latitude and longitude read as 0.0 until a value is stored.
     */
    public Double getLatitudeLocation() {
        return preferences.getDouble(Property.LATITUDE, 0.0);
    }

    public Double getLongitudeLocation() {
        return preferences.getDouble(Property.LONGITUDE, 0.0);
    }

    public String getNotificationToken() {
        return preferences.getString(Property.NOTIFICATION_TOKEN, "");
    }

    public String getOtp() {
        return preferences.getString(Property.OTP, "");
    }

    public String getPaymentId() {
        return preferences.getString(Property.PAYMENT_ID, "");
    }

    public String getPin() {
        return preferences.getString(Property.PIN, "");
    }

    public String getPollFishId() {
        return preferences.getString(Property.POLL_FISH_ID, "");
    }

    /**
     * Both saved version codes default to 0 when nothing has been saved.
     */
    public int getSavedVersion() {
        return preferences.getInt(Property.SAVED_VERSION, 0);
    }

    public int getSavedVersionInVoucher() {
        return preferences.getInt(Property.SAVED_VERSION_IN_VOUCHER, 0);
    }

    /**
     * Returns null when nothing is stored, since Gson parses the empty default to null.
     */
    public RateUs getRateUs() {
        return new Gson().fromJson(preferences.getString(Property.RATE_US, ""), RateUs.class);
    }

    public String getReferralCode() {
        return preferences.getString(Property.REFERRAL_CODE, "");
    }

    public String getRemittance() {
        return preferences.getString(Property.REMITTANCE, "");
    }

    public String getSerialNumber() {
        return preferences.getString(Property.SERIAL_NUMBER, "");
    }

    public String getShopForLoadId() {
        return preferences.getString(Property.SHOP_FOR_LOAD_ID, "");
    }

    public String getSwipeId() {
        return preferences.getString(Property.SWIPE_ID, "");
    }

    public String getTheoremReachId() {
        return preferences.getString(Property.THEOREM_REACH_ID, "");
    }

    /**
     * Both level getters return -1 until a level is saved.
     */
    public int getUserKycLevel() {
        return preferences.getInt(Property.USER_KYC_LEVEL, -1);
    }

    public int getUserLevel() {
        return preferences.getInt(Property.USER_LEVEL, -1);
    }

    public String getXLDEthAddress() {
        return preferences.getString(Property.XLD_ETH_ADDRESS, "");
    }

    /**
     * Defaults to true, so an account with no stored flag counts as having rated until
     * setHasRated(false) is called.
     */
    public boolean hasRated() {
        return preferences.getBoolean(Property.HAS_RATED, true);
    }

    /**
     * Any non-empty stored token counts as logged in; the token itself is not checked here.
     */
    public boolean isLoggedIn() {
        return !Validation.isEmpty(getAuthentication());
    }

    public boolean isUserBlocked() {
        return preferences.getBoolean(Property.IS_USER_BLOCKED, false);
    }

    /**
     * Runs the steps in this order: local tables, then the BuzzScreen session, then the
     * preferences. Because the database step catches and ignores every exception, the remaining
     * steps still run if it fails.
     */
    public void logout() {

        try {

            for (AbstractDao daoClass : DatabaseManager.getDaoSession().getAllDaos()) {
                daoClass.deleteAll();
            }

        } catch (Exception exception) {
        }

        BuzzScreenSharedPref.getInstance(this.context).logout();
        BuzzScreenHost.logout();

        // Constructed only for the side effects of its constructor; the object is not kept.
        new GetSwipeTrackerActivities(this.context, false);
        preferences.removeValue(Property.AUTHENTICATION);
        // clear() empties the whole preference file, so all keys, not just the token, reset to
        // their defaults afterwards.
        preferences.clear();
    }

    /**
     * Read overload of the PIN attempt counter, defaulting to 0; the int overload further down
     * writes it.
     */
    public int pinLoginAttempt() {
        return preferences.getInt(Property.PIN_ATTEMPT, 0);
    }

    public void saveVersionCode(int versionCode) {
        preferences.putInt(Property.SAVED_VERSION, versionCode);
    }

    public void saveVersionCodeInVoucher(int versionCode) {
        preferences.putInt(Property.SAVED_VERSION_IN_VOUCHER, versionCode);
    }

    /**
     * Like setEmail, writes through putStringWithResponse instead of putString.
     */
    public void setAuthentication(String authentication) {
        preferences.putStringWithResponse(Property.AUTHENTICATION, authentication);
    }

    public void setCurrentCityLocation(String city) {
        preferences.putString(Property.CURRENT_CITY, city);
    }

    public void setCurrentCountryLocation(String country) {
        preferences.putString(Property.CURRENT_COUNTRY, country);
    }

    public void setEmail(String email) {
        preferences.putStringWithResponse(Property.EMAIL, email);
    }

    public void setHasRated(boolean hasRated) {
        preferences.putBoolean(Property.HAS_RATED, hasRated);
    }

    public void setHomeCityLocation(String city) {
        preferences.putString(Property.HOME_CITY, city);
    }

    public void setHomeCountryLocation(String country) {
        preferences.putString(Property.HOME_COUNTRY, country);
    }

    /**
     * Null or empty input is ignored and the earlier value stays; setRemittance and
     * setXldEthAddress follow the same rule, so only logout clears these values.
     */
    public void setInvestorAddress(String investorAddress) {

        if (investorAddress != null && !investorAddress.isEmpty()) {
            preferences.putString(Property.INVESTOR_ADDRESS, investorAddress);
        }
    }

    public void setIsUserBlocked(boolean isUserBlocked) {
        preferences.putBoolean(Property.IS_USER_BLOCKED, isUserBlocked);
    }

    /**
     * A null coordinate leaves the stored value unchanged, here and in setLongitudeLocation.
     */
    public void setLatitudeLocation(Double latitude) {
        if (latitude != null) preferences.putDouble(Property.LATITUDE, latitude);
    }

    public void setLongitudeLocation(Double longitude) {
        if (longitude != null) preferences.putDouble(Property.LONGITUDE, longitude);
    }

    public void setNotificationToken(String token) {
        preferences.putString(Property.NOTIFICATION_TOKEN, token);
    }

    public void setOtp(String otp) {
        preferences.putString(Property.OTP, otp);
    }

    public void setPaymentId(String paymentId) {
        preferences.putString(Property.PAYMENT_ID, paymentId);
    }

    public void setPin(String pin) {
        preferences.putString(Property.PIN, pin);
    }

    public void setPollFishId(String id) {
        preferences.putString(Property.POLL_FISH_ID, id);
    }

    /**
     * Stored as a JSON string under RATE_US; a null argument is written as the literal JSON null,
     * which getRateUs reads back as null.
     */
    public void setRateUs(RateUs rateUs) {

        Gson gson = new Gson();
        String rateUsInJson = gson.toJson(rateUs);

        preferences.putString(Property.RATE_US, rateUsInJson);
    }

    public void setReferralCode(String referralCode) {
        preferences.putString(Property.REFERRAL_CODE, referralCode);
    }

    public void setRemittance(String remittance) {

        if (remittance != null && !remittance.isEmpty()) {
            preferences.putString(Property.REMITTANCE, remittance);
        }
    }

    public void setSerialNumber(String serialNumber) {
        preferences.putString(Property.SERIAL_NUMBER, serialNumber);
    }

    public void setShopForLoadId(String id) {
        preferences.putString(Property.SHOP_FOR_LOAD_ID, id);
    }

    public void setSwipeId(String id) {
        preferences.putString(Property.SWIPE_ID, id);
    }

    public void setTheoremReachId(String id) {
        preferences.putString(Property.THEOREM_REACH_ID, id);
    }

    public void setUserKycLevel(int level) {
        preferences.putInt(Property.USER_KYC_LEVEL, level);
    }

    public void setUserLevel(int level) {
        preferences.putInt(Property.USER_LEVEL, level);
    }

    public void setXldEthAddress(String ethAddress) {

        if (ethAddress != null && !ethAddress.isEmpty()) {
            preferences.putString(Property.XLD_ETH_ADDRESS, ethAddress);
        }
    }

    /**
     * Write overload sharing its name with the getter above.
     */
    public void pinLoginAttempt(int attempt) {
        preferences.putInt(Property.PIN_ATTEMPT, attempt);
    }

    /**
     * Preference key names, private so only Account reads them. Renaming a string leaves values
     * saved under the old key unreachable.
     */
    public static final class Property {

        private static final String AUTHENTICATION              = "authentication";
        private static final String EMAIL                       = "email";
        private static final String OTP                         = "otp";
        private static final String REFERRAL_CODE               = "referral_code";
        private static final String NOTIFICATION_TOKEN          = "notification_token";
        private static final String PIN                         = "pin";
        private static final String CURRENT_COUNTRY             = "current_country";
        private static final String CURRENT_CITY                = "current_city";
        private static final String HOME_COUNTRY                = "home_country";
        private static final String HOME_CITY                   = "home_city";
        private static final String PAYMENT_ID                  = "payment";
        private static final String HAS_RATED                   = "has_rated";
        private static final String SHOP_FOR_LOAD_ID            = "shop_for_load";
        private static final String USER_LEVEL                  = "user_level";
        private static final String USER_KYC_LEVEL              = "user_kyc_level";
        private static final String SAVED_VERSION               = "has_showed_in_rv";
        private static final String SAVED_VERSION_IN_VOUCHER    = "has_showed_in_voucher";
        private static final String PIN_ATTEMPT                 = "pin_attempt";
        private static final String SERIAL_NUMBER               = "serial_number";
        private static final String IS_USER_BLOCKED             = "user_user_blocked";
        private static final String SWIPE_ID                    = "swipe_id";
        private static final String POLL_FISH_ID                = "poll_fish_id";
        private static final String RATE_US                     = "rate_us";
        private static final String LATITUDE                    = "latitude";
        private static final String LONGITUDE                   = "longitude";
        private static final String REMITTANCE                  = "remittance";
        private static final String INVESTOR_ADDRESS            = "investor_address";
        private static final String THEOREM_REACH_ID            = "theorem_reach_id";
        private static final String XLD_ETH_ADDRESS             = "xld_eth_address";
    }

}
