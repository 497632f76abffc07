/*
 * Wraps a SecuredSharedPreference with named boolean flags and a user-id string. Each getter
 * decrypts through that store and each setter encrypts and commits through it. Flags read false
 * and the id reads "" when they were never written. getInstance lazily creates one shared object,
 * and logout clears the underlying store.
 */
package com.seldavo.android.libs.shared_pref;

import android.content.Context;

/**
 * Holds redirect flags and a user ID, all stored encrypted under "com.seldavo.android.BuzzScreen".
 */
public class BuzzScreenSharedPref {

    public SecuredSharedPreference securedSharedPreference;
    private static final String PREF_KEY_BUZZSCREEN_USER = "pref_key_buzzscreen_user_id";

    public static final String PACKAGE_NAME_SWIPE = "XLoadSwipePref";
    public static final String PREF_KEY_XLOAD_SWIPE_TO_TRANSACTION_HISTORY = "action_transaction_history";
    public static final String PREF_KEY_XLOAD_SWIPE_TO_EARN_XLD = "action_earn_xld";
    public static final String PREF_KEY_SHOULD_REDIRECT_TO_XLOAD_SWIPE = "redirect_to_xload_swipe";
    public static BuzzScreenSharedPref instance;

    public BuzzScreenSharedPref(Context context){
        // The store name is passed to SecuredSharedPreference.getInstance, which creates the store
        // on its first call.
        securedSharedPreference = SecuredSharedPreference.getInstance(context, "com.seldavo.android.BuzzScreen");
    }

    public static BuzzScreenSharedPref getInstance(Context context){
        if(instance == null){
            instance = new BuzzScreenSharedPref(context);
        }
        return instance;
    }

    public boolean shouldRedirectToTransactionHistory(){
        return securedSharedPreference.getBoolean(PREF_KEY_XLOAD_SWIPE_TO_TRANSACTION_HISTORY, false);
    }

    public void setRedirectToTransactionHistory(boolean isEnabled){
        // The write is a synchronous commit made inside putEncryptedString, so this call blocks
        // until the value reaches disk.
        securedSharedPreference.putBoolean(PREF_KEY_XLOAD_SWIPE_TO_TRANSACTION_HISTORY, isEnabled);
    }

    public boolean shouldRedirectToEarnXld(){
        return securedSharedPreference.getBoolean(PREF_KEY_XLOAD_SWIPE_TO_EARN_XLD, false);
    }

    public void setRedirectToEarnXLD(boolean isEnabled){
        securedSharedPreference.putBoolean(PREF_KEY_XLOAD_SWIPE_TO_EARN_XLD, isEnabled);
    }

    public boolean shouldRedirectToXloadSwipe(){
        return securedSharedPreference.getBoolean(PREF_KEY_SHOULD_REDIRECT_TO_XLOAD_SWIPE, false);
    }

    public void setRedirectToXloadSwipe(boolean isEnabled){
        securedSharedPreference.putBoolean(PREF_KEY_SHOULD_REDIRECT_TO_XLOAD_SWIPE, isEnabled);
    }

    public String getUserId(){
        return securedSharedPreference.getString(PREF_KEY_BUZZSCREEN_USER, "");
    }

    public void setUserId(String userId){
        // Saving the id does not touch the pref_key_buzzscreen_user_set flag, so callers that rely
        // on isBuzzcreenUserIdSet must set that flag themselves.
        securedSharedPreference.putString(PREF_KEY_BUZZSCREEN_USER, userId);
    }

    public boolean isBuzzcreenUserIdSet(){
        // This flag is separate from the stored id and defaults to false, so an id can be present
        // while this still reads false.
        return securedSharedPreference.getBoolean("pref_key_buzzscreen_user_set", false);
    }

    public void setBuzzscreenUserIdSet(boolean userIdState){
        securedSharedPreference.putBoolean("pref_key_buzzscreen_user_set", userIdState);
    }

    public void logout(){
        // clear() applies its change to memory at once and writes to disk later, so reads right
        // after logout already return the defaults.
        securedSharedPreference.clear();
    }

}
