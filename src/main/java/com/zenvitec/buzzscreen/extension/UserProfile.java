/*
 * Keeps the host user's profile fields in a preference store named BuzzScreenHostUserProfile and
 * converts them to and from a Bundle for the bridge. The constructor initializes that store, and
 * every getter and setter reads or writes it directly, so the object itself holds no field values.
 * Setters return this for chaining but only persist locally; sync pushes the current values to the
 * client through BuzzScreenHost.syncUserProfile. toBundle and applyBundle use the same keys, so a
 * bundle produced by one can be applied by the other.
 */
package com.zenvitec.buzzscreen.extension;

import android.content.Context;
import android.os.Bundle;

import java.util.Set;

import unnamed.PreferenceStore;

public class UserProfile {

    /**
     * Values expected by setGender, which does not check its argument against them.
     */
    public static final String USER_GENDER_FEMALE = "F";
    public static final String USER_GENDER_MALE = "M";

    public UserProfile(Context context) {
        PreferenceStore.init(context, "BuzzScreenHostUserProfile");
    }

    public final void saveInt(String key, int value) {
        PreferenceStore.putInt(key, value);
    }

    public void clearStorage() {
        PreferenceStore.clear();
    }

    public String getGender() {
        return PreferenceStore.getString("KEY_USER_GENDER", "");
    }

    /**
     * An unset birth year reads as 0 and unset string fields read as empty strings. This is why
     * requestActivation treats an empty user id as missing.
     */
    public int getBirthYear() {
        return PreferenceStore.getInt("KEY_USER_BIRTH_YEAR", 0);
    }

    public String getRegion() {
        return PreferenceStore.getString("KEY_USER_REGION", "");
    }

    /**
     * Only 2 and 3 select their own key; any other index, including 0 or 4, returns custom target
     * 1.
     */
    public String getCustomTarget(int idx) {
        switch (idx) {
            case 2:
                return PreferenceStore.getString("KEY_USER_CUSTOM_TARGET_2", "");
            case 3:
                return PreferenceStore.getString("KEY_USER_CUSTOM_TARGET_3", "");
            default:
                return PreferenceStore.getString("KEY_USER_CUSTOM_TARGET_1", "");
        }
    }

    public String getUserId() {
        return PreferenceStore.getString("KEY_USER_ID", "");
    }

    public UserProfile setUserId(String userId) {
        saveString("KEY_USER_ID", userId);
        return this;
    }

    public UserProfile setGender(String gender) {
        saveString("KEY_USER_GENDER", gender);
        return this;
    }

    public UserProfile setBirthYear(int birthYear) {
        saveInt("KEY_USER_BIRTH_YEAR", birthYear);
        return this;
    }

    public UserProfile setRegion(String region) {
        saveString("KEY_USER_REGION", region);
        return this;
    }

    public UserProfile setCustomTarget1(String customTarget1) {
        saveString("KEY_USER_CUSTOM_TARGET_1", customTarget1);
        return this;
    }

    public UserProfile setCustomTarget2(String customTarget2) {
        saveString("KEY_USER_CUSTOM_TARGET_2", customTarget2);
        return this;
    }

    public UserProfile setCustomTarget3(String customTarget3) {
        saveString("KEY_USER_CUSTOM_TARGET_3", customTarget3);
        return this;
    }

    public final void saveString(String key, String value) {
        PreferenceStore.putString(key, value);
    }

    /**
     * Unencrypted by default.
     */
    public void sync() {
        sync(false);
    }

    public void sync(boolean encrypt) {
        BuzzScreenHost.syncUserProfile(encrypt);
    }

    /**
     * Every field is written, with defaults for unset ones, so applying this bundle elsewhere
     * overwrites all seven keys there, including blank values.
     */
    public Bundle toBundle() {
        Bundle data = new Bundle();

        data.putString("KEY_USER_ID", getUserId());
        data.putString("KEY_USER_GENDER", getGender());
        data.putString("KEY_USER_REGION", getRegion());
        data.putInt("KEY_USER_BIRTH_YEAR", getBirthYear());
        data.putString("KEY_USER_CUSTOM_TARGET_1", getCustomTarget(1));
        data.putString("KEY_USER_CUSTOM_TARGET_2", getCustomTarget(2));
        data.putString("KEY_USER_CUSTOM_TARGET_3", getCustomTarget(3));

        return data;
    }

    /**
     * A null bundle is ignored. Unknown keys and null values are skipped, so fields absent from
     * the bundle keep their stored value. Birth year must arrive as an Integer and the other known
     * keys as Strings, which matches what toBundle writes.
     */
    public void applyBundle(Bundle data) {
        if (data == null) {
            return;
        }

        Set<String> keys = data.keySet();
        for (String key : keys) {
            Object value = data.get(key);
            if (value == null) {
                continue;
            }

            switch (key) {
                case "KEY_USER_ID":
                    setUserId((String)value);
                    break;
                case "KEY_USER_GENDER":
                    setGender((String)value);
                    break;
                case "KEY_USER_REGION":
                    setRegion((String)value);
                    break;
                case "KEY_USER_BIRTH_YEAR":
                    setBirthYear((Integer)value);
                    break;
                case "KEY_USER_CUSTOM_TARGET_1":
                    setCustomTarget1((String)value);
                    break;
                case "KEY_USER_CUSTOM_TARGET_2":
                    setCustomTarget2((String)value);
                    break;
                case "KEY_USER_CUSTOM_TARGET_3":
                    setCustomTarget3((String)value);
                    break;
            }
        }
    }

}
