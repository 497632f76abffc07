package com.seldavo.android.adapters.language;

import android.content.Context;

import androidx.annotation.NonNull;

import com.seldavo.android.libs.models.Language;

import java.util.List;

/**
 * Single-choice rows of the languages offered in settings. Each row shows Language.toString, the
 * display name.
 */
public class LanguageAdapter extends android.widget.ArrayAdapter<Language> {

    public LanguageAdapter(@NonNull Context context, @NonNull List<Language> languages) {
        super(context, android.R.layout.simple_list_item_single_choice, languages);
    }

    /**
     * The row of the language with this key, or -1 when none is offered.
     */
    public int getPosition(String key) {
        for (int i = 0; i < getCount(); i++) {
            Language language = getItem(i);
            if (language != null && language.getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
