/*
 * Static wrapper over one private SharedPreferences file for int and string values. Every method
 * checks that init has run, and the file is the one named in the latest init call. Writes use
 * apply, so they are visible to this process at once and reach disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preference file behind static calls; init chooses the file, and a later init with
 * another name switches every caller to that file. Reads before init return the defaults and
 * writes before init are dropped.
 */
public class PreferenceStore {

    /**
     * Null until init; shared by all callers and replaced by each init.
     */
    public static SharedPreferences preferences;

    public static synchronized void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key from the current file only; a file used before a later init keeps its
     * keys.
     */
    public static void clear() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        // A key that holds a value of another type makes SharedPreferences throw rather than
        // return the default.
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        if (preferences != null) {
            // apply does not report failure, so a write that fails on disk goes unnoticed here.
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
