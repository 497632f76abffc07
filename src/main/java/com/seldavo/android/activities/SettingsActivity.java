/*
 * Lists every locale in LocaleManager.LocaleDef.SUPPORTED_LOCALES as a Language row in a
 * single-choice list and checks the saved one in start. On a tap, it saves the chosen key through
 * LocaleManager.setNewLocale and then opens home. A tap on the language already saved is ignored.
 */
package com.seldavo.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.adapters.language.LanguageAdapter;
import com.seldavo.android.libs.helpers.LocaleManager;
import com.seldavo.android.libs.models.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * App settings: the display language. Picking another language saves it and reopens home, so
 * every screen is created again in that language.
 */
public class SettingsActivity extends ActivityWithBackButton implements AdapterView.OnItemClickListener {

    public ListView languageList;
    public LanguageAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_settings;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.title_settings;
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        languageList = findViewById(R.id.lv_languages);
        // The rows are built once here; start only moves the check mark.
        adapter = new LanguageAdapter(this, getLanguages());
        languageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        languageList.setAdapter(adapter);
        languageList.setOnItemClickListener(this);
        start();
    }

    @Override
    public void start() {
        // Marks the saved language; English when none was saved.
        int position = adapter.getPosition(LocaleManager.getLanguagePref(this));
        // A negative position means no row holds the saved key, and nothing is checked.
        if (position >= 0) {
            languageList.setItemChecked(position, true);
        }
    }

    /**
     * One row per supported locale, in the order LocaleManager declares them.
     */
    public final List<Language> getLanguages() {
        List<Language> languages = new ArrayList<>();
        for (String key : LocaleManager.LocaleDef.SUPPORTED_LOCALES) {
            languages.add(new Language(getLanguageName(key), key));
        }
        return languages;
    }

    public final String getLanguageName(String key) {
        // Every key other than INDONESIA is labelled English, so a locale added to
        // SUPPORTED_LOCALES needs its own case here to get its own name.
        if (LocaleManager.INDONESIA.equals(key)) {
            return getString(R.string.language_indonesia);
        }
        return getString(R.string.language_english);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Language language = adapter.getItem(position);
        // A null row or the language already saved returns early: no locale is set and home is not
        // opened.
        if (language == null || language.getKey().equals(LocaleManager.getLanguagePref(this))) {
            return;
        }

        // The locale is saved before home opens, so the new screens read the new language.
        LocaleManager.setNewLocale(this, language.getKey());
        // Home is reopened on a cleared task, so no screen keeps the old language.
        Activities.openHome(this);
    }
}
