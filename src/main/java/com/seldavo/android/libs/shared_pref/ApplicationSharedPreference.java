/*
 * Keeps app-wide settings in two stores. The PIN flag, verification and KYC levels, referral code
 * and cache version go through the encrypting SecuredSharedPreference. The rate-us time and
 * rewarded-video flag are written unencrypted through a SharedPreferences editor. getInstance
 * lazily builds one shared object from the first Context it receives. shouldShowRateUsDialog reads
 * the stored time and compares it with the current clock.
 */
package com.seldavo.android.libs.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldavo.android.libs.Validation;

import java.util.Calendar;

public class ApplicationSharedPreference
{
	private static final String SHARED_PREFERENCE_NAME = "com.seldavo.android.Application_Shared_Preference";
	public static ApplicationSharedPreference instance;
	public SecuredSharedPreference securedSharedPreference;
	public SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	public static final String REFERRAL_CODE_NAME = "referral_code";
	public static String timeInMillisBeforeShowKey = "time_in_millis_before_to_show";
	public static String currentCacheVersionKey = "cache_current_version";
    public static String RATE_US_REWARDED_VIDEO = "rewarded_video";



    public ApplicationSharedPreference(Context context)
	{

		this.securedSharedPreference = SecuredSharedPreference.getInstance(context, SHARED_PREFERENCE_NAME);
		this.sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the object's whole life, and each unencrypted setter commits
		// through it synchronously.
		this.editor = this.sharedPreferences.edit();

	}

	public static ApplicationSharedPreference getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ApplicationSharedPreference(context);
		}
		return instance;
	}

	public void setShowPin(boolean value)
	{
		securedSharedPreference.putBoolean("should_show_pin", value);
	}

	public boolean shouldShowPin()
	{
		return securedSharedPreference.getBoolean("should_show_pin", false);
	}

	public int getUserVerificationLevel()
	{
		// -1 is returned when no level has been stored yet, which callers can use to tell "never
		// set" apart from a real level.
		return securedSharedPreference.getInt("user_verification_level", -1);
	}

	public int getUserKycLevel()
	{
		return securedSharedPreference.getInt("user_kyc_level", -1);
	}

	public void setUserVerificationLevel(int level)
	{
		securedSharedPreference.putInt("user_verification_level", level);
	}

	public void setUserKycLevel(int level)
	{
		securedSharedPreference.putInt("user_kyc_level", level);
	}

	public boolean hasReferralCode()
	{
		// Returns true unless Validation.isEmpty reports the stored code, or the "" default used
		// when nothing is saved, as empty.
		return !Validation.isEmpty(getReferralCode());
	}

	public void saveReferralCode(String referralCode)
	{
		securedSharedPreference.putString("ReferralCode", referralCode);
	}

	public String getReferralCode()
	{
		return securedSharedPreference.getString("ReferralCode", "");
	}

	public void clearReferralCode()
	{
		securedSharedPreference.removeValue("ReferralCode");
	}

	public void setTimeInMillisBeforeShow(long timeInMillis) {
		editor.putLong(timeInMillisBeforeShowKey, timeInMillis);
			editor.commit();
	}

	public long getTimeInMillisBeforeShow() {
		// 0 is the unset value, and shouldShowRateUsDialog treats it as "never show".
		return sharedPreferences.getLong(timeInMillisBeforeShowKey, 0L);

	}

	public void setShowToRewardedVideo(boolean value) {
		editor.putBoolean(RATE_US_REWARDED_VIDEO, value);
		editor.commit();
	}

	public boolean isShownToRewardedVideo() {
		// Reads true when the flag was never saved.
		return sharedPreferences.getBoolean(RATE_US_REWARDED_VIDEO, true);
	}

	public void setCurrentCacheVersion(int cacheVersion) {
		securedSharedPreference.putInt(currentCacheVersionKey, cacheVersion);

	}

	public int getCurrentCacheVersion() {
		return securedSharedPreference.getInt(currentCacheVersionKey, 0);
	}


	/**
	 * Removes every entry in the store behind securedSharedPreference; clear() already applies its
	 * change before commit() runs.
	 */
	public void clearSharedPref() {
		securedSharedPreference.clear();
		securedSharedPreference.commit();
	}

	/**
	 * Returns true only when a time was saved and it lies in the past: a stored 1000 with the
	 * clock at 2000 gives true, a stored 3000 gives false, and 0 gives false whatever the clock
	 * reads.
	 */
	public boolean shouldShowRateUsDialog() {
		long time = getTimeInMillisBeforeShow();
		if (time == 0L ){
			return false;
		}



		return time < Calendar.getInstance().getTimeInMillis();
	}
}
