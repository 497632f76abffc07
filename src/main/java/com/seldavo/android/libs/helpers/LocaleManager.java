/*
 * Stores the chosen app language in the default shared preferences under language_key and builds a
 * Context whose resources use that language. setNewLocale saves and then applies a language;
 * setLocale reapplies the saved choice, or English when none is stored.
 */
package com.seldavo.android.libs.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class LocaleManager {

    public static final String ENGLISH = "en";
    public static final String INDONESIA = "in";



    /**
     * Lint checks that values annotated with LocaleDef are one of these two codes; with SOURCE
     * retention, the annotation is gone after compiling.
     */
    @StringDef({
            ENGLISH,
            INDONESIA,
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface LocaleDef {
        String[] SUPPORTED_LOCALES = {ENGLISH, INDONESIA};
    }




    public static void saveLanguagePref(Context context, String language) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        prefs.edit().putString("language_key", language).apply();
    }

    public static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Also changes the process-wide default locale, which affects formatting everywhere, not
        // just in this context.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);

        // The given context is left as it is; only the returned context carries the new locale, so
        // callers must use it.
        return context.createConfigurationContext(config);
    }

    public static String getLanguagePref(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        return prefs.getString("language_key", ENGLISH);
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // Android 7.0 and later keep a list of locales, and the first entry is the primary one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? config.getLocales().get(0)
                : config.locale;
    }

    public static Context setLocale(Context mContext) {
        return updateResources(mContext, getLanguagePref(mContext));
    }

    public static Context setNewLocale(Context mContext, String language) {
        saveLanguagePref(mContext, language);
        return updateResources(mContext, language);
    }
}
