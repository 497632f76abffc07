/*
 * Static wrapper around one private SharedPreferences file of strings. init must run first: before
 * it, reads return the default and writes are dropped. A null key is ignored the same way.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The string key/value file behind the bridge's DataProvider. Kept apart from PreferenceStore, so
 * the provider and the user profile each hold their own file. Putting a null value removes the key.
 */
public class LocalStore {

    /**
     * Null until init; a later init replaces it and points every caller at the new file.
     */
    public static SharedPreferences preferences;

    /**
     * The application context is used, so the held preferences never pin a shorter-lived context.
     */
    public static synchronized void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        if (preferences == null || key == null) {
            return defaultValue;
        }
        // Returns defaultValue when the key is missing; a key that holds a non-string value makes
        // SharedPreferences throw.
        return preferences.getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        if (preferences == null || key == null) {
            return;
        }
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            // apply writes to disk in the background; the new value is readable at once from this
            // process.
            preferences.edit().putString(key, value).apply();
        }
    }

    public static void remove(String key) {
        if (preferences != null && key != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
