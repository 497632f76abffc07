/*
 * Pairs a display name with a language key; toString gives the name, so views that show objects
 * through toString, such as an ArrayAdapter, list the name.
 */
package com.seldavo.android.libs.models;

import androidx.annotation.NonNull;

public class Language {

    public String name;
    public String key;

    public Language(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.getName();
    }
}
